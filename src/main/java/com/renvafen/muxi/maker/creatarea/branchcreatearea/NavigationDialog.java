/*
 * Dialog that lists the branch path as tappable rows. A root row comes first, then one row per
 * entry of optionsList, titled with the item chosen at that level according to optionsIndexStack.
 * Tapping a row dismisses the dialog and reports onBranchReset for the root or onBranchSelected
 * with that level's index. The constructor builds the rows and calls show, so constructing the
 * dialog is enough to display it.
 */
package com.renvafen.muxi.maker.creatarea.branchcreatearea;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 分支导航：列出从创作区到当前分支的各级选项，点击回到该级，创建即显示
 */
public class NavigationDialog extends Dialog {

    public NavigationDialog(Context context, List<OptionsBean> optionsList, List<Integer> optionsIndexStack,
                            final NavigationListener listener) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.qc_maker_branch_navigation_dialog);
        LinearLayout levelsLl = findViewById(R.id.navigation_levels_ll);
        addLevel(levelsLl, CommonUtils.getAppString(R.string.qc_maker_branch_navigation_root), new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onBranchReset();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // optionsIndexStack needs at least optionsList.size() entries, each a valid index into
        // that level's item list, or the lookup below throws.
        for (int i = 0; i < optionsList.size(); i++) {
            // The loop index is copied into a final local so each listener keeps its own level;
            // with three levels the rows report 0, 1 and 2.
            final int index = i;
            // Example: if level 0 picked its second item, optionsIndexStack.get(0) is 1 and the
            // row shows that item's title.
            String title = optionsList.get(i).optionsItemBeanList.get(optionsIndexStack.get(i)).title;
            addLevel(levelsLl, title, new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onBranchSelected(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        show();
    }

    private void addLevel(LinearLayout levelsLl, String title, View.OnClickListener clickListener) {
        // The row is inflated without attaching and then added, so the item layout's params still
        // apply; the layout's root must be a TextView for the cast.
        TextView levelTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.qc_maker_branch_navigation_item, levelsLl, false);
        levelTv.setText(title);
        levelTv.setOnClickListener(clickListener);
        levelsLl.addView(levelTv);
    }

    public interface NavigationListener {
        void onBranchSelected(int index);

        void onBranchReset();
    }
}

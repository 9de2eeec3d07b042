/*
 * Wraps a plain Dialog that shows a three-row wheel of DropDownOption entries at the bottom of the
 * screen and reports the chosen one. The constructor inflates the layout, sizes the window and
 * fills the wheel through ChapterWheelAdapter, and each wheel selection is stored in
 * selectedOption. ChapterConfirmClickListener later calls confirmSelection, which hands
 * selectedOption to the listener and dismisses. This dialog does not show itself, so callers must
 * call show().
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DropDownOption;
import com.renvafen.muxi.commonbase.customview.wheelview.widget.WheelView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.animation.adapter.ChapterWheelAdapter;

import java.util.List;

/**
 * @ClassName: ChapterSelectDialog
 * @Description: 底部滚轮选择下拉选项dialog
 */

public class ChapterSelectDialog {

    Context context;
    Dialog dialog;
    View rootView;
    /**
     * Written only by the wheel's selection listener; it stays null until the wheel reports a
     * selection, and that null is what confirmSelection would pass on.
     */
    DropDownOption selectedOption;
    public OptionPickListener listener;
    TextView titleView;

    public ChapterSelectDialog(Context context,
                               List<DropDownOption> chapters,
                               OptionPickListener listener,
                               int checkIndex,
                               String title) {
        this.context = context;
        this.listener = listener;
        dialog = new Dialog(context, R.style.Theme_dialog);
        rootView = LayoutInflater.from(context).inflate(R.layout.role_story_chapter_select_dialog, null);
        dialog.addContentView(rootView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // The attributes object is changed in place to full screen width and bottom gravity.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context); //设置宽度
        lp.gravity = Gravity.BOTTOM;

        //设置dialog进入/退出动画
        window.setWindowAnimations(R.style.dialog_animation);

        // Looking these up through the dialog only works because rootView was added as content
        // above, so these lookups must stay after addContentView.
        WheelView wvDialog = (WheelView) dialog.findViewById(R.id.chapter_select_wheel);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.role_chapter_confirm_tv);
        titleView = (TextView) rootView.findViewById(R.id.wheel_title_tv);
        titleView.setText(title);
        //设置适配器
        wvDialog.setWheelAdapter(new ChapterWheelAdapter(context));
        // Three rows are visible at once.
        wvDialog.setWheelSize(3);
        wvDialog.setSkin(WheelView.WheelSkin.Holo);
        //设置数据
        wvDialog.setWheelData(chapters);
        WheelView.WheelStyle style = new WheelView.WheelStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = CommonUtils.getColorRes(R.color.color_70_354168);
        style.selectedTextColor = CommonUtils.getColorRes(R.color.color_354168);
        style.textSize = 16;
        style.lineSpacing = 0.5f;
        style.dividerColor = CommonUtils.getColorRes(R.color.color_CFD6DD);
        style.selectedTextSize = 14;
        wvDialog.setStyle(style);
        // The confirm button is bound to the constructor's listener argument, so assigning the
        // public listener field later does not change what confirm calls.
        confirmTv.setOnClickListener(new ChapterConfirmClickListener(this, listener));
        wvDialog.setOnWheelItemSelectedListener((WheelView.OnWheelItemSelectedListener<DropDownOption>) (position, dropDownOption) -> {
            selectedOption = dropDownOption;
        });
        //设置初选选择
        wvDialog.setSelection(checkIndex);
    }

    /**
     * Passes the current selectedOption, which may be null, to the given listener, then closes the
     * dialog.
     */
    final void confirmSelection(OptionPickListener listener, View view) {
        listener.onOptionSelected(selectedOption);
        dismiss();
    }

    public void show() {
        // The check keeps a second show() from acting on a dialog that is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Closes with cancel rather than dismiss, and does nothing when the dialog is not showing.
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
    }

    public interface OptionPickListener {
        void onOptionSelected(DropDownOption option);
    }

}

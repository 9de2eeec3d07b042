/*
 * A confirmation dialog with a title, a message and two choice buttons. The constructor inflates
 * the layout, binds the views, sets the texts, sizes the window and shows the dialog at once.
 * Because of this, setListener has to be called before the user taps, or the choice reaches no
 * one. A tap on either button reports 1 for left or 2 for right to the listener and then cancels
 * the dialog. Tapping outside the dialog or pressing back closes it without any callback.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChapterOperationDialog implements View.OnClickListener {

    @BindView(R.id.leftchoose_tv)
    TextView leftChooseTV;
    @BindView(R.id.rightchoose_tv)
    TextView rightChoose_tvTV;
    @BindView(R.id.content_tv)
    TextView contentTV;
    @BindView(R.id.title_tv)
    TextView titleTV;

    private Dialog dialog;
    private OnChooseListener listener;

    public interface OnChooseListener {
        void onChoose(int type);
    }

    public ChapterOperationDialog(Context context, String title, String content, String leftChoose, String rightChoose) {
        // No parent is used because the view is later placed into the dialog through
        // addContentView.
        View root = LayoutInflater.from(context).inflate(R.layout.qc_maker_works_manager_chapter_operation_dialog, null);
        // Binding has to come before bindListeners and the setText calls, because the view fields
        // stay null until it runs.
        ButterKnife.bind(this, root);
        bindListeners();
        titleTV.setText(title);
        contentTV.setText(content);
        leftChooseTV.setText(leftChoose);
        rightChoose_tvTV.setText(rightChoose);
        dialog = new Dialog(context, R.style.update_dialog);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // For example, a 1080px screen at density 3 gives 1080 - 258 = 822px. A non-positive width
        // falls back to WRAP_CONTENT.
        if (screenWidth > 0) {
            screenWidth = screenWidth - CommonUtils.dp2px(86.0F);
        } else {
            screenWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dialog.addContentView(root, new ViewGroup.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void bindListeners() {
        leftChooseTV.setOnClickListener(this);
        rightChoose_tvTV.setOnClickListener(this);
    }

    public void show() {
        // This shows the dialog again only if it is not already showing, since the constructor has
        // already shown it once.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // cancel() also dismisses the dialog. No cancel listener is set here.
            dialog.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The value stays 0 for any view other than the two buttons registered in bindListeners.
        int chooseType = 0;
        if (v.getId() == R.id.leftchoose_tv) {
            chooseType = 1;
        } else if (v.getId() == R.id.rightchoose_tv) {
            chooseType = 2;
        }
        if (listener != null) {
            listener.onChoose(chooseType);
        }
        // The dialog closes only after the listener has handled the choice.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }
}

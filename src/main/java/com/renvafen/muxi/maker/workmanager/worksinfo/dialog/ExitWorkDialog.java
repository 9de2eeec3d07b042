/*
 * Click handler for an exit prompt with three views: it maps the tapped view to an exit type,
 * shows a short toast, reports the type to an OnExitWorkListener if one is set, then cancels the
 * dialog.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 退出作品对话框
 */

public class ExitWorkDialog implements View.OnClickListener {

    private Dialog dialog;

    @BindView(R.id.exitwork_iv)
    ImageView exitWorkIV;
    @BindView(R.id.exitwork_tv)
    TextView exitTV;
    @BindView(R.id.save_exitwork_tv)
    TextView saveExitTV;

    private OnExitWorkListener listener;

    public interface OnExitWorkListener {

        void onExitSelected(int type);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Type codes: 3 for exitwork_iv, 2 for exitwork_tv, 1 for save_exitwork_tv; any other id
        // leaves 0 and still reaches the listener.
        int type = 0;
        if (v.getId() == R.id.exitwork_iv) {
            type = 3;
            ToastUtils.show(v.getContext(), "关闭图标");
        } else if (v.getId() == R.id.exitwork_tv) {
            type = 2;
            ToastUtils.show(v.getContext(), "直接退出");
        } else if (v.getId() == R.id.save_exitwork_tv) {
            type = 1;
            ToastUtils.show(v.getContext(), "保存退出");
        }
        // The listener runs before the dialog is cancelled.
        if (listener != null) {
            listener.onExitSelected(type);
        }
        dismissDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses cancel, and does nothing when dialog is null or already hidden.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

}

/*
 * Dialog for picking which positions fade out; it is shown as soon as it is built. The four labels
 * map by their order in STATUS_IDS to 0 left, 1 center, 2 right and 3 all. A tap reports the index
 * but leaves the dialog open, so the caller closes it through dismissDialog.
 */
package com.renvafen.muxi.maker.creatarea.dialog.rolefadeout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 角色淡出：选择淡出的站位（0 左侧，1 中，2 右侧，3 全部），创建即显示
 */
public class RoleFadeOutDialog implements View.OnClickListener {
    private static final int[] STATUS_IDS = {R.id.role_fade_out_left_tv, R.id.role_fade_out_center_tv,
            R.id.role_fade_out_right_tv, R.id.role_fade_out_all_tv};
    private final Dialog dialog;
    private OnStatusListener listener;

    public RoleFadeOutDialog(Context context, int status) {
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(R.layout.qc_maker_role_fade_out_dialog);
        // Marks the label whose index equals status as selected; a status outside 0 to 3 leaves
        // all four unselected.
        for (int i = 0; i < STATUS_IDS.length; i++) {
            TextView statusTv = dialog.findViewById(STATUS_IDS[i]);
            statusTv.setSelected(i == status);
            statusTv.setOnClickListener(this);
        }
        dialog.show();
    }

    public void setListener(OnStatusListener listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The index of the matching id is the reported status; with no listener set, the tap is
        // only tracked.
        for (int i = 0; i < STATUS_IDS.length; i++) {
            if (view.getId() == STATUS_IDS[i] && listener != null) {
                listener.onStatusSelected(i);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnStatusListener {
        void onStatusSelected(int status);
    }
}

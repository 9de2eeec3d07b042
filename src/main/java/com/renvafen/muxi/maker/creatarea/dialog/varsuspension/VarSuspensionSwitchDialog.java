/*
 * Dialog with off and on labels for the value bar float switch, shown from its constructor. The
 * current status marks one label. A tap closes the dialog before reporting 0 or 1 to the listener.
 */
package com.renvafen.muxi.maker.creatarea.dialog.varsuspension;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 数值条悬浮开关：关闭（0）或开启（1），选中即关闭弹框，创建即显示
 */
public class VarSuspensionSwitchDialog extends Dialog implements View.OnClickListener {
    private OnStatusListener listener;

    public VarSuspensionSwitchDialog(Context context, int themeResId, int status) {
        super(context, themeResId);
        setContentView(R.layout.qc_maker_var_suspension_switch_dialog);
        TextView offTv = findViewById(R.id.var_suspension_off_tv);
        TextView onTv = findViewById(R.id.var_suspension_on_tv);
        // Any nonzero status counts as on: status 2 selects the on label, just like 1.
        offTv.setSelected(status == 0);
        onTv.setSelected(status != 0);
        offTv.setOnClickListener(this);
        onTv.setOnClickListener(this);
        show();
    }

    public void setListener(OnStatusListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            // Only the on label yields 1; the off label is the only other clickable view and
            // yields 0.
            listener.onStatusSelected(view.getId() == R.id.var_suspension_on_tv ? 1 : 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnStatusListener {
        void onStatusSelected(int status);
    }
}

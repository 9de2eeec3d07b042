/*
 * Popup that lets the user pick a role's position and reports it as a number. The constructor
 * inflates six position labels and shows only the set that fits the caller's mode. A tap dismisses
 * the popup and maps the tapped label to a value from 0 to 3. That value goes to the listener set
 * through setOnPosSelectListener, so the listener must be set before a tap for the choice to be
 * delivered.
 */
package com.renvafen.muxi.maker.creatarea.dialog.position;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选择角色站位：立绘为左中右和画外，聊天为左右，讨论组为自身和他人
 */
public class SelectRolePos extends PopupWindow implements View.OnClickListener {
    private final boolean isNetTalk;
    private OnPosSelectListener listener;

    public SelectRolePos(Context context, boolean isChest, boolean isTalk, boolean isNetTalk) {
        super(context);
        this.isNetTalk = isNetTalk;
        View rootView = LayoutInflater.from(context).inflate(R.layout.qc_maker_select_role_pos, null);
        setContentView(rootView);
        int[] ids = {R.id.pos_left_tv, R.id.pos_center_tv, R.id.pos_right_tv, R.id.pos_frame_tv, R.id.pos_self_tv, R.id.pos_other_tv};
        for (int id : ids) {
            View posView = rootView.findViewById(id);
            posView.setOnClickListener(this);
            boolean shown;
            // The net-talk flag wins over the others: with isNetTalk true only self and other
            // show, whatever isChest and isTalk are. Otherwise talk mode or a non-chest role shows
            // left and right, and the remaining case shows left, center, right and frame.
            if (isNetTalk) {
                shown = id == R.id.pos_self_tv || id == R.id.pos_other_tv;
            } else if (isTalk || !isChest) {
                shown = id == R.id.pos_left_tv || id == R.id.pos_right_tv;
            } else {
                shown = id != R.id.pos_self_tv && id != R.id.pos_other_tv;
            }
            posView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        // Gives the popup a transparent background and makes it focusable so it takes input while
        // shown.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnPosSelectListener(OnPosSelectListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        dismiss();
        int id = view.getId();
        int pos;
        // Self shares 0 with left and other shares 1 with center, so the listener gets the same
        // numbers in every mode. Frame is the only label left over and falls to 3.
        if (id == R.id.pos_left_tv || id == R.id.pos_self_tv) {
            pos = 0;
        } else if (id == R.id.pos_center_tv || id == R.id.pos_other_tv) {
            pos = 1;
        } else if (id == R.id.pos_right_tv) {
            pos = 2;
        } else {
            pos = 3;
        }
        if (listener != null) {
            listener.onPosSelected(pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnPosSelectListener {
        void onPosSelected(int pos);
    }
}

/*
 * Shows a drop-down popup under an anchor view with two rows, edit and delete, and reports the
 * tapped one to a listener as an int code: 0 for edit, 1 for delete. Callers chain setAnchorView,
 * setYOffset and build, then call show. build creates the PopupWindow that both show and operate
 * use, so calling show before build fails on a null popup.
 */
package com.renvafen.muxi.maker.endsetting.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvafen.muxi.maker.R;

/**
 * 结局条件的操作弹窗：编辑(0)或删除(1)
 */
public class OperateEndConditionDialog {
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private int yOffset;
    private OperateListener operateListener;

    public OperateEndConditionDialog(Context context) {
        this.context = context;
    }

    public OperateEndConditionDialog setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    /**
     * Inflates the layout and wires both rows to operate. The last PopupWindow argument makes the
     * popup focusable, so it takes focus while it is open.
     */
    public OperateEndConditionDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_operate_end_condition_dialog, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.operate_condition_edit_tv).setOnClickListener(v -> operate(0));
        view.findViewById(R.id.operate_condition_delete_tv).setOnClickListener(v -> operate(1));
        return this;
    }

    public OperateEndConditionDialog setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public void show() {
        popupWindow.showAsDropDown(anchorView, 0, yOffset);
    }

    /**
     * Reports the code first and then dismisses, whether or not a listener is set; with no
     * listener a tap only closes the popup.
     */
    private void operate(int type) {
        if (operateListener != null) {
            operateListener.onOperate(type);
        }
        popupWindow.dismiss();
    }

    public void setOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public interface OperateListener {
        void onOperate(int type);
    }
}

/*
 * Builds a full-screen-width dialog pinned to the bottom of the screen, holding a wheel of the
 * role types from the shared QcMakerConstant.sRoleListBean list. The wheel starts on the given
 * role's current type. The wheel's selection callback keeps selectedType up to date. Tapping
 * confirm goes through ConfirmClickListener to onConfirm, which passes selectedType to the
 * RoleChapterListener and then cancels the dialog. The constructor does all the setup, so show
 * must be called afterwards to display it.
 */
package com.renvafen.muxi.maker.rolemanager.roletype.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean;
import com.renvafen.muxi.commonbase.customview.wheelview.widget.WheelView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.rolemanager.roletype.chapterselect.RoleTypeAdapter;

public class RoleChapterDialog {

    Context context;
    RoleChapterListener listener;
    Dialog dialog;
    View view;
    /**
     * The type handed to the listener on confirm. It starts as the role's current type if an id
     * matches, and otherwise stays null until the wheel reports a selection.
     */
    RoleTypeBean selectedType;

    public RoleChapterDialog(Context context, RoleBean roleBean, RoleChapterListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new Dialog(context, R.style.Theme_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.role_story_chapter_select_dialog, null);
        // The content is inflated with a null parent, so these params give it full width and
        // wrapped height.
        dialog.addContentView(view, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();
        dialogWindowAttr.width = ScreenUtils.getScreenWidth(context);
        dialogWindowAttr.gravity = Gravity.BOTTOM;
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        TextView headTitleTv = dialog.findViewById(R.id.wheel_title_tv);
        headTitleTv.setText("\u79fb\u52a8\u81f3");
        WheelView chapterSelectWheel = dialog.findViewById(R.id.chapter_select_wheel);
        TextView confirmTv = dialog.findViewById(R.id.role_chapter_confirm_tv);
        chapterSelectWheel.setWheelSize(5);
        chapterSelectWheel.setSkin(WheelView.WheelSkin.Holo);
        // Selects index 2 at first; the loop below replaces it when the role's type id matches an
        // entry.
        chapterSelectWheel.setSelection(2);
        WheelView.WheelStyle style = new WheelView.WheelStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = CommonUtils.getColorRes(R.color.color_70_354168);
        style.selectedTextColor = CommonUtils.getColorRes(R.color.color_354168);
        style.selectedTextSize = 16;
        style.borderWidth = 0.5f;
        style.borderColor = CommonUtils.getColorRes(R.color.color_CFD6DD);
        style.textSize = 14;
        chapterSelectWheel.setStyle(style);
        chapterSelectWheel.setWheelAdapter(new RoleTypeAdapter(context));
        // Both the wheel and the preselect loop read this shared static list, so it must be loaded
        // before the dialog is built.
        chapterSelectWheel.setWheelData(QcMakerConstant.sRoleListBean.roleTypeBeans);
        confirmTv.setOnClickListener(new ConfirmClickListener(this, listener));
        chapterSelectWheel.setOnWheelItemSelectedListener((position, item) -> selectedType = (RoleTypeBean) item);
        // preselect the role's current type
        for (int i = 0; i < QcMakerConstant.sRoleListBean.roleTypeBeans.size(); i++) {
            // The loop does not break, so if several entries share the id, the last one wins.
            if (QcMakerConstant.sRoleListBean.roleTypeBeans.get(i).getRoleTypeId() == roleBean.roleType) {
                selectedType = QcMakerConstant.sRoleListBean.roleTypeBeans.get(i);
                chapterSelectWheel.setSelection(i);
            }
        }
    }

    /**
     * Uses the listener passed in rather than the field; ConfirmClickListener supplies the same
     * listener the constructor received.
     */
    final void onConfirm(RoleChapterListener listener, View it) {
        listener.onTypeSelected(selectedType);
        hide();
    }

    public void show() {
        // The null and isShowing guards make repeated show or hide calls do nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            // Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs.
            dialog.cancel();
        }
    }

    /**
     * Receives the confirmed type, which can be null in the case described on selectedType.
     */
    public interface RoleChapterListener {
        void onTypeSelected(RoleTypeBean item);
    }

}

/*
 * Builds a bottom sheet of actions for one role: it shows the role's name and default image and
 * offers remove, edit, copy, delete and cancel entries. All setup happens in the constructor,
 * which creates the BottomDialog, wires each entry's click handler and loads the image; show and
 * hide then only toggle whether the sheet is visible. Each action entry first hides the sheet and
 * then calls the matching RoleActionListener method, while cancel only hides it.
 */
package com.renvafen.muxi.maker.rolemanager.roletype.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.customview.BottomDialog;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public final class RoleActionDialog {
    /**
     * Created once in the constructor and reused across show and hide calls.
     */
    private BottomDialog dialog;

    /**
     * Looked up at tap time, so it can be set after construction; without one, the action entries
     * only close the sheet.
     */
    private RoleActionDialog.RoleActionListener listener;

    public final RoleActionDialog.RoleActionListener getListener() {
        return this.listener;
    }

    public final void setListener(RoleActionDialog.RoleActionListener listener) {
        this.listener = listener;
    }

    /**
     * activity hosts the dialog while context is used only to load the image; all three arguments
     * must be non-null or the Intrinsics checks throw.
     */
    public RoleActionDialog(Activity activity, final Context context, final RoleBean roleBean) {
        super();
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(roleBean, "roleBean");

        this.dialog = new BottomDialog(activity, R.layout.role_type_item_edit_dialog, 80, true);
        if (this.dialog != null) {
            // Cast to Dialog to reach findViewById on the sheet's layout.
            Dialog dialog = (Dialog) this.dialog;
            ((TextView) dialog.findViewById(R.id.role_type_item_remove_tv)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    // Hiding comes before notifying, so the sheet is already closing when the
                    // listener reacts to the action.
                    RoleActionDialog.this.hide();
                    RoleActionDialog.RoleActionListener actionListener = RoleActionDialog.this.getListener();
                    if (actionListener != null) {
                        actionListener.onRemove();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
            ((TextView) dialog.findViewById(R.id.role_type_item_edit_tv)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    RoleActionDialog.this.hide();
                    RoleActionDialog.RoleActionListener actionListener = RoleActionDialog.this.getListener();
                    if (actionListener != null) {
                        actionListener.onEdit();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
            ((TextView) dialog.findViewById(R.id.role_type_item_copy_tv)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    RoleActionDialog.this.hide();
                    RoleActionDialog.RoleActionListener actionListener = RoleActionDialog.this.getListener();
                    if (actionListener != null) {
                        actionListener.onCopy();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
            ((TextView) dialog.findViewById(R.id.role_type_item_delete_tv)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    RoleActionDialog.this.hide();
                    RoleActionDialog.RoleActionListener actionListener = RoleActionDialog.this.getListener();
                    if (actionListener != null) {
                        actionListener.onDelete();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
            ((TextView) dialog.findViewById(R.id.role_type_item_cancel_tv)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    // Cancel closes the sheet without notifying the listener.
                    RoleActionDialog.this.hide();
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
            TextView nameTv = (TextView) dialog.findViewById(R.id.role_type_item_edit_name_tv);
            Intrinsics.checkExpressionValueIsNotNull(nameTv, "role_type_item_edit_name_tv");
            nameTv.setText((CharSequence)roleBean.roleName);
            // Stays null when no image style is flagged default.
            Object defaultImage = null;

            // the last image marked as default wins
            for(int i = 0; i < roleBean.imageStyleListBeans.size(); ++i) {
                Intrinsics.checkExpressionValueIsNotNull(roleBean.imageStyleListBeans.get(i), "roleBean.imageStyleListBeans[i]");
                if (((RoleImageBean)roleBean.imageStyleListBeans.get(i)).isDefault()) {
                    defaultImage = roleBean.imageStyleListBeans.get(i);
                }
            }

            try {
                // With no default image, or no entry for its id, the lookup yields null,
                // String.valueOf gives the text "null", and JSONObject rejects it; that and any
                // other exception here go to the catch, leaving the image view as the layout
                // defines it.
                JSONObject fileJson = new JSONObject(String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(defaultImage != null ? ((RoleImageBean)defaultImage).roleImageId : null)));
                ImageLoader imageLoader = ImageLoader.getInstance();
                BaseApplication application = BaseApplication.getMainApplication();
                Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
                // The URL is makerResourceHost joined directly with the entry's image_url field.
                imageLoader.displayImage(context, 1, application.getConfig().makerResourceHost + fileJson.optString("image_url"), (RoundedImageView) dialog.findViewById(R.id.role_type_item_edit_iv));
            } catch (Exception e) {
                // Errors are only printed, so the sheet keeps its name and working actions.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

    }

    /**
     * Does nothing when dialog is null and returns early when the sheet is already showing, so
     * repeated calls do not call show again.
     */
    public final void show() {
        if (this.dialog != null) {
            BottomDialog bottomDialog = this.dialog;
            if (bottomDialog == null) {
                Intrinsics.throwNpe();
            }

            if (bottomDialog.isShowing()) {
                return;
            }

            bottomDialog = this.dialog;
            if (bottomDialog == null) {
                Intrinsics.throwNpe();
            }

            bottomDialog.show();
        }

    }

    /**
     * Only cancels a visible sheet, so calling it twice, or after the sheet has closed, has no
     * effect.
     */
    public final void hide() {
        if (this.dialog != null) {
            BottomDialog bottomDialog = this.dialog;
            if (bottomDialog == null) {
                Intrinsics.throwNpe();
            }

            if (!bottomDialog.isShowing()) {
                return;
            }

            bottomDialog = this.dialog;
            if (bottomDialog == null) {
                Intrinsics.throwNpe();
            }

            // Uses cancel rather than dismiss, so any cancel listener on the dialog is notified
            // before it is dismissed.
            bottomDialog.cancel();
        }

    }

    /**
     * Each method fires once per tap on its entry, after the sheet has been hidden.
     */
    public interface RoleActionListener {
        void onRemove();

        void onEdit();

        void onCopy();

        void onDelete();
    }
}

/*
 * Shows a bottom-docked dialog that offers taking a photo, picking from the album, or a cover
 * action. It forwards the tapped choice to a CoverDialogListener and then closes. The constructor
 * builds the dialog once, and showDialog checks isShowing, so repeated calls do nothing while the
 * dialog is visible. hideCoverOptions removes the cover button and its view and gives the album
 * button another background. Taps do nothing beyond tracking until setListener has been called.
 */
package com.renvafen.muxi.commonbase.utils.imagepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 改变封面的操作弹出的window
 */
public class CoverDialog implements View.OnClickListener {
    private Button takeCoverButton;
    private Button albumButton;
    private View coverView;
    private Context context;
    private Dialog dialog;
    /**
     * Package-private. It stays null until setListener is called.
     */
    CoverDialogListener listener;

    public CoverDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.Theme_dialog);
        View view = LayoutInflater.from(this.context).inflate(R.layout.muxi_maker_change_works_cover_layout, null);
        takeCoverButton = view.findViewById(R.id.muxi_take_cover_bt);
        albumButton = view.findViewById(R.id.muxi_album_bt);
        coverView = view.findViewById(R.id.muxi_cover_view);
        view.findViewById(R.id.muxi_take_photo_bt).setOnClickListener(this);
        takeCoverButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        view.findViewById(R.id.muxi_cancel_bt).setOnClickListener(this);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.addContentView(view, new WindowManager.LayoutParams(-1, -2));

        // Full screen width plus bottom gravity docks the panel along the bottom edge. These
        // changes take effect only once setAttributes writes them back.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(this.context);
        params.gravity = Gravity.BOTTOM;

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setAttributes(params);

        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    public void hideCoverOptions() {
        takeCoverButton.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        // Only visibility and background change, so this can be called before or after the dialog
        // is shown.
        albumButton.setBackground(CommonUtils.getDrawableRes(R.drawable.muxi_maker_conor_10_bg_bottom_shape));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, the click is tracked but the dialog stays open.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The cancel button matches none of these branches, so tapping it only dismisses the
        // dialog.
        if (v.getId() == R.id.muxi_take_photo_bt) {
            listener.onTakePhoto();
        } else if (v.getId() == R.id.muxi_album_bt) {
            listener.onPickAlbum();
        } else if (v.getId() == R.id.muxi_take_cover_bt) {
            listener.onTakeCover();
        }
        dismissDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(CoverDialogListener dialogListener) {
        this.listener = dialogListener;
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface CoverDialogListener {
        void onTakePhoto();

        void onPickAlbum();

        void onTakeCover();
    }
}

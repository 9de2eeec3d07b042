/*
 * Bottom sheet offering three choices for a work's cover: take a photo, pick from the album, or
 * cancel. The constructor inflates the layout, wires the three buttons and sizes the window to
 * full screen width at the bottom with a bottom window animation style; callers then set a
 * CoverChooseListener and call showDialog. Each button first dismisses the sheet, then the two
 * choice buttons forward to the listener if one is set, and every click is reported to SensorsData
 * tracking.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class ChangeWorksCoverDialog {
    private final Context context;
    private Dialog dialog;

    private final View contentView;
    private CoverChooseListener coverListener;

    public ChangeWorksCoverDialog(final Context mContext) {
        this.context = mContext;
        dialog = new Dialog(context, R.style.Theme_dialog);
        // Inflated with a null parent, so the layout's own root params are dropped and the params
        // passed to addContentView decide its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.muccy_maker_release_layout, null);
        dialog.addContentView(contentView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

        contentView.findViewById(R.id.muxi_take_photo_bt).setOnClickListener(
                v -> {
                    // Dismissing before the callback means the sheet is already closed when the
                    // listener starts any camera or picker flow.
                    dismissDialog();

                    // The listener is read at click time, so one set with setCoverListener after
                    // construction still receives the event; with none set the click only closes
                    // the sheet.
                    if (getCoverListener() != null) {
                        CoverChooseListener coverListener1 = getCoverListener();
                        coverListener1.onTakePhoto();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        contentView.findViewById(R.id.muxi_album_bt).setOnClickListener(
                v -> {
                    dismissDialog();

                    if (getCoverListener() != null) {
                        CoverChooseListener coverListener1 = getCoverListener();
                        coverListener1.onAlbumChosen();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        // Cancel only closes the sheet and never calls the listener.
        contentView.findViewById(R.id.muxi_cancel_bt).setOnClickListener(
                v -> {
                    dismissDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Window width becomes the full screen width in pixels and gravity BOTTOM pins it to the
        // lower edge.
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;

        // Back press and outside taps both dismiss without any listener call.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        win.setWindowAnimations(R.style.dialogWindowBottomAnim);

        Window enterpriseQACertificationDialogWindow =
                dialog.getWindow();
        WindowManager.LayoutParams enterpriseQACertificationDialogWindowAttributes =
                enterpriseQACertificationDialogWindow.getAttributes();
        enterpriseQACertificationDialogWindowAttributes.width =
                ScreenUtils.getScreenWidth(context);
        enterpriseQACertificationDialogWindowAttributes.gravity = Gravity.BOTTOM;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window enterpriseQACertificationDialogWindow2 =
                dialog.getWindow();
        // setAttributes applies the edited width and gravity to the window.
        enterpriseQACertificationDialogWindow2.setAttributes(
                enterpriseQACertificationDialogWindowAttributes
        );
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);

    }

    public final CoverChooseListener getCoverListener() {
        return this.coverListener;
    }

    public final void setCoverListener(CoverChooseListener coverChooseListener) {
        this.coverListener = coverChooseListener;
    }

    /**
     * Guarded by isShowing, so repeated calls are no-ops; dismissDialog follows the same rule.
     */
    public final void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public final void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface CoverChooseListener {
        void onTakePhoto();

        void onAlbumChosen();
    }
}

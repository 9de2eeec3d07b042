/*
 * Confirm-button handler for ImagePickerDialog. It looks up the Image at the adapter's selected
 * index in the dialog's image list and passes it to the dialog's selection callback when one is
 * set. It then cancels the dialog and logs the click for analytics.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Image;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2.ColorAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ImageConfirmClickListener implements View.OnClickListener {
    final ColorAdapter adapter;
    final ImagePickerDialog dialog;
    final Context context;

    ImageConfirmClickListener(ColorAdapter colorAdapter, ImagePickerDialog imagePickerDialog, Context context) {
        this.adapter = colorAdapter;
        this.dialog = imagePickerDialog;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        Function1<Image, Unit> onImageSelected = this.dialog.getOnImageSelected();
        if (onImageSelected != null) {
            // The adapter index is used directly as a list position, so the grid must list images
            // in the same order as getImageList(). An out-of-range index makes get throw before
            // cancel runs.
            onImageSelected.invoke(this.dialog.getImageList().get(this.adapter.getSelectedIndex()));
        }
        this.dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

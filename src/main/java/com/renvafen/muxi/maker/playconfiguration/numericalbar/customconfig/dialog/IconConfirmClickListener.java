/*
 * Confirm-button handler for an icon-picking dialog. On click it reports the adapter's currently
 * selected index to the IconDialog's selection callback, if one is set. It then cancels the dialog
 * and records the click with the Sensors analytics helper.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.app.Dialog;
import android.view.View;

import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2.IconAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class IconConfirmClickListener implements View.OnClickListener {
    final IconAdapter adapter;
    final Dialog dialog;
    final IconDialog iconDialog;

    IconConfirmClickListener(IconAdapter iconAdapter, Dialog dialog, IconDialog iconDialog) {
        this.adapter = iconAdapter;
        this.dialog = dialog;
        this.iconDialog = iconDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The callback is read at click time, so a callback set on the IconDialog after this
        // listener was built is still used.
        Function1<Integer, Unit> onIconSelected = this.iconDialog.getOnIconSelected();
        if (onIconSelected != null) {
            onIconSelected.invoke(Integer.valueOf(this.adapter.getSelectedIndex()));
        }
        this.dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

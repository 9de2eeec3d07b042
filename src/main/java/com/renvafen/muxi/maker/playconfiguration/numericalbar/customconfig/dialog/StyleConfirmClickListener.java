/*
 * Confirm-button handler for StyleDialog. It maps the adapter's selection to a ConfigContent and
 * invokes the dialog's style callback with it if one is set. It then cancels the dialog and logs
 * the click for analytics.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigContent;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2.StyleAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class StyleConfirmClickListener implements View.OnClickListener {
    final StyleAdapter adapter;
    final StyleDialog dialog;
    final Context context;
    final int mode;

    StyleConfirmClickListener(StyleAdapter styleAdapter, StyleDialog styleDialog, Context context, int i) {
        this.adapter = styleAdapter;
        this.dialog = styleDialog;
        this.context = context;
        this.mode = i;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        Function1<ConfigContent, Unit> onStyleSelected;
        ConfigContent configContent;
        // Position 0 is treated as a "no style" entry and reported as null, so the callback must
        // accept null.
        if (this.adapter.getSelectedIndex() == 0) {
            onStyleSelected = this.dialog.getOnStyleSelected();
            if (onStyleSelected != null) {
                onStyleSelected.invoke(null);
            }
        } else {
            // Positions after the first are shifted by one into styleList: selected index 3 gives
            // styleList.get(2).
            configContent = this.dialog.getStyleList().get(this.adapter.getSelectedIndex() - 1);
            onStyleSelected = this.dialog.getOnStyleSelected();
            if (onStyleSelected != null) {
                onStyleSelected.invoke(configContent);
            }
        }
        // Cancel runs after the callback in both branches, so the callback sees the dialog still
        // open.
        this.dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

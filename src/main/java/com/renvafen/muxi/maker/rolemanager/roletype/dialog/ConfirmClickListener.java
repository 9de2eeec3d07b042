/*
 * Forwards a click on the confirm view to the owning dialog's onConfirm with the stored listener,
 * then reports the click to the analytics helper.
 */
package com.renvafen.muxi.maker.rolemanager.roletype.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ConfirmClickListener implements View.OnClickListener {

    private final RoleChapterDialog owner;
    private final RoleChapterDialog.RoleChapterListener listener;

    ConfirmClickListener(RoleChapterDialog owner, RoleChapterDialog.RoleChapterListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Confirmation runs first, so the dialog is already cancelled when the click is recorded.
        owner.onConfirm(listener, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Handles a tap on the five-praise image in PraiseDialog: it records where that image sits on
 * screen, then asks the dialog's listener to praise with the value "5". The location goes into the
 * int array the dialog exposes, so the listener can read it while onPraise runs.
 */
package com.renvafen.muxi.detail.detail.dialog;

import android.view.View;
import android.widget.ImageView;

import com.renvafen.muxi.detail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class PraiseFiveClickListener implements View.OnClickListener {
   @Override
   @SensorsDataInstrumented
   public final void onClick(View it) {
      ((ImageView)this.rootView.findViewById(R.id.praise_five_iv)).getLocationOnScreen(this.praiseDialog.getPraiseLocation());
      PraiseDialog.PraiseListener listener = this.praiseDialog.getListener();
      // With no listener the location is still stored and the click is still tracked.
      if (listener != null) {
         listener.onPraise("5");
      }

       SensorsDataAutoTrackHelper.trackViewOnClick(it);
   }

   final View rootView;
   final PraiseDialog praiseDialog;
   final String currentPraiseNum;

   PraiseFiveClickListener(View rootView, PraiseDialog praiseDialog, String currentPraiseNum) {
      super();
      this.rootView = rootView;
      this.praiseDialog = praiseDialog;
      this.currentPraiseNum = currentPraiseNum;
   }
}

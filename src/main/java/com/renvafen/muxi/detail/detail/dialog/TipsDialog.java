/*
 * Builds and immediately shows a cancelable dialog with a message, a confirm label and a cancel
 * button. The constructor inflates the layout, wires both buttons and calls show, so the dialog is
 * visible before setListener can run; the confirm handler reads the listener at click time, so
 * setting it afterwards still works. Cancel closes the dialog, while confirm only passes
 * selectedCount to the listener and leaves closing to the caller through dismiss.
 */
package com.renvafen.muxi.detail.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.detail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TipsDialog {
   private final Context context;
   private final int selectedCount;
   private final String tips;
   private final String submit;
   private Dialog dialog;

   public final int getSelectedCount() {
      return this.selectedCount;
   }

   private ConfirmListener listener;

   public final ConfirmListener getListener() {
      return this.listener;
   }

   public final void setListener(ConfirmListener listener) {
      this.listener = listener;
   }

   public final void dismiss() {
      // The isShowing check lets dismiss run more than once, for example from cancel and again
      // from a confirm listener, without acting on an already closed dialog.
      if (this.dialog.isShowing()) {
         this.dialog.dismiss();
      }

   }

   public TipsDialog(Context context, int selectedCount, String tips, String submit) {
      super();
      this.context = context;
      this.selectedCount = selectedCount;
      this.tips = tips;
      this.submit = submit;
      View view = LayoutInflater.from(this.context).inflate(R.layout.common_tips_dialog_layout, (ViewGroup)null, false);
      // Texts and click handlers are attached only when inflation returns a view.
      if (view != null) {
         TextView tipsContent = (TextView)view.findViewById(R.id.tips_content_tv);
         tipsContent.setText((CharSequence)this.tips);
         TextView confirmTv = (TextView)view.findViewById(R.id.confirm_tv);
         confirmTv.setText((CharSequence)this.submit);
         ((TextView)view.findViewById(R.id.cancel_tv)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
               TipsDialog.this.dismiss();

               SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
         }));
         ((TextView)view.findViewById(R.id.confirm_tv)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
               // Confirm never closes the dialog itself; with no listener set the tap is only
               // tracked.
               ConfirmListener confirmListener = TipsDialog.this.getListener();
               if (confirmListener != null) {
                  confirmListener.onConfirm(TipsDialog.this.getSelectedCount());
               }

               SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
         }));
      }

      this.dialog = new Dialog(this.context, R.style.update_dialog);
      Dialog tipsDialog = this.dialog;
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the content spans the window
      // and sizes to its text.
      tipsDialog.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
      // Touching outside or pressing back closes the dialog without calling the listener.
      tipsDialog.setCanceledOnTouchOutside(true);
      tipsDialog.setCancelable(true);
      tipsDialog.show();
   }


   /**
    * Receives the constructor's selectedCount, unchanged, on every confirm tap.
    */
   public interface ConfirmListener {
      void onConfirm(int count);
   }
}

/*
 * Builds and at once shows a rating dialog with a "none" choice and five numbered choices, marks
 * the value already chosen, and passes taps to a PraiseListener as the strings "-1" and "1" to
 * "5". The constructor inflates the layout, sets which indicator images show, wires the click
 * handlers, places the window near the top and calls show, so there is no separate show step. Each
 * numbered handler first writes the tapped image's screen position into the shared praiseLocation
 * array and then calls the listener, so the listener can read getPraiseLocation during its
 * callback. dismiss closes the dialog if it is still showing.
 */
package com.renvafen.muxi.detail.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.detail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PraiseDialog {
   /**
    * Inflated content root; the click handlers look up their child images in it by id.
    */
   private final View view;
   private Dialog dialog;
   /**
    * Two-element [x, y] array that the numbered click handlers fill in place through
    * getLocationOnScreen; it holds zeros until the first such tap.
    */
   private int[] praiseLocation;

   /**
    * Handlers read this at click time, not at construction, so a listener set after the
    * constructor returns still gets every later tap.
    */
   public final PraiseListener getListener() {
      return listener;
   }

   public final void setListener(PraiseListener listener) {
      this.listener = listener;
   }

   /**
    * May be null; each handler then skips the callback but still reports the click to analytics.
    */
   private PraiseListener listener;

   /**
    * Returns the field itself, so a caller that keeps this reference sees later writes from the
    * click handlers.
    */
   public final int[] getPraiseLocation() {
      return this.praiseLocation;
   }

   /**
    * Uses cancel rather than dismiss, so any cancel listener on the dialog runs; if the dialog is
    * already closed this does nothing.
    */
   public final void dismiss() {
      if (this.dialog != null && this.dialog.isShowing()) {
         this.dialog.cancel();
      }

   }

   /**
    * currentPraiseNum must not be null, because its hashCode is taken; any value other than "-1"
    * or "1" to "5" leaves each indicator as the layout defines it. The dialog is already on screen
    * when the constructor returns.
    */
   public PraiseDialog(Context mContext, String currentPraiseNum) {
      super();
      this.dialog = new Dialog(mContext, R.style.Theme_dialog);
      // With a null parent the layout root's own layout params are dropped; the params given to
      // addContentView below set width to match parent (-1) and height to wrap content (-2).
      View inflatedView = LayoutInflater.from(mContext).inflate(R.layout.praise_dialog_layout, (ViewGroup)null);

      this.view = inflatedView;
      this.praiseLocation = new int[2];
      this.dialog.addContentView(this.view, new WindowManager.LayoutParams(-1, -2));
      View rootView = this.view;
      // A hashCode switch with an equals check in each case is how a switch on strings dispatches:
      // 49 to 53 are the hash codes of "1" to "5", and 1444 is that of "-1" (45 * 31 + 49); the
      // equals guard rejects other strings with the same hash.
      int hashCode = currentPraiseNum.hashCode();
      // show only the indicator that matches the current praise value
      switch(hashCode) {
      // Each case makes exactly one of the six indicators visible and hides the other five with
      // GONE, so the hidden ones take no space.
      case 49:
         if (currentPraiseNum.equals("1")) {
            ImageView isPraisedNoneIv = (ImageView)rootView.findViewById(R.id.is_praised_none_iv);
            isPraisedNoneIv.setVisibility(View.GONE);
            ImageView isPraisedOneIv = (ImageView)rootView.findViewById(R.id.is_praised_one_iv);
            isPraisedOneIv.setVisibility(View.VISIBLE);
            ImageView isPraisedTwoIv = (ImageView)rootView.findViewById(R.id.is_praised_two_iv);
            isPraisedTwoIv.setVisibility(View.GONE);
            ImageView isPraisedThreeIv = (ImageView)rootView.findViewById(R.id.is_praised_three_iv);
            isPraisedThreeIv.setVisibility(View.GONE);
            ImageView isPraisedFourIv = (ImageView)rootView.findViewById(R.id.is_praised_four_iv);
            isPraisedFourIv.setVisibility(View.GONE);
            ImageView isPraisedFiveIv = (ImageView)rootView.findViewById(R.id.is_praised_five_iv);
            isPraisedFiveIv.setVisibility(View.GONE);
         }
         break;
      case 50:
         if (currentPraiseNum.equals("2")) {
            ImageView isPraisedNoneIv = (ImageView)rootView.findViewById(R.id.is_praised_none_iv);
            isPraisedNoneIv.setVisibility(View.GONE);
            ImageView isPraisedOneIv = (ImageView)rootView.findViewById(R.id.is_praised_one_iv);
            isPraisedOneIv.setVisibility(View.GONE);
            ImageView isPraisedTwoIv = (ImageView)rootView.findViewById(R.id.is_praised_two_iv);
            isPraisedTwoIv.setVisibility(View.VISIBLE);
            ImageView isPraisedThreeIv = (ImageView)rootView.findViewById(R.id.is_praised_three_iv);
            isPraisedThreeIv.setVisibility(View.GONE);
            ImageView isPraisedFourIv = (ImageView)rootView.findViewById(R.id.is_praised_four_iv);
            isPraisedFourIv.setVisibility(View.GONE);
            ImageView isPraisedFiveIv = (ImageView)rootView.findViewById(R.id.is_praised_five_iv);
            isPraisedFiveIv.setVisibility(View.GONE);
         }
         break;
      case 51:
         if (currentPraiseNum.equals("3")) {
            ImageView isPraisedNoneIv = (ImageView)rootView.findViewById(R.id.is_praised_none_iv);
            isPraisedNoneIv.setVisibility(View.GONE);
            ImageView isPraisedOneIv = (ImageView)rootView.findViewById(R.id.is_praised_one_iv);
            isPraisedOneIv.setVisibility(View.GONE);
            ImageView isPraisedTwoIv = (ImageView)rootView.findViewById(R.id.is_praised_two_iv);
            isPraisedTwoIv.setVisibility(View.GONE);
            ImageView isPraisedThreeIv = (ImageView)rootView.findViewById(R.id.is_praised_three_iv);
            isPraisedThreeIv.setVisibility(View.VISIBLE);
            ImageView isPraisedFourIv = (ImageView)rootView.findViewById(R.id.is_praised_four_iv);
            isPraisedFourIv.setVisibility(View.GONE);
            ImageView isPraisedFiveIv = (ImageView)rootView.findViewById(R.id.is_praised_five_iv);
            isPraisedFiveIv.setVisibility(View.GONE);
         }
         break;
      case 52:
         if (currentPraiseNum.equals("4")) {
            ImageView isPraisedNoneIv = (ImageView)rootView.findViewById(R.id.is_praised_none_iv);
            isPraisedNoneIv.setVisibility(View.GONE);
            ImageView isPraisedOneIv = (ImageView)rootView.findViewById(R.id.is_praised_one_iv);
            isPraisedOneIv.setVisibility(View.GONE);
            ImageView isPraisedTwoIv = (ImageView)rootView.findViewById(R.id.is_praised_two_iv);
            isPraisedTwoIv.setVisibility(View.GONE);
            ImageView isPraisedThreeIv = (ImageView)rootView.findViewById(R.id.is_praised_three_iv);
            isPraisedThreeIv.setVisibility(View.GONE);
            ImageView isPraisedFourIv = (ImageView)rootView.findViewById(R.id.is_praised_four_iv);
            isPraisedFourIv.setVisibility(View.VISIBLE);
            ImageView isPraisedFiveIv = (ImageView)rootView.findViewById(R.id.is_praised_five_iv);
            isPraisedFiveIv.setVisibility(View.GONE);
         }
         break;
      case 53:
         if (currentPraiseNum.equals("5")) {
            ImageView isPraisedNoneIv = (ImageView)rootView.findViewById(R.id.is_praised_none_iv);
            isPraisedNoneIv.setVisibility(View.GONE);
            ImageView isPraisedOneIv = (ImageView)rootView.findViewById(R.id.is_praised_one_iv);
            isPraisedOneIv.setVisibility(View.GONE);
            ImageView isPraisedTwoIv = (ImageView)rootView.findViewById(R.id.is_praised_two_iv);
            isPraisedTwoIv.setVisibility(View.GONE);
            ImageView isPraisedThreeIv = (ImageView)rootView.findViewById(R.id.is_praised_three_iv);
            isPraisedThreeIv.setVisibility(View.GONE);
            ImageView isPraisedFourIv = (ImageView)rootView.findViewById(R.id.is_praised_four_iv);
            isPraisedFourIv.setVisibility(View.GONE);
            ImageView isPraisedFiveIv = (ImageView)rootView.findViewById(R.id.is_praised_five_iv);
            isPraisedFiveIv.setVisibility(View.VISIBLE);
         }
         break;
      case 1444:
         if (currentPraiseNum.equals("-1")) {
            ImageView isPraisedNoneIv = (ImageView)rootView.findViewById(R.id.is_praised_none_iv);
            isPraisedNoneIv.setVisibility(View.VISIBLE);
            ImageView isPraisedOneIv = (ImageView)rootView.findViewById(R.id.is_praised_one_iv);
            isPraisedOneIv.setVisibility(View.GONE);
            ImageView isPraisedTwoIv = (ImageView)rootView.findViewById(R.id.is_praised_two_iv);
            isPraisedTwoIv.setVisibility(View.GONE);
            ImageView isPraisedThreeIv = (ImageView)rootView.findViewById(R.id.is_praised_three_iv);
            isPraisedThreeIv.setVisibility(View.GONE);
            ImageView isPraisedFourIv = (ImageView)rootView.findViewById(R.id.is_praised_four_iv);
            isPraisedFourIv.setVisibility(View.GONE);
            ImageView isPraisedFiveIv = (ImageView)rootView.findViewById(R.id.is_praised_five_iv);
            isPraisedFiveIv.setVisibility(View.GONE);
         }
         break;
      // Covers any other value, such as "0" or an empty string; no indicator is touched.
      default:
         break;
      }

      ((ImageView)rootView.findViewById(R.id.praise_none_iv)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public final void onClick(View it) {
            // The none choice reports "-1"; unlike the numbered handlers it does not write to
            // praiseLocation first.
            PraiseListener praiseListener = PraiseDialog.this.getListener();
            if (praiseListener != null) {
               praiseListener.onPraise("-1");
            }

            // The click is reported to the analytics helper after the listener has run, whether or
            // not a listener was set.
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
         }
      }));
      ((ImageView)rootView.findViewById(R.id.praise_one_iv)).setOnClickListener(new PraiseOneClickListener(rootView, this, currentPraiseNum));
      ((ImageView)rootView.findViewById(R.id.praise_two_iv)).setOnClickListener(new PraiseTwoClickListener(rootView, this, currentPraiseNum));
      ((ImageView)rootView.findViewById(R.id.praise_three_iv)).setOnClickListener(new PraiseThreeClickListener(rootView, this, currentPraiseNum));
      ((ImageView)rootView.findViewById(R.id.praise_four_iv)).setOnClickListener(new PraiseFourClickListener(rootView, this, currentPraiseNum));
      ((ImageView)rootView.findViewById(R.id.praise_five_iv)).setOnClickListener(new PraiseFiveClickListener(rootView, this, currentPraiseNum));
      Dialog praiseDialog = this.dialog;
      Window window = praiseDialog.getWindow();
      if(window != null) {
         WindowManager.LayoutParams layoutParams = window.getAttributes();
         if (layoutParams != null) {
            // The offset is 173/701 of the screen height; on a screen 1402 pixels tall that gives
            // 1402 * 173 / 701 = 346 pixels. The 701.0F makes the division floating point, since
            // integer 173 / 701 would give 0.
            layoutParams.y = (int)(ScreenUtils.getScreenHeight(praiseDialog.getContext()) * (173 / 701.0F));
            layoutParams.width = ScreenUtils.getScreenWidth(praiseDialog.getContext());
            // 48 is Gravity.TOP, so the y above counts down from the top edge instead of from the
            // centre.
            layoutParams.gravity = 48;
            Window currentWindow = praiseDialog.getWindow();
            // setAttributes applies the edited params to the window.
            currentWindow.setAttributes(layoutParams);
         }
      }
      // Back press and a touch outside the content both cancel the dialog, so it can close without
      // any choice reaching the listener.
      this.dialog.setCancelable(true);
      this.dialog.setCanceledOnTouchOutside(true);
      // Called from inside the constructor, so mContext must be able to host a dialog window at
      // the moment of construction.
      praiseDialog.show();
   }

   /**
    * Gets the chosen value as a string, "-1" for none and "1" to "5" otherwise, from click
    * handlers that run on the UI thread.
    */
   public interface PraiseListener {
      void onPraise(String praiseNum);
   }
}

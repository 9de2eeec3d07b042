/*
 * Shows a bottom sheet built on BottomDialog with a title, three option rows and a cancel row, and
 * routes taps to a ChapterListListener. Non-empty labels replace the layout's text. Two
 * constructor flags decide which callback each row fires. isTitleVisible shows the title and third
 * row and switches all rows to the title callbacks. Without it, isSecondMode picks one of two
 * callbacks for the second row. The listener is read at tap time, so setListener may be called
 * after construction. Every tap is also reported to the Sensors Data tracker.
 */
package com.renvafen.muxi.commonbase.customview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChapterListPanel {
    private BottomDialog dialog;
    public TextView titleTv;
    public TextView firstTv;
    public TextView secondTv;
    public TextView thirdTv;
    public TextView cancelTv;

    public ChapterListListener listener;

    public ChapterListPanel(final boolean isTitleVisible, final boolean isSecondMode, Activity context, String firstLabel, String secondLabel, String thirdLabel) {

        // full = true, so touching outside or pressing back closes the panel.
        dialog = new BottomDialog(context, R.layout.chapter_list_bottom_dialog, Gravity.BOTTOM, true);
        titleTv = (TextView) dialog.findViewById(R.id.chapter_title_tv);
        firstTv = (TextView) dialog.findViewById(R.id.chapter_first_tv);
        secondTv = (TextView) dialog.findViewById(R.id.chapter_second_tv);
        thirdTv = (TextView) dialog.findViewById(R.id.chapter_third_tv);
        cancelTv = (TextView) dialog.findViewById(R.id.chapter_cancel_tv);

        // The title and the third row are shown or hidden together; without the title, the third
        // row's handler would do nothing anyway.
        if (isTitleVisible) {
            titleTv.setVisibility(View.VISIBLE);
            thirdTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
            thirdTv.setVisibility(View.GONE);
        }

        // Null or empty labels leave the layout's default text in place.
        if (!TextUtils.isEmpty(firstLabel)) {
            firstTv.setText(firstLabel);
        }
        if (!TextUtils.isEmpty(secondLabel)) {
            secondTv.setText(secondLabel);
        }
        if (!TextUtils.isEmpty(thirdLabel)) {
            thirdTv.setText(thirdLabel);
        }

        // The mode flags are captured as finals, so switching mode needs a new panel.
        firstTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, taps do nothing except get tracked.
                if (listener != null) {
                    if(isTitleVisible){
                        listener.onTitleFirstClick();
                    }else {
                        listener.onFirstClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        secondTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    if (isTitleVisible){
                        listener.onTitleSecondClick();
                    }else{
                        // Example: isTitleVisible false with isSecondMode true calls
                        // onSecondClick, and with isSecondMode false calls onSecondAlternateClick.
                        if (isSecondMode) {
                            listener.onSecondClick();
                        } else {
                            listener.onSecondAlternateClick();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        thirdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null ) {
                    if(isTitleVisible){
                        listener.onTitleThirdClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The cancel row only closes the panel; no listener method is called.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    public void setListener(ChapterListListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The isShowing check makes repeated show calls harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Closes through cancel(), the same path taken by outside touches and the back key.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * The title callbacks fire only when the title is visible; the other three fire only when it
     * is hidden.
     */
    public interface ChapterListListener {

        void onFirstClick();

        void onSecondClick();

        void onSecondAlternateClick();

        void onTitleFirstClick();

        void onTitleSecondClick();

        void onTitleThirdClick();
    }
}

/*
 * Wraps the activity's view with id bottom_sheet in a BottomSheetBehavior and gives callers three
 * methods, show, showCol and showHide, to move the sheet between its expanded, collapsed and
 * hidden states. The constructor hides the sheet at once, so it starts out of sight until show or
 * showCol is called. A ResCallback can be stored through setResCallback.
 */
package com.renvafen.muxi.maker.resourceslib;

import android.app.Activity;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.resourceslib.callback.ResCallback;

public class ResBtm {
    private static final String TAG = "ResBtm";
    @BindView(R2.id.bottom_sheet)
    LinearLayout mainView;
    BottomSheetBehavior behavior;
    ResCallback resCallback;

    public ResBtm(Activity activity) {
        // The layout must already be set on the activity, because the view is looked up here
        // rather than through ButterKnife binding.
        mainView = ButterKnife.findById(activity, R.id.bottom_sheet);
        // BottomSheetBehavior.from throws if the view's layout params do not carry a
        // BottomSheetBehavior, as inside a CoordinatorLayout.
        behavior = BottomSheetBehavior.from(mainView);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the hidden state is reacted to, by writing a log line; other states and
                // sliding do nothing.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    LogUtils.log(TAG, "选中");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // Runs after the callback is registered, so this first hide also reaches onStateChanged.
        showHide();
    }

    public void show() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void showCol() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void showHide() {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void setResCallback(ResCallback resCallback) {
        this.resCallback = resCallback;
    }
}

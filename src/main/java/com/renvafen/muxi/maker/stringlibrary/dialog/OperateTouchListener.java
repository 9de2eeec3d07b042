/*
 * On any touch, pulls focus onto rootView and hides the keyboard using rootView itself rather than
 * the touched view.
 */
package com.renvafen.muxi.maker.stringlibrary.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.renvafen.muxi.commonbase.utils.KeyboardUtils;

final class OperateTouchListener implements View.OnTouchListener {
    final View rootView;


    public final boolean onTouch(View view, MotionEvent motionEvent) {
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        KeyboardUtils.hideKeyboard(rootView.getContext(), rootView);
        // Returning false lets the touch pass on to other handling.
        return false;
    }

    OperateTouchListener(View view) {
        this.rootView = view;
    }
}

/*
 * On any touch, makes rootView focusable, moves focus to it, then hides the keyboard for the
 * touched view.
 */
package com.renvafen.muxi.maker.stringlibrary.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.renvafen.muxi.commonbase.utils.KeyboardUtils;

final class EditTouchListener implements View.OnTouchListener {
    final View rootView;


    public final boolean onTouch(View view, MotionEvent motionEvent) {
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        KeyboardUtils.hideKeyboard(rootView.getContext(), view);
        // Returning false leaves the touch unconsumed, so normal handling continues.
        return false;
    }

    EditTouchListener(View view) {
        this.rootView = view;
    }
}

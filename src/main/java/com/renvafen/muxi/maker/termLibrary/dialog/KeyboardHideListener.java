/*
 * Touch handler for the dialog's root view: it pulls focus onto the root, away from the text
 * fields, then calls KeyboardUtils.hideKeyboard.
 */
package com.renvafen.muxi.maker.termLibrary.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.renvafen.muxi.commonbase.utils.KeyboardUtils;

final class KeyboardHideListener implements View.OnTouchListener {

    final View contentView;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.contentView.setFocusable(true);
        this.contentView.setFocusableInTouchMode(true);
        this.contentView.requestFocus();
        KeyboardUtils.hideKeyboard(this.contentView.getContext(), view);
        // Returning false leaves the touch unconsumed, so normal handling continues.
        return false;
    }

    KeyboardHideListener(View view) {
        this.contentView = view;
    }
}

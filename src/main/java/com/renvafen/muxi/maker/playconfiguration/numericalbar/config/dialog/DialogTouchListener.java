/*
 * On any touch of the dialog's container, makes the container focusable and focused, pulling focus
 * off the name field, and hides the soft keyboard.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.config.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.renvafen.muxi.commonbase.utils.KeyboardUtils;

final class DialogTouchListener implements View.OnTouchListener {
  final View contentView;

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    this.contentView.setFocusable(true);
    this.contentView.setFocusableInTouchMode(true);
    this.contentView.requestFocus();
    KeyboardUtils.hideKeyboard(this.contentView.getContext(), view);
    // Returning false leaves the touch unconsumed for other handlers.
    return false;
  }

  DialogTouchListener(View container) {
    this.contentView = container;
  }
}

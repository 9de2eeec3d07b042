/*
 * Shows the quick-clear icon only while the name field has focus and holds at least one character;
 * otherwise the icon is gone.
 */
package com.renvafen.muxi.maker.stringlibrary.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvafen.muxi.maker.R;

final class ClearFocusListener implements View.OnFocusChangeListener {

    final View rootView;

    public final void onFocusChange(View view, boolean hasFocus) {
        ImageView imageView = rootView.findViewById(R.id.quick_clear);
        EditText editText = rootView.findViewById(R.id.string_name);
        // Reads the name field from rootView, not from the view whose focus changed.
        imageView.setVisibility(hasFocus & editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    ClearFocusListener(View view) {
        this.rootView = view;
    }
}

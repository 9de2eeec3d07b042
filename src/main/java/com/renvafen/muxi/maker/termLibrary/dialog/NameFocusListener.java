/*
 * Shows the name field's quick-clear icon only while the field has focus and holds text, and hides
 * it otherwise.
 */
package com.renvafen.muxi.maker.termLibrary.dialog;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvafen.muxi.maker.R;

final class NameFocusListener implements View.OnFocusChangeListener {
    final View contentView;

    @Override
    public final void onFocusChange(View view, boolean z) {
        ImageView imageView = (ImageView) this.contentView.findViewById(R.id.quick_clear);
        EditText editText = (EditText) this.contentView.findViewById(R.id.term_name_edittext);
        Editable text = editText.getText();
        // Both views are looked up from the stored content view on each focus change, so an empty
        // field hides the icon even when focused.
        imageView.setVisibility(z & (((CharSequence) text).length() > 0) ? View.VISIBLE : View.GONE);
    }

    NameFocusListener(View view) {
        this.contentView = view;
    }
}

/*
 * Click handler for the quick_clear icon. It empties term_name_edittext, found under the given
 * root view, and keeps that field's filters and listeners.
 */
package com.renvafen.muxi.maker.termLibrary.dialog;

import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.maker.R;

final class ClearClickListener implements View.OnClickListener {

    final View contentView;

    @Override
    public final void onClick(View view) {
        ((EditText) this.contentView.findViewById(R.id.term_name_edittext)).getText().clear();
    }

    ClearClickListener(View view) {
        this.contentView = view;
    }
}

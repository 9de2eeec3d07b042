/*
 * Empties the name field inside rootView when clicked; the clicked view itself is ignored.
 */
package com.renvafen.muxi.maker.stringlibrary.dialog;

import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.maker.R;

final class ClearTextClickListener
        implements View.OnClickListener {
    final View rootView;

    public final void onClick(View view) {
        EditText editText = rootView.findViewById(R.id.string_name);
        // Clears the Editable in place, so text watchers on the field still fire.
        editText.getText().clear();
    }

    ClearTextClickListener(View view) {
        this.rootView = view;
    }
}

/* Stand-in for the cysion helpers (com.cysion, not served by any registry): a TextWatcher that hands
 * the text to a Kotlin function after each change. (The shrunk name of this helper is com.cysion.a.c,
 * whose a(Function1) is setAfterTextChanged.) */
package com.cysion.text;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SimpleTextWatcher implements TextWatcher {
    private Function1<? super Editable, Unit> afterTextChanged;

    public void setAfterTextChanged(Function1<? super Editable, Unit> afterTextChanged) {
        this.afterTextChanged = afterTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Function1<? super Editable, Unit> f = afterTextChanged;
        if (f != null) {
            f.invoke(s);
        }
    }
}

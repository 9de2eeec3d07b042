/* Stand-in for the cysion helpers (com.cysion, not served by any registry): a TextWatcher that hands
 * the changed text (an Editable, so the function may edit it) to a Kotlin function once the change is
 * done. The callers set that function under two names, setOnTextChanged and setTextChangedListener;
 * both set the same one. */
package com.cysion.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TextChangeWatcher implements TextWatcher {
    private Function1<? super Editable, Unit> onChanged;

    public void setOnTextChanged(Function1<? super Editable, Unit> onChanged) {
        this.onChanged = onChanged;
    }

    public void setTextChangedListener(Function1<? super Editable, Unit> onChanged) {
        setOnTextChanged(onChanged);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Function1<? super Editable, Unit> f = onChanged;
        if (f != null) {
            f.invoke(s);
        }
    }
}

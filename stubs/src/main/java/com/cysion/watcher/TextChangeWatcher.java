/* Stand-in for the cysion helpers (com.cysion, not served by any registry): a TextWatcher that hands
 * the changed text (an Editable, so the function may edit it) to a Kotlin function once the change is
 * done. The callers set that function under two names, setOnTextChanged and setTextChangedListener;
 * both set the same one. */
package com.cysion.watcher;

import android.text.Editable;

import com.cysion.text.SimpleTextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TextChangeWatcher extends SimpleTextWatcher {

    public void setOnTextChanged(Function1<? super Editable, Unit> onChanged) {
        setAfterTextChanged(onChanged);
    }

    public void setTextChangedListener(Function1<? super Editable, Unit> onChanged) {
        setAfterTextChanged(onChanged);
    }
}

/* Stand-in for the cysion helpers (com.cysion, not served by any registry): a TextWatcher that hands
 * the text to a Kotlin function after each change; onAfterTextChanged(f) registers that function. */
package com.cysion.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TextWatcherAdapter implements TextWatcher {
    private Function1<? super Editable, Unit> afterChanged;

    public void onAfterTextChanged(Function1<? super Editable, Unit> afterChanged) {
        this.afterChanged = afterChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Function1<? super Editable, Unit> f = afterChanged;
        if (f != null) {
            f.invoke(s);
        }
    }
}

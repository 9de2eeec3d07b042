/* Stand-in for the cysion helpers (com.cysion, not served by any registry): a TextWatcher that hands
 * the text to a Kotlin function after each change; onAfterTextChanged(f) registers that function. */
package com.cysion.watcher;

import android.text.Editable;

import com.cysion.text.SimpleTextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TextWatcherAdapter extends SimpleTextWatcher {

    public void onAfterTextChanged(Function1<? super Editable, Unit> afterChanged) {
        setAfterTextChanged(afterChanged);
    }
}

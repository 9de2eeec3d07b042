/*
 * Adapts a Kotlin no-argument callback to Android's TextWatcher so callers can react after each
 * edit. Only afterTextChanged forwards; the other two callbacks are empty.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 账号输入框的监听，输入变化后回调
 */
public class AccountTextWatcher implements TextWatcher {

    private Function0<Unit> afterTextChangedListener;

    public Function0<Unit> getAfterTextChangedListener() {
        return afterTextChangedListener;
    }

    public void setAfterTextChangedListener(Function0<Unit> afterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With a null listener, edits pass silently, so the watcher can be attached before the
        // listener is set.
        if (afterTextChangedListener != null) {
            afterTextChangedListener.invoke();
        }
    }
}

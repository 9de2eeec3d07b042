/*
 * Runs after each edit of the term name, via TextWatcherAdapter in TermBuildDialog. It shows the
 * quick_clear icon only while the text holds a non-whitespace character.
 */
package com.renvafen.muxi.maker.termLibrary.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import com.renvafen.muxi.maker.R;

final class ClearVisibilityListener extends Lambda<Unit> implements Function1<Editable, Unit> {

    final View contentView;

    public final void updateClearVisibility(Editable editable) {
        ImageView imageView = (ImageView) this.contentView.findViewById(R.id.quick_clear);
        // Blank means empty or only whitespace, so "  " hides the icon and " a" shows it.
        imageView.setVisibility((editable == null || StringsKt.isBlank(editable)) ? View.GONE : View.VISIBLE);
    }

    @Override
    public Unit invoke(Editable editable) {
        updateClearVisibility(editable);
        return Unit.INSTANCE;
    }

    ClearVisibilityListener(View view) {
        super(1);
        this.contentView = view;
    }
}

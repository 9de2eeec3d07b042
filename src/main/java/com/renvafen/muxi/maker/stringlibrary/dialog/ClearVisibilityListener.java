/*
 * Text-change callback in Function1 form that toggles the quick-clear icon from the latest
 * Editable; invoke delegates to updateVisibility and returns Unit.
 */
package com.renvafen.muxi.maker.stringlibrary.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import com.renvafen.muxi.maker.R;

final class ClearVisibilityListener extends Lambda<Unit> implements Function1<Editable, Unit> {

    final View rootView;

    ClearVisibilityListener(View view) {
        // Arity 1, matching the single Editable argument of Function1.
        super(1);
        rootView = view;
    }

    @Override
    public Unit invoke(Editable editable) {
        updateVisibility(editable);
        return Unit.INSTANCE;
    }

    private void updateVisibility(Editable editable) {
        ImageView imageView = rootView.findViewById(R.id.quick_clear);
        // Null or whitespace-only text hides the icon, e.g. "  " counts as blank.
        imageView.setVisibility(editable != null && !StringsKt.isBlank(editable) ? View.VISIBLE : View.GONE);

    }
}

/*
 * Touching a reward row's custom-amount field makes that row the adapter's selection, enables
 * focus on the field and moves focus to it, then calls the adapter's selection listener, if one is
 * set, with true. It returns false, so the touch is not consumed and the field's own touch
 * handling still runs.
 */
package com.renvafen.muxi.detail.detail.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.detail.R;

final class CustomCrystalTouchListener implements View.OnTouchListener {
    final View itemView;
    final RewardCrystalAdapter adapter;
    final int position;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The index is written only when it differs, so repeated touches on an already selected
        // row leave the adapter's selection as it is.
        if (this.adapter.getSelectedIndex() != this.position) {
            this.adapter.setSelectedIndex(this.position);
        }
        EditText edittext = (EditText) this.itemView.findViewById(R.id.custom_crystal_edittext);
        Intrinsics.checkExpressionValueIsNotNull(edittext, "custom_crystal_edittext");
        edittext.setFocusable(true);
        EditText edittext2 = (EditText) this.itemView.findViewById(R.id.custom_crystal_edittext);
        Intrinsics.checkExpressionValueIsNotNull(edittext2, "custom_crystal_edittext");
        edittext2.setFocusableInTouchMode(true);
        ((EditText) this.itemView.findViewById(R.id.custom_crystal_edittext)).requestFocus();
        kotlin.jvm.functions.Function1<Boolean, Unit> selectionListener = this.adapter.getSelectionListener();
        if (selectionListener != null) {
            selectionListener.invoke(true);
        }
        return false;
    }

    CustomCrystalTouchListener(View view, RewardCrystalAdapter rewardCrystalAdapter, int i) {
        this.itemView = view;
        this.adapter = rewardCrystalAdapter;
        this.position = i;
    }
}

/*
 * Reacts to each edit of a reward row's custom-amount field by copying the field's text into the
 * adapter as its custom value and then checking it. A text of exactly "0" shows a not-zero toast
 * and clears the field. A text of nine or more characters shows an out-of-range toast but keeps
 * the text. As a Kotlin one-argument function, it receives the Editable through invoke.
 */
package com.renvafen.muxi.detail.detail.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.detail.R;

final class CustomCrystalTextHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    final View itemView;
    final RewardCrystalAdapter adapter;
    final int position;

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to Editable, so passing anything else fails with a
        // ClassCastException; the result is always Unit.
        onTextChanged((Editable) obj);
        return Unit.INSTANCE;
    }

    public final void onTextChanged(Editable editable) {
        RewardCrystalAdapter adapter = this.adapter;
        EditText edittext = (EditText) this.itemView.findViewById(R.id.custom_crystal_edittext);
        Intrinsics.checkExpressionValueIsNotNull(edittext, "custom_crystal_edittext");
        // The raw text reaches the adapter before any check, so even a lone "0" is passed on
        // first.
        adapter.setCustomValue(edittext.getText().toString());
        EditText edittext2 = (EditText) this.itemView.findViewById(R.id.custom_crystal_edittext);
        Intrinsics.checkExpressionValueIsNotNull(edittext2, "custom_crystal_edittext");
        boolean zeroFirst = edittext2.getText().length() == 1;
        EditText edittext3 = (EditText) this.itemView.findViewById(R.id.custom_crystal_edittext);
        Intrinsics.checkExpressionValueIsNotNull(edittext3, "custom_crystal_edittext");
        // A lone "0" is not a valid amount
        boolean isInvalid = (Intrinsics.areEqual((Object) edittext3.getText().toString(), (Object) "0")) & zeroFirst;
        if (isInvalid) {
            ToastUtils.show(this.itemView.getContext(), CommonUtils.getAppString(R.string.reward_not_zero));
            EditText edittext4 = (EditText) this.itemView.findViewById(R.id.custom_crystal_edittext);
            Intrinsics.checkExpressionValueIsNotNull(edittext4, "custom_crystal_edittext");
            edittext4.getText().clear();
        }
        EditText edittext5 = (EditText) this.itemView.findViewById(R.id.custom_crystal_edittext);
        Intrinsics.checkExpressionValueIsNotNull(edittext5, "custom_crystal_edittext");
        // Length counts characters, not value: "123456789" (9 chars) triggers the toast,
        // "12345678" does not, and nothing is trimmed or cut.
        if (edittext5.getText().length() >= 9) {
            ToastUtils.show(this.itemView.getContext(), CommonUtils.getAppString(R.string.over_reward_range));
        }
    }

    CustomCrystalTextHandler(View view, RewardCrystalAdapter rewardCrystalAdapter, int i) {
        super(1);
        this.itemView = view;
        this.adapter = rewardCrystalAdapter;
        this.position = i;
    }
}

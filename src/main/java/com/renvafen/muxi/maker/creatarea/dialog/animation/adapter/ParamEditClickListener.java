/*
 * Handles a tap on a parameter's input box. Only when the component's type is 6 does it hide the
 * soft keyboard and call AnimationParamsAdapter.openOptionPicker. The call passes the input
 * itself, its trimmed text, the component's default value and its name. Any other type gets no
 * picker, but the click is tracked in every case.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Component;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ParamEditClickListener implements View.OnClickListener {
    ParamEditClickListener(EditText editText, Component component, View view, AnimationParamsAdapter animationParamsAdapter, int position) {
        this.input = editText;
        this.component = component;
        this.itemView = view;
        this.adapter = animationParamsAdapter;
        this.position = position;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        if (this.component.getType() == 6) {
            // The keyboard is hidden first, so it does not stay over the picker that opens next.
            KeyboardUtils.hideKeyboard(this.input.getContext(), (View) this.input);
            View inputView = (View) this.input;
            // findViewById returns the view itself when its own id matches, so this finds the
            // input box; a null result throws in the check below.
            EditText animation_param_value = (EditText) inputView.findViewById(R.id.animation_param_value);
            Intrinsics.checkExpressionValueIsNotNull(animation_param_value, "animation_param_value");
            // The current text is trimmed before it is passed, so "  fast " is sent as "fast".
            AnimationParamsAdapter.openOptionPicker(this.adapter, inputView, StringsKt.trim((CharSequence) animation_param_value.getText()).toString(), this.component.getDefaultValue(), this.component.getName());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    final EditText input;
    final Component component;
    final View itemView;
    final AnimationParamsAdapter adapter;
    final int position;
}

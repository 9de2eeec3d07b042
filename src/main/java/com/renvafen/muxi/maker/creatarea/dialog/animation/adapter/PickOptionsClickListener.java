/*
 * Handles a tap on a row's dropdown control. It hides the keyboard and opens the option picker
 * whatever the component's type. The picker gets the whole row view, the trimmed text of the row's
 * animation_param_value field, the component's default value and its name. It differs from
 * ParamEditClickListener, which passes the input box and checks the type first.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation.adapter;

import kotlin.text.StringsKt;

import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Component;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class PickOptionsClickListener implements View.OnClickListener {
    PickOptionsClickListener(Component component, View view, AnimationParamsAdapter animationParamsAdapter, int position) {
        this.component = component;
        this.itemView = view;
        this.adapter = animationParamsAdapter;
        this.position = position;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        // The keyboard is hidden using the tapped view and the row's context.
        KeyboardUtils.hideKeyboard(this.itemView.getContext(), view);
        // The row must contain an EditText with id animation_param_value; its text is trimmed, so
        // "  2 " is passed as "2".
        AnimationParamsAdapter.openOptionPicker(this.adapter, this.itemView, StringsKt.trim((CharSequence) ((EditText) this.itemView.findViewById(R.id.animation_param_value)).getText()).toString(), this.component.getDefaultValue(), this.component.getName());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    final Component component;
    final View itemView;
    final AnimationParamsAdapter adapter;
    final int position;
}

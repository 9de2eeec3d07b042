/*
 * Receives the option picked in ChapterSelectDialog and writes its key into the
 * animation_param_value EditText found under the view it was created with.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation.adapter;

import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DropDownOption;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.animation.ChapterSelectDialog;

final class DropDownSelectListener implements ChapterSelectDialog.OptionPickListener {
    DropDownSelectListener(View view, AnimationParamsAdapter animationParamsAdapter, String optionsJson, String value, String name) {
        this.view = view;
        this.adapter = animationParamsAdapter;
        this.optionsJson = optionsJson;
        this.value = value;
        this.name = name;
    }

    @Override
    public final void onOptionSelected(DropDownOption option) {
        // 下拉图标传入的是整行，输入框传入的是自身：都按id找到输入框
        View view = this.view.findViewById(R.id.animation_param_value);
        // If no view with that id exists, or it is not an EditText, nothing is written.
        EditText editText = view instanceof EditText ? (EditText) view : null;
        if (editText != null) {
            // A null option passes null, which a TextView shows as empty text.
            editText.setText(option != null ? option.getKey() : null);
        }
    }

    final View view;
    final AnimationParamsAdapter adapter;
    final String optionsJson;
    final String value;
    final String name;
}

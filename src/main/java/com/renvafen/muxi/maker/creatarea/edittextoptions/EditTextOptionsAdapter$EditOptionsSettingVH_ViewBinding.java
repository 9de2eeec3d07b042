/*
 * Connects the timing row's radio group and its four radio buttons to the holder's fields, then
 * clears them on unbind. Each lookup throws if its id is missing or holds another view type, and
 * unbind throws if called a second time.
 */
package com.renvafen.muxi.maker.creatarea.edittextoptions;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class EditTextOptionsAdapter$EditOptionsSettingVH_ViewBinding<T extends EditTextOptionsAdapter.EditOptionsSettingVH> implements Unbinder {
    protected T target;

    public EditTextOptionsAdapter$EditOptionsSettingVH_ViewBinding(T target, View source) {
        this.target = target;

        target.editOptionsSettingRg = Utils.findRequiredViewAsType(source, R.id.edit_options_setting_rg, "field 'editOptionsSettingRg'", RadioGroup.class);
        target.noLimitRb = Utils.findRequiredViewAsType(source, R.id.no_limit_rb, "field 'noLimitRb'", RadioButton.class);
        target.oneSecondRb = Utils.findRequiredViewAsType(source, R.id.one_second_rb, "field 'oneSecondRb'", RadioButton.class);
        target.fiveSecondRb = Utils.findRequiredViewAsType(source, R.id.five_second_rb, "field 'fiveSecondRb'", RadioButton.class);
        target.tenSecondRb = Utils.findRequiredViewAsType(source, R.id.ten_second_rb, "field 'tenSecondRb'", RadioButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editOptionsSettingRg = null;
        target.noLimitRb = null;
        target.oneSecondRb = null;
        target.fiveSecondRb = null;
        target.tenSecondRb = null;

        this.target = null;
    }
}

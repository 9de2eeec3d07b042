/*
 * Wires the twelve views of a normal option row into the holder's fields and releases them on
 * unbind. The constructor resolves each field by resource id inside the given source view. Each
 * lookup throws, naming the field, if the view is absent or of another type. unbind then nulls
 * every field and the stored target, so it may run only once per binding.
 */
package com.renvafen.muxi.maker.creatarea.edittextoptions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class EditTextOptionsAdapter$EditOptionsNormalVH_ViewBinding<T extends EditTextOptionsAdapter.EditOptionsNormalVH> implements Unbinder {
    /**
     * Set only between construction and unbind; null marks the binding as already cleared.
     */
    protected T target;

    /**
     * Expects source to be the inflated normal row; all twelve lookups run against it before the
     * holder is used.
     */
    public EditTextOptionsAdapter$EditOptionsNormalVH_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text is the field description used in the failure message when this id is
        // missing from the row layout.
        target.textOptionsTitle = Utils.findRequiredViewAsType(source, R.id.text_options_title, "field 'textOptionsTitle'", TextView.class);
        target.textOptionsOperateIv = Utils.findRequiredViewAsType(source, R.id.text_options_operate_iv, "field 'textOptionsOperateIv'", ImageView.class);
        target.textOptionsConditionTv = Utils.findRequiredViewAsType(source, R.id.text_options_condition_tv, "field 'textOptionsConditionTv'", TextView.class);
        target.qcMakerEditConditionDiffTitleLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_edit_condition_diff_title_ll, "field 'qcMakerEditConditionDiffTitleLl'", LinearLayout.class);
        target.conditionDiffConditionValueTv = Utils.findRequiredViewAsType(source, R.id.condition_diff_condition_value_tv, "field 'conditionDiffConditionValueTv'", TextView.class);
        target.conditionDiffConditionWayValueTv = Utils.findRequiredViewAsType(source, R.id.condition_diff_condition_way_value_tv, "field 'conditionDiffConditionWayValueTv'", TextView.class);
        target.conditionDiffConditionResultValueTv = Utils.findRequiredViewAsType(source, R.id.condition_diff_condition_result_value_tv, "field 'conditionDiffConditionResultValueTv'", TextView.class);
        target.qcMakerEditConditionDiffSettingLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_edit_condition_diff_setting_ll, "field 'qcMakerEditConditionDiffSettingLl'", LinearLayout.class);
        target.conditionOperateLl = Utils.findRequiredViewAsType(source, R.id.condition_operate_ll, "field 'conditionOperateLl'", LinearLayout.class);
        target.conditionDiffSure = Utils.findRequiredViewAsType(source, R.id.condition_diff_sure, "field 'conditionDiffSure'", TextView.class);
        target.conditionDiffCancel = Utils.findRequiredViewAsType(source, R.id.condition_diff_cancel, "field 'conditionDiffCancel'", TextView.class);
        target.qcMakerTextOptionsConditionLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_text_options_condition_ll, "field 'qcMakerTextOptionsConditionLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is cleared here, one for one, so a field added above
        // needs its matching line here.
        target.textOptionsTitle = null;
        target.textOptionsOperateIv = null;
        target.textOptionsConditionTv = null;
        target.qcMakerEditConditionDiffTitleLl = null;
        target.conditionDiffConditionValueTv = null;
        target.conditionDiffConditionWayValueTv = null;
        target.conditionDiffConditionResultValueTv = null;
        target.qcMakerEditConditionDiffSettingLl = null;
        target.conditionOperateLl = null;
        target.conditionDiffSure = null;
        target.conditionDiffCancel = null;
        target.qcMakerTextOptionsConditionLl = null;

        // Cleared last so the guard above rejects any later call.
        this.target = null;
    }
}

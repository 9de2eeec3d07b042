/*
 * Attaches eleven views, found by resource id under a source view, to the fields of an
 * AutoAccessConditionAdapter.DetermineVH holder, and later detaches them. The constructor does all
 * the lookups at once, and unbind() nulls every field it set. Each instance serves a single
 * holder: build it with that holder's item view, then call unbind() at most once.
 */
package com.renvafen.muxi.maker.endsetting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class AutoAccessConditionAdapter$DetermineVH_ViewBinding<T extends AutoAccessConditionAdapter.DetermineVH> implements Unbinder {
    /**
     * Holder whose fields get filled in; it stays null once unbind() has run, which is how a
     * second unbind() is detected.
     */
    protected T target;

    /**
     * source must be the root holding every id below, or the binding fails partway, leaving
     * earlier fields set.
     */
    public AutoAccessConditionAdapter$DetermineVH_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not a
        // TextView, using the quoted field name in its message.
        target.judgeConditionDiffTv = Utils.findRequiredViewAsType(source, R.id.judge_condition_diff_tv, "field 'judgeConditionDiffTv'", TextView.class);
        target.judgeConditionDiffWayTv = Utils.findRequiredViewAsType(source, R.id.judge_condition_diff_way_tv, "field 'judgeConditionDiffWayTv'", TextView.class);
        target.judgeConditionDiffResultTv = Utils.findRequiredViewAsType(source, R.id.judge_condition_diff_result_tv, "field 'judgeConditionDiffResultTv'", TextView.class);
        target.qcMakerEditConditionDiffTitleLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_edit_condition_diff_title_ll, "field 'qcMakerEditConditionDiffTitleLl'", LinearLayout.class);
        target.conditionDiffConditionValueTv = Utils.findRequiredViewAsType(source, R.id.condition_diff_condition_value_tv, "field 'conditionDiffConditionValueTv'", TextView.class);
        target.conditionDiffConditionWayValueTv = Utils.findRequiredViewAsType(source, R.id.condition_diff_condition_way_value_tv, "field 'conditionDiffConditionWayValueTv'", TextView.class);
        target.conditionDiffConditionResultValueTv = Utils.findRequiredViewAsType(source, R.id.condition_diff_condition_result_value_tv, "field 'conditionDiffConditionResultValueTv'", TextView.class);
        // The two LinearLayout fields here and the one on the next line use the same lookup with a
        // LinearLayout type check.
        target.qcMakerEditConditionDiffSettingLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_edit_condition_diff_setting_ll, "field 'qcMakerEditConditionDiffSettingLl'", LinearLayout.class);
        target.conditionOperateLl = Utils.findRequiredViewAsType(source, R.id.condition_operate_ll, "field 'conditionOperateLl'", LinearLayout.class);
        target.conditionDiffSure = Utils.findRequiredViewAsType(source, R.id.condition_diff_sure, "field 'conditionDiffSure'", TextView.class);
        target.conditionDiffCancel = Utils.findRequiredViewAsType(source, R.id.condition_diff_cancel, "field 'conditionDiffCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind() fails loudly here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.judgeConditionDiffTv = null;
        target.judgeConditionDiffWayTv = null;
        target.judgeConditionDiffResultTv = null;
        target.qcMakerEditConditionDiffTitleLl = null;
        target.conditionDiffConditionValueTv = null;
        target.conditionDiffConditionWayValueTv = null;
        target.conditionDiffConditionResultValueTv = null;
        target.qcMakerEditConditionDiffSettingLl = null;
        target.conditionOperateLl = null;
        target.conditionDiffSure = null;
        target.conditionDiffCancel = null;

        // Dropping the holder reference lets it be collected even while this binding object is
        // still held.
        this.target = null;
    }
}

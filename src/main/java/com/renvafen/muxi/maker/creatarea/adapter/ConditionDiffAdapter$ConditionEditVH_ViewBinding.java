/*
 * Binds the six TextViews of a condition row in edit mode to the fields of its view holder, and
 * clears them again. The constructor looks up each view by id under the given root and fails if
 * one is missing or has the wrong type. unbind nulls every field and then the stored holder, so
 * each binding can be released only once.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ConditionDiffAdapter$ConditionEditVH_ViewBinding<T extends ConditionDiffAdapter.ConditionEditVH>
        implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    public ConditionDiffAdapter$ConditionEditVH_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes the field name, so a view that is missing or mistyped in the layout
        // is reported by field instead of leaving the field null.
        target.mConditionItemIndexTv = Utils.findRequiredViewAsType(source, R.id.condition_item_index_tv,
                "field 'mConditionItemIndexTv'", TextView.class);
        target.mConditionItemEditDecisionTv = Utils.findRequiredViewAsType(source,
                R.id.condition_item_edit_decision_tv, "field 'mConditionItemEditDecisionTv'", TextView.class);
        target.mConditionItemEditOperationTv = Utils.findRequiredViewAsType(source,
                R.id.condition_item_edit_operation_tv, "field 'mConditionItemEditOperationTv'", TextView.class);
        target.mConditionItemEditResultTv = Utils.findRequiredViewAsType(source, R.id.condition_item_edit_result_tv,
                "field 'mConditionItemEditResultTv'", TextView.class);
        target.mConditionEditSure = Utils.findRequiredViewAsType(source, R.id.condition_edit_sure,
                "field 'mConditionEditSure'", TextView.class);
        target.mConditionEditCancel = Utils.findRequiredViewAsType(source, R.id.condition_edit_cancel,
                "field 'mConditionEditCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConditionItemIndexTv = null;
        target.mConditionItemEditDecisionTv = null;
        target.mConditionItemEditOperationTv = null;
        target.mConditionItemEditResultTv = null;
        target.mConditionEditSure = null;
        target.mConditionEditCancel = null;

        // Dropping the holder reference lets the holder be collected and arms the check above for
        // any later call.
        this.target = null;
    }
}

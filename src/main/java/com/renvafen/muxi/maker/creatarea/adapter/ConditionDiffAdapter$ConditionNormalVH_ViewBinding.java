/*
 * Binds a condition row in normal mode: the index and content TextViews, the menu ImageView and a
 * bottom divider view, which unbind releases again.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ConditionDiffAdapter$ConditionNormalVH_ViewBinding<T extends ConditionDiffAdapter.ConditionNormalVH>
        implements Unbinder {
    protected T target;

    public ConditionDiffAdapter$ConditionNormalVH_ViewBinding(T target, View source) {
        this.target = target;

        target.mConditionItemIndexTv = Utils.findRequiredViewAsType(source, R.id.condition_item_index_tv,
                "field 'mConditionItemIndexTv'", TextView.class);
        target.mConditionItemContentTv = Utils.findRequiredViewAsType(source, R.id.condition_item_content_tv,
                "field 'mConditionItemContentTv'", TextView.class);
        target.mConditionItemMenuIv = Utils.findRequiredViewAsType(source, R.id.condition_item_menu_iv,
                "field 'mConditionItemMenuIv'", ImageView.class);
        // The divider is looked up as a plain View, so any view class in the layout is accepted
        // for it.
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConditionItemIndexTv = null;
        target.mConditionItemContentTv = null;
        target.mConditionItemMenuIv = null;
        target.viewBottom = null;

        // Clearing target last means every field is nulled before the binding forgets the holder.
        this.target = null;
    }
}

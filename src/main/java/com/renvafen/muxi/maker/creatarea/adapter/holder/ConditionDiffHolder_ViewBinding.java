/*
 * Binds eleven views from a ConditionDiffHolder's layout to the holder's fields and later clears
 * them. The constructor finds each id under the given root view, casts it to the expected type and
 * stores it on the holder. unbind nulls the same fields, then drops the holder reference, so it
 * can succeed only once per binding.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ConditionDiffHolder_ViewBinding<T extends ConditionDiffHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value means the bindings are already cleared.
   */
  protected T target;

  public ConditionDiffHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts it to the given class; a missing view or a
    // view of the wrong type throws, and the quoted field name appears in the error message.
    target.mConditionMoreIv = Utils.findRequiredViewAsType(source, R.id.condition_more_iv, "field 'mConditionMoreIv'", ImageView.class);
    // The layout must declare a SwipeMenuRecyclerView (or a subclass) at this id, or the cast
    // check fails.
    target.mConditionEvenListRv = Utils.findRequiredViewAsType(source, R.id.condition_even_list_rv, "field 'mConditionEvenListRv'", SwipeMenuRecyclerView.class);
    target.mConditionAddLl = Utils.findRequiredViewAsType(source, R.id.condition_add_ll, "field 'mConditionAddLl'", LinearLayout.class);
    target.mConditionTrueNumberTv = Utils.findRequiredViewAsType(source, R.id.condition_true_number_tv, "field 'mConditionTrueNumberTv'", TextView.class);
    target.mConditionTrueTv = Utils.findRequiredViewAsType(source, R.id.condition_true_tv, "field 'mConditionTrueTv'", TextView.class);
    target.mConditionTrueRl = Utils.findRequiredViewAsType(source, R.id.condition_true_rl, "field 'mConditionTrueRl'", RelativeLayout.class);
    target.mConditionFalseNumberTv = Utils.findRequiredViewAsType(source, R.id.condition_false_number_tv, "field 'mConditionFalseNumberTv'", TextView.class);
    target.mConditionFalseTv = Utils.findRequiredViewAsType(source, R.id.condition_false_tv, "field 'mConditionFalseTv'", TextView.class);
    target.mConditionFalseRl = Utils.findRequiredViewAsType(source, R.id.condition_false_rl, "field 'mConditionFalseRl'", RelativeLayout.class);
    target.conditionCheck = Utils.findRequiredViewAsType(source, R.id.condition_check, "field 'conditionCheck'", CheckBox.class);
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_iv, "field 'mPrompt'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and fails here instead of clearing fields on an unbound
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the views, so the holder no longer keeps the layout alive after
    // unbind.
    target.mConditionMoreIv = null;
    target.mConditionEvenListRv = null;
    target.mConditionAddLl = null;
    target.mConditionTrueNumberTv = null;
    target.mConditionTrueTv = null;
    target.mConditionTrueRl = null;
    target.mConditionFalseNumberTv = null;
    target.mConditionFalseTv = null;
    target.mConditionFalseRl = null;
    target.conditionCheck = null;
    target.mPrompt = null;

    // Clearing target last is what makes the guard above trip on any later call.
    this.target = null;
  }
}

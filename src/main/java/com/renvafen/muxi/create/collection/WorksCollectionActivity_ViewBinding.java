/*
 * Binds WorksCollectionActivity's annotated fields to views found under the source view, and sends
 * clicks on the back row to onViewClicked. Every lookup is required, so a layout missing any of
 * these ids fails here rather than leaving a null field. unbind clears every field, detaches the
 * click listener and marks the binding as cleared.
 */
package com.renvafen.muxi.create.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class WorksCollectionActivity_ViewBinding<T extends WorksCollectionActivity> implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View commonBackRlView;

  public WorksCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonBackIv = Utils.findRequiredViewAsType(source, R.id.common_back_iv, "field 'commonBackIv'", ImageView.class);
    target.commonBackTv = Utils.findRequiredViewAsType(source, R.id.common_back_tv, "field 'commonBackTv'", TextView.class);
    // The back row is first fetched as a plain View because the same view serves both the field
    // and the click handler. It is cast once it has been found.
    view = Utils.findRequiredView(source, R.id.common_back_rl, "field 'commonBackRl' and method 'onViewClicked'");
    target.commonBackRl = Utils.castView(view, R.id.common_back_rl, "field 'commonBackRl'", RelativeLayout.class);
    commonBackRlView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so a
    // double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.commonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'commonTitleTv'", TextView.class);
    target.commonSaveTv = Utils.findRequiredViewAsType(source, R.id.common_save_tv, "field 'commonSaveTv'", TextView.class);
    target.commonTitleRl = Utils.findRequiredViewAsType(source, R.id.common_title_rl, "field 'commonTitleRl'", RelativeLayout.class);
    target.workListCollectionRv = Utils.findRequiredViewAsType(source, R.id.work_list_collection_rv, "field 'workListCollectionRv'", SwipeMenuRecyclerView.class);
    target.bottomCollectionTv = Utils.findRequiredViewAsType(source, R.id.bottom_collection_tv, "field 'bottomCollectionTv'", TextView.class);
    target.emptyCollectionRl = Utils.findRequiredViewAsType(source, R.id.empty_collection_rl, "field 'emptyCollectionRl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.commonBackIv = null;
    target.commonBackTv = null;
    target.commonBackRl = null;
    target.commonTitleTv = null;
    target.commonSaveTv = null;
    target.commonTitleRl = null;
    target.workListCollectionRv = null;
    target.bottomCollectionTv = null;
    target.emptyCollectionRl = null;

    // Removing the listener keeps the view from holding a reference back to the activity after
    // unbind.
    commonBackRlView.setOnClickListener(null);
    commonBackRlView = null;

    this.target = null;
  }
}

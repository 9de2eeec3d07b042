/*
 * Stores the related-works RecyclerView in its holder when the holder is built. unbind clears that
 * field and the target, so it can only succeed once.
 */
package com.renvafen.muxi.detail.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.detail.R;

public class DetailAdapter$BasicRelationHolder_ViewBinding<T extends DetailAdapter.BasicRelationHolder> implements Unbinder {
  protected T target;

  public DetailAdapter$BasicRelationHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.detailRelationRv = Utils.findRequiredViewAsType(source, R.id.detail_relation_rv, "field 'detailRelationRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailRelationRv = null;

    this.target = null;
  }
}

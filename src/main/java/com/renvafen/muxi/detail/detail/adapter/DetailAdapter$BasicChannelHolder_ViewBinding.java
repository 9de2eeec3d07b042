/*
 * Looks up the channel list RecyclerView for the channel holder and stores it in the holder.
 * unbind clears it, and calling unbind twice throws.
 */
package com.renvafen.muxi.detail.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.detail.R;

public class DetailAdapter$BasicChannelHolder_ViewBinding<T extends DetailAdapter.BasicChannelHolder> implements Unbinder {
  protected T target;

  public DetailAdapter$BasicChannelHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.chennelsRv = Utils.findRequiredViewAsType(source, R.id.chennels_rv, "field 'chennelsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chennelsRv = null;

    this.target = null;
  }
}

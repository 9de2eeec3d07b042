/*
 * Binds the update-log holder's height-limited list and its expand image by id and checked type.
 * unbind nulls both fields and the target, and any later unbind throws.
 */
package com.renvafen.muxi.detail.detail.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.detail.R;

public class DetailAdapter$BasicUpdateLogHolder_ViewBinding<T extends DetailAdapter.BasicUpdateLogHolder> implements Unbinder {
  protected T target;

  public DetailAdapter$BasicUpdateLogHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view is cast to the custom MaxHeightRecyclerView, so the layout must use that class for
    // this id and not a plain RecyclerView.
    target.detailUpdateLogRv = Utils.findRequiredViewAsType(source, R.id.detail_update_log_rv, "field 'detailUpdateLogRv'", MaxHeightRecyclerView.class);
    target.detailMoreUpdateIv = Utils.findRequiredViewAsType(source, R.id.detail_more_update_iv, "field 'detailMoreUpdateIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailUpdateLogRv = null;
    target.detailMoreUpdateIv = null;

    this.target = null;
  }
}

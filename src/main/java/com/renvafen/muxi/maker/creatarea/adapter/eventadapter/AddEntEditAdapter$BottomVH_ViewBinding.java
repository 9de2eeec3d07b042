/*
 * Fills the two fold-control view fields of an AddEntEditAdapter.BottomVH holder by resource id
 * from the views under source, checking each view's type, and clears them on unbind.
 */
package com.renvafen.muxi.maker.creatarea.adapter.eventadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class AddEntEditAdapter$BottomVH_ViewBinding<T extends AddEntEditAdapter.BottomVH> implements Unbinder {
  protected T target;

  public AddEntEditAdapter$BottomVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mMuxiFoldAddEventIv = Utils.findRequiredViewAsType(source, R.id.muxi_fold_add_event_iv, "field 'mMuxiFoldAddEventIv'", ImageView.class);
    target.mMuxiFoldAddEventLl = Utils.findRequiredViewAsType(source, R.id.muxi_fold_add_event_ll, "field 'mMuxiFoldAddEventLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMuxiFoldAddEventIv = null;
    target.mMuxiFoldAddEventLl = null;

    // Nulling target last makes any second unbind call fail the check above instead of clearing
    // twice.
    this.target = null;
  }
}

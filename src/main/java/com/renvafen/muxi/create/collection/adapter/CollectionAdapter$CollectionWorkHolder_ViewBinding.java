/*
 * Binds the three text views of one recycle-bin row to a CollectionWorkHolder. Each id is
 * required, so a row layout missing one fails at holder creation. unbind nulls the fields and
 * forbids a second call by throwing.
 */
package com.renvafen.muxi.create.collection.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class CollectionAdapter$CollectionWorkHolder_ViewBinding<T extends CollectionAdapter.CollectionWorkHolder> implements Unbinder {
  protected T target;

  public CollectionAdapter$CollectionWorkHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.workNameCollectionTv = Utils.findRequiredViewAsType(source, R.id.work_name_collection_tv, "field 'workNameCollectionTv'", TextView.class);
    target.restoreWorkTv = Utils.findRequiredViewAsType(source, R.id.restore_work_tv, "field 'restoreWorkTv'", TextView.class);
    target.timeDeleteWorkTv = Utils.findRequiredViewAsType(source, R.id.time_delete_work_tv, "field 'timeDeleteWorkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.workNameCollectionTv = null;
    target.restoreWorkTv = null;
    target.timeDeleteWorkTv = null;

    this.target = null;
  }
}

/*
 * Binds an EventShowAdapter.EventHolder's event icon and count badge from the views under source,
 * by resource id with a type check, and unbind clears them; EventHolder's constructor reaches this
 * class through ButterKnife.bind.
 */
package com.renvafen.muxi.maker.creatarea.adapter.eventadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class EventShowAdapter$EventHolder_ViewBinding<T extends EventShowAdapter.EventHolder> implements Unbinder {
  protected T target;

  public EventShowAdapter$EventHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.eventIv = Utils.findRequiredViewAsType(source, R.id.event_iv, "field 'eventIv'", ImageView.class);
    target.eventCountTv = Utils.findRequiredViewAsType(source, R.id.event_count_tv, "field 'eventCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the holder's references to its views; a repeated unbind throws
    // instead.
    target.eventIv = null;
    target.eventCountTv = null;

    this.target = null;
  }
}

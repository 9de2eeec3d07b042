/*
 * Binds the icon, name and row-container views of an AddtionEventAdapter.EventViewHolder from its
 * item view by id, and releases them on unbind; the holder's ButterKnife.bind call leads here.
 */
package com.renvafen.muxi.maker.creatarea.dialog.addtionevent;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class AddtionEventAdapter$EventViewHolder_ViewBinding<T extends AddtionEventAdapter.EventViewHolder> implements Unbinder {
  protected T target;

  public AddtionEventAdapter$EventViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.eventIcon = Utils.findRequiredViewAsType(source, R.id.event_icon, "field 'eventIcon'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventRl = Utils.findRequiredViewAsType(source, R.id.event_rl, "field 'eventRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here; otherwise the three holder fields and then target are nulled so
    // the views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventIcon = null;
    target.eventName = null;
    target.eventRl = null;

    this.target = null;
  }
}

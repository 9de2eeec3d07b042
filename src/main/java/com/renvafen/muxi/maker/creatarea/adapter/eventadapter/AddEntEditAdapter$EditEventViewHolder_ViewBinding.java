/*
 * Fills an AddEntEditAdapter.EditEventViewHolder's icon, message text and delete icon from the
 * views under source, looking each up by resource id and checking its type; unbind sets all three
 * back to null.
 */
package com.renvafen.muxi.maker.creatarea.adapter.eventadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class AddEntEditAdapter$EditEventViewHolder_ViewBinding<T extends AddEntEditAdapter.EditEventViewHolder> implements Unbinder {
  protected T target;

  public AddEntEditAdapter$EditEventViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.eventIv = Utils.findRequiredViewAsType(source, R.id.event_iv, "field 'eventIv'", ImageView.class);
    target.eventEditMsg = Utils.findRequiredViewAsType(source, R.id.event_edit_msg, "field 'eventEditMsg'", TextView.class);
    target.eventDeleteIv = Utils.findRequiredViewAsType(source, R.id.event_delete_iv, "field 'eventDeleteIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets unbind reject a second call with
    // IllegalStateException, since the field is nulled at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventIv = null;
    target.eventEditMsg = null;
    target.eventDeleteIv = null;

    this.target = null;
  }
}

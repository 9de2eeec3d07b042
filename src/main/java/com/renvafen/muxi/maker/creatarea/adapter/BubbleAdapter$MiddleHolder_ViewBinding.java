/*
 * Attaches a MiddleHolder's ten view fields to children of its item layout and detaches them. The
 * constructor keeps the holder and resolves the fields by id in source. unbind sets them, and then
 * the stored holder, to null, and a second unbind throws.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.maker.R;

/**
 * Typed on MiddleHolder subtypes, so the fields are set on the holder passed in.
 */
public class BubbleAdapter$MiddleHolder_ViewBinding<T extends BubbleAdapter.MiddleHolder> implements Unbinder {
  protected T target;

  /**
   * A missing id or a view of another class stops construction with IllegalStateException naming
   * the field. Both event lists must be MaxHeightRecyclerView, and bubble_ll must be a
   * LinearLayout.
   */
  public BubbleAdapter$MiddleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.middleTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middleTv'", TextView.class);
    target.eventAddIv = Utils.findRequiredViewAsType(source, R.id.event_add_iv, "field 'eventAddIv'", ImageView.class);
    target.bubbleMsgTv = Utils.findRequiredViewAsType(source, R.id.bubble_msg_tv, "field 'bubbleMsgTv'", TextView.class);
    target.bubbleLl = Utils.findRequiredViewAsType(source, R.id.bubble_ll, "field 'bubbleLl'", LinearLayout.class);
    target.eventIconsRv = Utils.findRequiredViewAsType(source, R.id.event_icons_rv, "field 'eventIconsRv'", MaxHeightRecyclerView.class);
    target.expandEventIconsIv = Utils.findRequiredViewAsType(source, R.id.expand_event_icons_iv, "field 'expandEventIconsIv'", ImageView.class);
    target.eventLl = Utils.findRequiredViewAsType(source, R.id.event_ll, "field 'eventLl'", LinearLayout.class);
    target.eventRl = Utils.findRequiredViewAsType(source, R.id.event_rl, "field 'eventRl'", RelativeLayout.class);
    target.eventDetailRv = Utils.findRequiredViewAsType(source, R.id.event_detail_rv, "field 'eventDetailRv'", MaxHeightRecyclerView.class);
    target.eventDetailRl = Utils.findRequiredViewAsType(source, R.id.event_detail_rl, "field 'eventDetailRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Null only after an earlier unbind, since target is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.middleTv = null;
    target.eventAddIv = null;
    target.bubbleMsgTv = null;
    target.bubbleLl = null;
    target.eventIconsRv = null;
    target.expandEventIconsIv = null;
    target.eventLl = null;
    target.eventRl = null;
    target.eventDetailRv = null;
    target.eventDetailRl = null;

    this.target = null;
  }
}

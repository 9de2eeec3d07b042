/*
 * Attaches a CGHolder's fifteen view fields to child views of an item layout and detaches them
 * again. The constructor keeps the holder and resolves every field by id within source. unbind
 * nulls the same fields and then the stored holder, so each binding supports one unbind after
 * construction. Unlike the CGEditHolder binding, this layout needs bubble_ll to be a LinearLayout,
 * and it adds event views, two of which are MaxHeightRecyclerView.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.maker.R;

/**
 * Generic over CGHolder subtypes, so the same binding fills fields on a subclass instance.
 */
public class BubbleAdapter$CGHolder_ViewBinding<T extends BubbleAdapter.CGHolder> implements Unbinder {
  protected T target;

  /**
   * ButterKnife raises IllegalStateException, naming the field string, when an id is missing from
   * source or its view is not of the requested class. A failure stops construction, leaving later
   * fields unset. Field bubbleContenLl takes the view whose id is bubble_content_ll.
   */
  public BubbleAdapter$CGHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.middleTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middleTv'", TextView.class);
    target.eventAddIv = Utils.findRequiredViewAsType(source, R.id.event_add_iv, "field 'eventAddIv'", ImageView.class);
    target.cgIv = Utils.findRequiredViewAsType(source, R.id.cg_iv, "field 'cgIv'", ImageView.class);
    target.qcMakerRealCg = Utils.findRequiredViewAsType(source, R.id.qc_maker_real_cg, "field 'qcMakerRealCg'", ImageView.class);
    target.qcMakerChoiceCgFrameLayout = Utils.findRequiredViewAsType(source, R.id.qc_maker_cg_frame_layout, "field 'qcMakerChoiceCgFrameLayout'", FrameLayout.class);
    target.qcMakerUpdateCgTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_update_cg_tv, "field 'qcMakerUpdateCgTv'", TextView.class);
    target.bubbleMsgTv = Utils.findRequiredViewAsType(source, R.id.bubble_msg_tv, "field 'bubbleMsgTv'", TextView.class);
    target.bubbleLl = Utils.findRequiredViewAsType(source, R.id.bubble_ll, "field 'bubbleLl'", LinearLayout.class);
    target.eventIconsRv = Utils.findRequiredViewAsType(source, R.id.event_icons_rv, "field 'eventIconsRv'", MaxHeightRecyclerView.class);
    target.expandEventIconsIv = Utils.findRequiredViewAsType(source, R.id.expand_event_icons_iv, "field 'expandEventIconsIv'", ImageView.class);
    target.eventDetailRv = Utils.findRequiredViewAsType(source, R.id.event_detail_rv, "field 'eventDetailRv'", MaxHeightRecyclerView.class);
    target.eventDetailRl = Utils.findRequiredViewAsType(source, R.id.event_detail_rl, "field 'eventDetailRl'", RelativeLayout.class);
    target.eventLl = Utils.findRequiredViewAsType(source, R.id.event_ll, "field 'eventLl'", LinearLayout.class);
    target.eventRl = Utils.findRequiredViewAsType(source, R.id.event_rl, "field 'eventRl'", RelativeLayout.class);
    target.bubbleContenLl = Utils.findRequiredViewAsType(source, R.id.bubble_content_ll, "field 'bubbleContenLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference means the holder no longer points at the layout's views once
    // unbound.
    target.middleTv = null;
    target.eventAddIv = null;
    target.cgIv = null;
    target.qcMakerRealCg = null;
    target.qcMakerChoiceCgFrameLayout = null;
    target.qcMakerUpdateCgTv = null;
    target.bubbleMsgTv = null;
    target.bubbleLl = null;
    target.eventIconsRv = null;
    target.expandEventIconsIv = null;
    target.eventDetailRv = null;
    target.eventDetailRl = null;
    target.eventLl = null;
    target.eventRl = null;
    target.bubbleContenLl = null;

    this.target = null;
  }
}

/*
 * Binds all sixteen views of the basic-info section into its holder. The constructor looks up each
 * id in the inflated layout, casts it to the declared widget type and assigns it to the matching
 * holder field. unbind nulls every one of those fields and then the target, so the holder no
 * longer references the views. Calling unbind again throws instead of clearing twice.
 */
package com.renvafen.muxi.detail.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.control.LeftIconButton;

public class DetailAdapter$BasicInfoHolder_ViewBinding<T extends DetailAdapter.BasicInfoHolder> implements Unbinder {
  protected T target;

  public DetailAdapter$BasicInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup here is required, so the layout must contain all sixteen ids with these types.
    // Otherwise construction fails on the first one missing, with the field named in the message.
    target.gameTitleTv = Utils.findRequiredViewAsType(source, R.id.game_title_tv, "field 'gameTitleTv'", TextView.class);
    target.gameImageIv = Utils.findRequiredViewAsType(source, R.id.game_image_iv, "field 'gameImageIv'", ImageView.class);
    target.gameSign = Utils.findRequiredViewAsType(source, R.id.game_sign, "field 'gameSign'", ImageView.class);
    target.zuthorNameTv = Utils.findRequiredViewAsType(source, R.id.zuthor_name_tv, "field 'zuthorNameTv'", TextView.class);
    // Uses the same id as the author section's follow button, but the search only covers this
    // item's own view tree, so the two do not collide.
    target.followLb = Utils.findRequiredViewAsType(source, R.id.follow_lb, "field 'followLb'", LeftIconButton.class);
    target.gameInfoMiniTv = Utils.findRequiredViewAsType(source, R.id.game_info_mini_tv, "field 'gameInfoMiniTv'", TextView.class);
    target.gameTagTv = Utils.findRequiredViewAsType(source, R.id.game_tag_tv, "field 'gameTagTv'", TextView.class);
    target.rewardLb = Utils.findRequiredViewAsType(source, R.id.reward_lb, "field 'rewardLb'", LeftIconButton.class);
    target.praiceLb = Utils.findRequiredViewAsType(source, R.id.praice_lb, "field 'praiceLb'", LeftIconButton.class);
    // The id and the field name differ here; the binding goes by the id, and the quoted text only
    // labels the field in error messages.
    target.collecLb = Utils.findRequiredViewAsType(source, R.id.collect_lb, "field 'collecLb'", LeftIconButton.class);
    target.shareLb = Utils.findRequiredViewAsType(source, R.id.share_lb, "field 'shareLb'", LeftIconButton.class);
    target.detailMonthCrystalnumTv = Utils.findRequiredViewAsType(source, R.id.detail_month_crystalnum_tv, "field 'detailMonthCrystalnumTv'", TextView.class);
    target.detailPariseTv = Utils.findRequiredViewAsType(source, R.id.detail_parise_tv, "field 'detailPariseTv'", TextView.class);
    target.praiceAnimTv = Utils.findRequiredViewAsType(source, R.id.praice_anim_tv, "field 'praiceAnimTv'", TextView.class);
    target.detailColloctNumTv = Utils.findRequiredViewAsType(source, R.id.detail_colloct_num_tv, "field 'detailColloctNumTv'", TextView.class);
    target.detailShareNumTv = Utils.findRequiredViewAsType(source, R.id.detail_share_num_tv, "field 'detailShareNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is set to null as the last step below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gameTitleTv = null;
    target.gameImageIv = null;
    target.gameSign = null;
    target.zuthorNameTv = null;
    target.followLb = null;
    target.gameInfoMiniTv = null;
    target.gameTagTv = null;
    target.rewardLb = null;
    target.praiceLb = null;
    target.collecLb = null;
    target.shareLb = null;
    target.detailMonthCrystalnumTv = null;
    target.detailPariseTv = null;
    target.praiceAnimTv = null;
    target.detailColloctNumTv = null;
    target.detailShareNumTv = null;

    this.target = null;
  }
}

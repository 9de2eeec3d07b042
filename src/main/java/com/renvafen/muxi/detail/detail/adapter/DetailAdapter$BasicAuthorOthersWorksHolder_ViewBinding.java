/*
 * Wires the author-others section holder to its views. The constructor looks up five views by id
 * in the item view, casts each one to its declared type and stores it in the holder's fields.
 * unbind clears those fields and drops the holder reference, so a second unbind throws.
 */
package com.renvafen.muxi.detail.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.control.LeftIconButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class DetailAdapter$BasicAuthorOthersWorksHolder_ViewBinding<T extends DetailAdapter.BasicAuthorOthersWorksHolder> implements Unbinder {
  protected T target;

  public DetailAdapter$BasicAuthorOthersWorksHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.authorInfoLl = Utils.findRequiredViewAsType(source, R.id.author_info_ll, "field 'authorInfoLl'", LinearLayout.class);
    target.authorHeadIv = Utils.findRequiredViewAsType(source, R.id.author_head_iv, "field 'authorHeadIv'", RoundedImageView.class);
    target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'authorNameTv'", TextView.class);
    target.followLb = Utils.findRequiredViewAsType(source, R.id.follow_lb, "field 'followLb'", LeftIconButton.class);
    target.detailAuthorOthersRv = Utils.findRequiredViewAsType(source, R.id.detail_author_others_rv, "field 'detailAuthorOthersRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorInfoLl = null;
    target.authorHeadIv = null;
    target.authorNameTv = null;
    target.followLb = null;
    target.detailAuthorOthersRv = null;

    this.target = null;
  }
}

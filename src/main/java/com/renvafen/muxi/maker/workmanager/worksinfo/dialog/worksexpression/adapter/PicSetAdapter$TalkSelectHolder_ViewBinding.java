/*
 * Binds the two image fields of a PicSetAdapter.TalkSelectHolder to the views with ids
 * talk_select_iv and talk_select_pic_iv. Each lookup throws if the id is missing or the view is
 * not an ImageView.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class PicSetAdapter$TalkSelectHolder_ViewBinding<T extends PicSetAdapter.TalkSelectHolder> implements Unbinder {
  protected T target;

  public PicSetAdapter$TalkSelectHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.talkSelectIv = Utils.findRequiredViewAsType(source, R.id.talk_select_iv, "field 'talkSelectIv'", ImageView.class);
    target.talkSelectPicIv = Utils.findRequiredViewAsType(source, R.id.talk_select_pic_iv, "field 'talkSelectPicIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.talkSelectIv = null;
    target.talkSelectPicIv = null;

    this.target = null;
  }
}

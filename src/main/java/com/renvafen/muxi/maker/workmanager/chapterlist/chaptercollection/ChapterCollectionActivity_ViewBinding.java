/*
 * Wires the activity's view fields and its back-button click. The constructor looks up each view
 * in the source layout by id and assigns it to the matching field, and unbind reverses this by
 * clearing the fields and detaching the click listener. An instance can be unbound only once.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ChapterCollectionActivity_ViewBinding<T extends ChapterCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the back-button container.
   */
  private View viewCommonBackRl;

  public ChapterCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the id is absent or the view
    // has another type.
    target.mCommonBackIv = Utils.findRequiredViewAsType(source, R.id.common_back_iv, "field 'mCommonBackIv'", ImageView.class);
    target.mCommonBackTv = Utils.findRequiredViewAsType(source, R.id.common_back_tv, "field 'mCommonBackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_back_rl, "field 'mCommonBackRl' and method 'onViewClicked'");
    target.mCommonBackRl = Utils.castView(view, R.id.common_back_rl, "field 'mCommonBackRl'", RelativeLayout.class);
    viewCommonBackRl = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
    // quick double taps call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mCommonSaveTv = Utils.findRequiredViewAsType(source, R.id.common_save_tv, "field 'mCommonSaveTv'", TextView.class);
    target.mCommonTitleRl = Utils.findRequiredViewAsType(source, R.id.common_title_rl, "field 'mCommonTitleRl'", RelativeLayout.class);
    target.mChapterListCollectionRv = Utils.findRequiredViewAsType(source, R.id.chapter_list_collection_rv, "field 'mChapterListCollectionRv'", RecyclerView.class);
    target.mBottomCollectionTv = Utils.findRequiredViewAsType(source, R.id.bottom_collection_tv, "field 'mBottomCollectionTv'", TextView.class);
    target.mEmptyCollectionRl = Utils.findRequiredViewAsType(source, R.id.empty_collection_rl, "field 'mEmptyCollectionRl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonBackIv = null;
    target.mCommonBackTv = null;
    target.mCommonBackRl = null;
    target.mCommonTitleTv = null;
    target.mCommonSaveTv = null;
    target.mCommonTitleRl = null;
    target.mChapterListCollectionRv = null;
    target.mBottomCollectionTv = null;
    target.mEmptyCollectionRl = null;

    // Detaching the listener drops its reference to the activity.
    viewCommonBackRl.setOnClickListener(null);
    viewCommonBackRl = null;

    this.target = null;
  }
}

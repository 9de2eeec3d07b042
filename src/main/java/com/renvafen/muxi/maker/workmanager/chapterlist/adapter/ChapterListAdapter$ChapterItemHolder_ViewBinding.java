/*
 * Looks up each view of a chapter row by resource id inside the inflated row view and stores it in
 * the matching field of a ChapterItemHolder, then nulls those fields again on unbind. The
 * constructor has to run before the adapter reads any of these fields, because onBindViewHolder
 * uses them directly. Unbind works only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

/**
 * Keeps the filled holder so unbind can clear the same fields; it becomes null once unbind has
 * run.
 */
public class ChapterListAdapter$ChapterItemHolder_ViewBinding<T extends ChapterListAdapter.ChapterItemHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the row layout or the view has another
   * type, and the quoted field name appears in that error.
   */
  public ChapterListAdapter$ChapterItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup stands alone, so a failure partway through leaves the earlier fields set and the
    // later ones unset.
    target.mChapterContentRl = Utils.findRequiredViewAsType(source, R.id.chapter_content_rl, "field 'mChapterContentRl'", RelativeLayout.class);
    target.chapterTypeTv = Utils.findRequiredViewAsType(source, R.id.chapter_type_tv, "field 'chapterTypeTv'", TextView.class);
    target.chapterNameTv = Utils.findRequiredViewAsType(source, R.id.chapter_name_tv, "field 'chapterNameTv'", TextView.class);
    target.chapterOprIv = Utils.findRequiredViewAsType(source, R.id.chapter_opr_iv, "field 'chapterOprIv'", ImageView.class);
    target.chapterIconIv = Utils.findRequiredViewAsType(source, R.id.chapter_icon_iv, "field 'chapterIconIv'", ImageView.class);
    target.chapterExpressTv = Utils.findRequiredViewAsType(source, R.id.chapter_express_tv, "field 'chapterExpressTv'", TextView.class);
    target.chapterMusicIv = Utils.findRequiredViewAsType(source, R.id.chapter_music_iv, "field 'chapterMusicIv'", ImageView.class);
    target.chapterBgIv = Utils.findRequiredViewAsType(source, R.id.chapter_bg_iv, "field 'chapterBgIv'", ImageView.class);
    target.chapterJumpinIv = Utils.findRequiredViewAsType(source, R.id.chapter_jumpin_iv, "field 'chapterJumpinIv'", ImageView.class);
    target.chapterJumpoutIv = Utils.findRequiredViewAsType(source, R.id.chapter_jumpout_iv, "field 'chapterJumpoutIv'", ImageView.class);
    target.chapterWordsCountTv = Utils.findRequiredViewAsType(source, R.id.chapter_words_count_tv, "field 'chapterWordsCountTv'", TextView.class);
    target.chapterItemEditRb = Utils.findRequiredViewAsType(source, R.id.chapter_item_edit_rb, "field 'chapterItemEditRb'", RadioButton.class);
    target.chapterItemTryRb = Utils.findRequiredViewAsType(source, R.id.chapter_item_try_rb, "field 'chapterItemTryRb'", RadioButton.class);
    target.chapterItemCopyRb = Utils.findRequiredViewAsType(source, R.id.chapter_item_copy_rb, "field 'chapterItemCopyRb'", RadioButton.class);
    target.chapterItemDeleteRb = Utils.findRequiredViewAsType(source, R.id.chapter_item_delete_rb, "field 'chapterItemDeleteRb'", RadioButton.class);
    target.chapterItemChangeRb = Utils.findRequiredViewAsType(source, R.id.chapter_item_change_rb, "field 'chapterItemChangeRb'", RadioButton.class);
    // The adapter shows this radio group for the selected row only and hides it for every other
    // row.
    target.chapterItemRg = Utils.findRequiredViewAsType(source, R.id.chapter_item_rg, "field 'chapterItemRg'", RadioGroup.class);
    target.chapterLayoutLl = Utils.findRequiredViewAsType(source, R.id.chapter_layout_ll, "field 'chapterLayoutLl'", LinearLayout.class);
    // These two views form the fallback that the adapter shows in place of mChapterContentRl when
    // a chapter cannot be opened.
    target.chapterCanNotOpenRl = Utils.findRequiredViewAsType(source, R.id.chapter_can_not_open_rl, "field 'chapterCanNotOpenRl'", RelativeLayout.class);
    target.chapterCanNotNameTv = Utils.findRequiredViewAsType(source, R.id.chapter_can_not_name_tv, "field 'chapterCanNotNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first, so the null check and all the clearing act on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views; any adapter code that
    // read them afterwards would get a NullPointerException.
    target.mChapterContentRl = null;
    target.chapterTypeTv = null;
    target.chapterNameTv = null;
    target.chapterOprIv = null;
    target.chapterIconIv = null;
    target.chapterExpressTv = null;
    target.chapterMusicIv = null;
    target.chapterBgIv = null;
    target.chapterJumpinIv = null;
    target.chapterJumpoutIv = null;
    target.chapterWordsCountTv = null;
    target.chapterItemEditRb = null;
    target.chapterItemTryRb = null;
    target.chapterItemCopyRb = null;
    target.chapterItemDeleteRb = null;
    target.chapterItemChangeRb = null;
    target.chapterItemRg = null;
    target.chapterLayoutLl = null;
    target.chapterCanNotOpenRl = null;
    target.chapterCanNotNameTv = null;

    // Clearing target marks the bindings as released, which is what makes a repeated unbind throw.
    this.target = null;
  }
}

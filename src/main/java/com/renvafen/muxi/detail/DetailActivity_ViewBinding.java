/*
 * Wires a DetailActivity to its layout. The constructor finds each required view in the source
 * hierarchy by id, stores it in the matching field of the target, and attaches debounced click
 * listeners that call the activity's handler methods. The five clickable views are also kept in
 * private fields so that unbind can detach their listeners later. unbind may run only once per
 * binding: it clears the target's view fields, removes the listeners and drops the target.
 */
package com.renvafen.muxi.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.smtt.sdk.WebView;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and cleared by unbind, whose null check uses
   * it to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same view is also stored in the
   * target's detailBackIv field.
   */
  private View viewDetailBackIv;

  private View viewTitleBottomRl;

  private View viewDetailBackWhiteIv;

  private View viewDetailShareIv;

  private View viewDetailTitleShareIv;

  /**
   * Each required lookup throws if the id is missing from source, and the quoted description names
   * the field or method in the error. A layout lacking any of these ids therefore fails at bind
   * time instead of leaving a null field.
   */
  public DetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.detailWorkWeb = Utils.findRequiredViewAsType(source, R.id.detail_work_web, "field 'detailWorkWeb'", WebView.class);
    View view;
    // Looked up as a plain View first because it serves as the listener host, and after castView
    // checks its type it is also stored as an ImageView field.
    view = Utils.findRequiredView(source, R.id.detail_back_iv, "field 'detailBackIv' and method 'onViewClicked'");
    target.detailBackIv = Utils.castView(view, R.id.detail_back_iv, "field 'detailBackIv'", ImageView.class);
    viewDetailBackIv = view;
    // The anonymous listener captures target, so this view refers to the activity until unbind
    // clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.detailBottomLayout = Utils.findRequiredViewAsType(source, R.id.detail_bottom_layout, "field 'detailBottomLayout'", LinearLayout.class);
    target.detailDetailRb = Utils.findRequiredViewAsType(source, R.id.detail_detail_rb, "field 'detailDetailRb'", RadioButton.class);
    target.detailStoryLineRb = Utils.findRequiredViewAsType(source, R.id.detail_story_line_rb, "field 'detailStoryLineRb'", RadioButton.class);
    target.detailCommentRb = Utils.findRequiredViewAsType(source, R.id.detail_comment_rb, "field 'detailCommentRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.title_bottom_rl, "field 'titleBottomRl' and method 'onTitleClick'");
    target.titleBottomRl = Utils.castView(view, R.id.title_bottom_rl, "field 'titleBottomRl'", RelativeLayout.class);
    viewTitleBottomRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onTitleClick receives the clicked view as an argument.
        target.onTitleClick(p0);
      }
    });
    // Both back buttons call the same argument-less onViewClicked, so the handler cannot tell
    // which one was tapped.
    view = Utils.findRequiredView(source, R.id.detail_back_white_iv, "field 'detailBackWhiteIv' and method 'onViewClicked'");
    target.detailBackWhiteIv = Utils.castView(view, R.id.detail_back_white_iv, "field 'detailBackWhiteIv'", ImageView.class);
    viewDetailBackWhiteIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.detailWorkName = Utils.findRequiredViewAsType(source, R.id.detail_work_name, "field 'detailWorkName'", TextView.class);
    target.detailNameTv = Utils.findRequiredViewAsType(source, R.id.detail_name_tv, "field 'detailNameTv'", TextView.class);
    target.commonCountTv = Utils.findRequiredViewAsType(source, R.id.common_count_tv, "field 'commonCountTv'", TextView.class);
    target.miniWorkIv = Utils.findRequiredViewAsType(source, R.id.mini_work_iv, "field 'miniWorkIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.detail_share_iv, "field 'detailShareIv' and method 'share'");
    target.detailShareIv = Utils.castView(view, R.id.detail_share_iv, "field 'detailShareIv'", ImageView.class);
    viewDetailShareIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.headRl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'headRl'", RelativeLayout.class);
    target.detailHeadBackIv = Utils.findRequiredViewAsType(source, R.id.detail_head_back_iv, "field 'detailHeadBackIv'", ImageView.class);
    target.detailHeadBackTranIv = Utils.findRequiredViewAsType(source, R.id.detail_head_back_tran_iv, "field 'detailHeadBackTranIv'", ImageView.class);
    target.titleBottomBgRiv = Utils.findRequiredViewAsType(source, R.id.title_bottom_bg_riv, "field 'titleBottomBgRiv'", RoundedImageView.class);
    // These four loading-state ids are the same ones LoadingStateView looks up, so both reach the
    // same views when given the same hierarchy.
    target.mMuxiCommonLoadingLav = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_lav, "field 'mMuxiCommonLoadingLav'", LottieAnimationView.class);
    target.mMuxiCommonLoadingFramelayout = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_framelayout, "field 'mMuxiCommonLoadingFramelayout'", FrameLayout.class);
    target.mMuxiCommonLoadingErrorLl = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_error_ll, "field 'mMuxiCommonLoadingErrorLl'", LinearLayout.class);
    target.mMuxiCommonLoadingErrorTv = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_error_tv, "field 'mMuxiCommonLoadingErrorTv'", TextView.class);
    // This view gets a listener but no field on the target; only the private reference is kept,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.detail_title_share_iv, "method 'shareG'");
    viewDetailTitleShareIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareG();
      }
    });

    // This is the only bound value that is not a view, and unbind leaves it in place.
    target.buttonBar = source.getResources().getStringArray(R.array.detail_bottom_tabs_title);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding takes exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field set in the constructor, so the target no longer refers to the view
    // hierarchy.
    target.detailWorkWeb = null;
    target.detailBackIv = null;
    target.contentFl = null;
    target.detailBottomLayout = null;
    target.detailDetailRb = null;
    target.detailStoryLineRb = null;
    target.detailCommentRb = null;
    target.titleBottomRl = null;
    target.detailBackWhiteIv = null;
    target.detailWorkName = null;
    target.detailNameTv = null;
    target.commonCountTv = null;
    target.miniWorkIv = null;
    target.detailShareIv = null;
    target.headRl = null;
    target.detailHeadBackIv = null;
    target.detailHeadBackTranIv = null;
    target.titleBottomBgRiv = null;
    target.mMuxiCommonLoadingLav = null;
    target.mMuxiCommonLoadingFramelayout = null;
    target.mMuxiCommonLoadingErrorLl = null;
    target.mMuxiCommonLoadingErrorTv = null;

    // Removing each listener drops the reference from that view back to the captured target.
    viewDetailBackIv.setOnClickListener(null);
    viewDetailBackIv = null;
    viewTitleBottomRl.setOnClickListener(null);
    viewTitleBottomRl = null;
    viewDetailBackWhiteIv.setOnClickListener(null);
    viewDetailBackWhiteIv = null;
    viewDetailShareIv.setOnClickListener(null);
    viewDetailShareIv = null;
    viewDetailTitleShareIv.setOnClickListener(null);
    viewDetailTitleShareIv = null;

    this.target = null;
  }
}

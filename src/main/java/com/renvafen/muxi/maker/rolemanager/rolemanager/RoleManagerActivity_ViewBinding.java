/*
 * Connects RoleManagerActivity's view fields to the views in its layout and sends clicks on five
 * of them to the activity's single onViewClicked method, using ButterKnife. The constructor looks
 * up every view and installs debouncing click listeners. unbind later clears the activity's fields
 * and removes those listeners. The two must run in that order, and unbind only once, because it
 * throws when the target is already gone.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renvafen.muxi.maker.R;

/**
 * Generic over T so the binding also accepts a subclass of the activity. target is set in the
 * constructor, and unbind nulls it and uses that null as its already-unbound marker.
 */
public class RoleManagerActivity_ViewBinding<T extends RoleManagerActivity> implements Unbinder {
  protected T target;

  /**
   * These five references exist only so unbind can remove their listeners. backView is the back
   * container, which is bound for clicks only and has no matching field on the activity.
   */
  private View backView;

  private View saveView;

  private View managerialRolesView;

  private View createView;

  private View loadingErrorView;

  public RoleManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has a different type, so
    // the layout must contain every id used here. The quoted text names the field in that error.
    target.mCommonBackIv = Utils.findRequiredViewAsType(source, R.id.common_back_iv, "field 'mCommonBackIv'", ImageView.class);
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    // Clickable views are first found as a plain View and kept, then cast. The same object
    // therefore gets both the activity field and the listener.
    view = Utils.findRequiredView(source, R.id.common_save_tv, "field 'mCommonSaveTv' and method 'onViewClicked'");
    target.mCommonSaveTv = Utils.castView(view, R.id.common_save_tv, "field 'mCommonSaveTv'", TextView.class);
    saveView = view;
    // Every listener calls the same onViewClicked, so the activity must branch on v's id. The
    // debouncing base class ignores further clicks until its posted re-enable runs, which blocks
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mQcMakerRoleManagerChapterNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_manager_chapterName_tv, "field 'mQcMakerRoleManagerChapterNameTv'", TextView.class);
    target.mQcMakerRoleManagerChapterRolesGv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_manager_chapter_roles_gv, "field 'mQcMakerRoleManagerChapterRolesGv'", RecyclerView.class);
    target.mQcMakerRoleManagerProjectNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_manager_projectName_tv, "field 'mQcMakerRoleManagerProjectNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_role_managerialRoles_tv, "field 'mQcMakerRoleManagerialRolesTv' and method 'onViewClicked'");
    target.mQcMakerRoleManagerialRolesTv = Utils.castView(view, R.id.qc_maker_role_managerialRoles_tv, "field 'mQcMakerRoleManagerialRolesTv'", TextView.class);
    managerialRolesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mQcMakerRoleManagerLibraryGv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_manager_library_gv, "field 'mQcMakerRoleManagerLibraryGv'", RecyclerView.class);
    target.mQcMakerRoleManagerAppearEmptyTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_manager_appear_empty_tv, "field 'mQcMakerRoleManagerAppearEmptyTv'", TextView.class);
    target.mQcMakerRoleManagerNoEmpty = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_manager_no_empty, "field 'mQcMakerRoleManagerNoEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_role_manager_create_tv, "field 'mQcMakerRoleManagerCreateTv' and method 'onViewClicked'");
    target.mQcMakerRoleManagerCreateTv = Utils.castView(view, R.id.qc_maker_role_manager_create_tv, "field 'mQcMakerRoleManagerCreateTv'", TextView.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mQcMakerRoleManagerEmpty = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_manager_empty, "field 'mQcMakerRoleManagerEmpty'", LinearLayout.class);
    target.mCommonBackTv = Utils.findRequiredViewAsType(source, R.id.common_back_tv, "field 'mCommonBackTv'", TextView.class);
    target.mMuxiCommonLoadingLav = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_lav, "field 'mMuxiCommonLoadingLav'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.muxi_common_loading_error_ll, "field 'mMuxiCommonLoadingErrorLl' and method 'onViewClicked'");
    target.mMuxiCommonLoadingErrorLl = Utils.castView(view, R.id.muxi_common_loading_error_ll, "field 'mMuxiCommonLoadingErrorLl'", LinearLayout.class);
    loadingErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMuxiCommonLoadingFramelayout = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_frameLayout, "field 'mMuxiCommonLoadingFramelayout'", FrameLayout.class);
    // Only a click handler is bound for the back container. The back image and back text are
    // separate fields looked up above.
    view = Utils.findRequiredView(source, R.id.common_back_rl, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCommonBackIv = null;
    target.mCommonTitleTv = null;
    target.mCommonSaveTv = null;
    target.mQcMakerRoleManagerChapterNameTv = null;
    target.mQcMakerRoleManagerChapterRolesGv = null;
    target.mQcMakerRoleManagerProjectNameTv = null;
    target.mQcMakerRoleManagerialRolesTv = null;
    target.mQcMakerRoleManagerLibraryGv = null;
    target.mQcMakerRoleManagerAppearEmptyTv = null;
    target.mQcMakerRoleManagerNoEmpty = null;
    target.mQcMakerRoleManagerCreateTv = null;
    target.mQcMakerRoleManagerEmpty = null;
    target.mCommonBackTv = null;
    target.mMuxiCommonLoadingLav = null;
    target.mMuxiCommonLoadingErrorLl = null;
    target.mMuxiCommonLoadingFramelayout = null;

    // Each anonymous listener captures target. Clearing the listeners stops later clicks from
    // reaching an activity whose fields are now null.
    saveView.setOnClickListener(null);
    saveView = null;
    managerialRolesView.setOnClickListener(null);
    managerialRolesView = null;
    createView.setOnClickListener(null);
    createView = null;
    loadingErrorView.setOnClickListener(null);
    loadingErrorView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Nulled last, after the fields it was used to reach; this marks the binding as unbound.
    this.target = null;
  }
}

/*
 * Looks up every view the create-area screen needs from a root view and assigns each one to a
 * field on the activity. It also routes clicks on nineteen of those views to the activity's single
 * onViewClicked method. The constructor does all the binding in one pass and also resolves the
 * status bar color. unbind reverses this by nulling each field, removing each click listener and
 * clearing the target. The class keeps its own references to the clickable views because unbind
 * still needs them after the activity's fields are null. unbind may run at most once per instance,
 * because a second call finds the target cleared and throws.
 */
package com.renvafen.muxi.maker.creatarea;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The type parameter lets any CreateAreaActivity subtype be bound with the same assignments. The
 * target must expose every field assigned below and onViewClicked as members this class can reach.
 */
public class CreateAreaActivity_ViewBinding<T extends CreateAreaActivity> implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind, and its null value
     * is what marks the bindings as cleared.
     */
    protected T target;
    /**
     * Each of these holds a view whose click listener was set in the constructor, so that unbind
     * can remove it. They stay non-null until unbind runs.
     */
    private View viewPreviewTv;
    private View viewSaveIv;
    private View viewBranchBackIv;
    private View viewBranchBackTv;
    private View viewBranchPreviewIv;
    private View viewBranchNavigationIv;
    private View viewBottomRightLayoutRl;
    private View viewLoadingErrorLl;
    private View viewCreateAllSelectTv;
    private View viewCreateSelectCancel;
    private View viewCheckPositionTv;
    private View viewCheckEmotionTv;
    private View viewCheckTextTv;
    private View viewCheckBubbleTv;
    private View viewCommonBackRl;
    private View viewModelCloseIv;
    private View viewOpenModel;
    private View viewCheckCopyTv;
    private View viewCheckDeleteTv;

    /**
     * Binding is eager. If source lacks any id referenced here, or holds it with the wrong type,
     * the Utils lookup throws, so the layout behind source must contain every one of these ids.
     * The description strings only feed that error message.
     */
    public CreateAreaActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The root is bound as EventConsumeRelativeLayout, so the layout's element for
        // crerate_main_rl must be that class and not a plain RelativeLayout.
        target.eventConsumeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.crerate_main_rl, "field 'eventConsumeRelativeLayout'", EventConsumeRelativeLayout.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // One scratch variable is reused for every view that also gets a click listener.
        View view;
        // The lookup takes two steps. findRequiredView returns the raw view that receives the
        // listener, and castView then checks and narrows its type for the field.
        view = Utils.findRequiredView(source, R.id.preview_tv, "field 'previewTv' and method 'onViewClicked'");
        target.previewTv = Utils.castView(view, R.id.preview_tv, "field 'previewTv'", TextView.class);
        viewPreviewTv = view;
        // The debouncing wrapper filters repeated clicks in quick succession, then passes the
        // clicked view to onViewClicked. Because all sources share that one method, it has to tell
        // them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The save_iv id is cast to TextView here, so the view behind it must be a TextView or a
        // subclass of it; an ImageView would make castView throw.
        view = Utils.findRequiredView(source, R.id.save_iv, "field 'saveTv' and method 'onViewClicked'");
        target.saveTv = Utils.castView(view, R.id.save_iv, "field 'saveTv'", TextView.class);
        viewSaveIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The common title bar and the main title bar are bound as plain fields with no listener.
        // Within the common title bar, only common_back_rl, further down, reports clicks, and it
        // gets no field.
        target.commonTitleRl = Utils.findRequiredViewAsType(source, R.id.common_title_rl, "field 'commonTitleRl'", RelativeLayout.class);
        target.mMainCreateAreaTitleRl = Utils.findRequiredViewAsType(source, R.id.main_create_area_title_rl, "field 'mMainCreateAreaTitleRl'", RelativeLayout.class);
        // Each control on the branch title bar (back icon, back text, preview and navigation) is
        // bound as a field and also reports to the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.branch_back_iv, "field 'mBranchBackIv' and method 'onViewClicked'");
        target.mBranchBackIv = Utils.castView(view, R.id.branch_back_iv, "field 'mBranchBackIv'", ImageView.class);
        viewBranchBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.branch_back_tv, "field 'mBranchBackTv' and method 'onViewClicked'");
        target.mBranchBackTv = Utils.castView(view, R.id.branch_back_tv, "field 'mBranchBackTv'", TextView.class);
        viewBranchBackTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.branch_preview_iv, "field 'mBranchPreviewIv' and method 'onViewClicked'");
        target.mBranchPreviewIv = Utils.castView(view, R.id.branch_preview_iv, "field 'mBranchPreviewIv'", ImageView.class);
        viewBranchPreviewIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.branch_navigation_iv, "field 'mBranchNavigationIv' and method 'onViewClicked'");
        target.mBranchNavigationIv = Utils.castView(view, R.id.branch_navigation_iv, "field 'mBranchNavigationIv'", ImageView.class);
        viewBranchNavigationIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The branch name text and the branch title bar are fields only.
        target.mBranchNameTv = Utils.findRequiredViewAsType(source, R.id.branch_name_tv, "field 'mBranchNameTv'", TextView.class);
        target.mBranchCreateAreaTitleRl = Utils.findRequiredViewAsType(source, R.id.branch_create_area_title_rl, "field 'mBranchCreateAreaTitleRl'", RelativeLayout.class);
        // The bubble list must be declared as a SwipeMenuRecyclerView in the layout, while the
        // roles list is a plain RecyclerView. addIv, bound next, gets no listener of its own.
        target.bubbleRv = Utils.findRequiredViewAsType(source, R.id.bubble_rv, "field 'bubbleRv'", SwipeMenuRecyclerView.class);
        target.rolesSelectRv = Utils.findRequiredViewAsType(source, R.id.roles_select_rv, "field 'rolesSelectRv'", RecyclerView.class);
        target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
        // This bottom-right container is bound as a RelativeLayout and is itself a click source.
        view = Utils.findRequiredView(source, R.id.bottom_right_layout_rl, "field 'bottomRightLayoutRl' and method 'onViewClicked'");
        target.bottomRightLayoutRl = Utils.castView(view, R.id.bottom_right_layout_rl, "field 'bottomRightLayoutRl'", RelativeLayout.class);
        viewBottomRightLayoutRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomLayoutRl = Utils.findRequiredViewAsType(source, R.id.bottom_layout_rl, "field 'bottomLayoutRl'", RelativeLayout.class);
        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
        target.branchEmptyLl = Utils.findRequiredViewAsType(source, R.id.branch_empty_ll, "field 'branchEmptyLl'", LinearLayout.class);
        // The loading animation, its container and the error text are fields only. Within the
        // loading group, only the error layout bound next is clickable.
        target.mMuxiCommonLoadingLav = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_lav, "field 'mMuxiCommonLoadingLav'", LottieAnimationView.class);
        target.mMuxiCommonLoadingFramelayout = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_framelayout, "field 'mMuxiCommonLoadingFramelayout'", FrameLayout.class);
        target.mMuxiCommonLoadingErrorTv = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_error_tv, "field 'mMuxiCommonLoadingErrorTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.muxi_common_loading_error_ll, "field 'mMuxiCommonLoadingErrorLl' and method 'onViewClicked'");
        target.mMuxiCommonLoadingErrorLl = Utils.castView(view, R.id.muxi_common_loading_error_ll, "field 'mMuxiCommonLoadingErrorLl'", LinearLayout.class);
        viewLoadingErrorLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // role_iv must be a RoundedImageView in the layout. The role and image-style views that
        // follow are fields only.
        target.mRoleIv = Utils.findRequiredViewAsType(source, R.id.role_iv, "field 'mRoleIv'", RoundedImageView.class);
        target.roleHeadTypeTv = Utils.findRequiredViewAsType(source, R.id.role_head_type_tv, "field 'roleHeadTypeTv'", TextView.class);
        target.mMoreImageStyleIv = Utils.findRequiredViewAsType(source, R.id.more_image_style_iv, "field 'mMoreImageStyleIv'", ImageView.class);
        target.mMoreImageStyleRl = Utils.findRequiredViewAsType(source, R.id.more_image_style_rl, "field 'mMoreImageStyleRl'", RelativeLayout.class);
        target.mBottomLeftLayoutRl = Utils.findRequiredViewAsType(source, R.id.bottom_left_layout_rl, "field 'mBottomLeftLayoutRl'", RelativeLayout.class);
        target.mCheckSelectSetRl = Utils.findRequiredViewAsType(source, R.id.check_select_set_rl, "field 'mCheckSelectSetRl'", RelativeLayout.class);
        target.mRoleBottomRl = Utils.findRequiredViewAsType(source, R.id.role_bottom_rl, "field 'mRoleBottomRl'", RelativeLayout.class);
        target.mCreateCheckSelectTitleRl = Utils.findRequiredViewAsType(source, R.id.create_check_select_title_rl, "field 'mCreateCheckSelectTitleRl'", RelativeLayout.class);
        // The select-all CheckBox gets no listener. Only the create_all_select_tv text reports
        // clicks.
        target.mCreateAllSelectCheck = Utils.findRequiredViewAsType(source, R.id.create_all_select_check, "field 'mCreateAllSelectCheck'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.create_all_select_tv, "field 'mCreateAllSelectTv' and method 'onViewClicked'");
        target.mCreateAllSelectTv = Utils.castView(view, R.id.create_all_select_tv, "field 'mCreateAllSelectTv'", TextView.class);
        viewCreateAllSelectTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.create_select_cancel, "field 'mCreateSelectCancel' and method 'onViewClicked'");
        target.mCreateSelectCancel = Utils.castView(view, R.id.create_select_cancel, "field 'mCreateSelectCancel'", TextView.class);
        viewCreateSelectCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The position, emotion, text and bubble views follow. Each is bound both as a field and
        // as a click source, so each has a kept view below for unbind.
        view = Utils.findRequiredView(source, R.id.check_position_tv, "field 'mCheckPositionTv' and method 'onViewClicked'");
        target.mCheckPositionTv = Utils.castView(view, R.id.check_position_tv, "field 'mCheckPositionTv'", TextView.class);
        viewCheckPositionTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_emotion_tv, "field 'mCheckEmotionTv' and method 'onViewClicked'");
        target.mCheckEmotionTv = Utils.castView(view, R.id.check_emotion_tv, "field 'mCheckEmotionTv'", TextView.class);
        viewCheckEmotionTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_text_tv, "field 'mCheckTextTv' and method 'onViewClicked'");
        target.mCheckTextTv = Utils.castView(view, R.id.check_text_tv, "field 'mCheckTextTv'", TextView.class);
        viewCheckTextTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_bubble_tv, "field 'mCheckBubbleTv' and method 'onViewClicked'");
        target.mCheckBubbleTv = Utils.castView(view, R.id.check_bubble_tv, "field 'mCheckBubbleTv'", TextView.class);
        viewCheckBubbleTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The count text is a field only.
        target.mCreateCheckNum = Utils.findRequiredViewAsType(source, R.id.create_check_num, "field 'mCreateCheckNum'", TextView.class);
        // From here on, views are bound for clicks only. The target has no field for them, so the
        // kept view fields are the only references this class holds.
        view = Utils.findRequiredView(source, R.id.common_back_rl, "method 'onViewClicked'");
        viewCommonBackRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.model_close_iv, "method 'onViewClicked'");
        viewModelCloseIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_model, "method 'onViewClicked'");
        viewOpenModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_copy_tv, "method 'onViewClicked'");
        viewCheckCopyTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_delete_tv, "method 'onViewClicked'");
        viewCheckDeleteTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The color is read through the source view's context, so statusBarColor is set before the
        // activity uses any of its views. It takes the white color resource.
        Context context = source.getContext();
        target.statusBarColor = ContextCompat.getColor(context, R.color.white);
    }

    /**
     * unbind clears in a fixed order: first the fields on the target, then the listeners on the
     * kept views, and last the target itself.
     */
    @Override
    public void unbind() {
        // The target is read into a local once, so the null check and every assignment below use
        // the same reference.
        T target = this.target;
        // A second call, or any call after the target was cleared, fails here with a clear message
        // instead of further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the bound views, so none of them
        // stays reachable through the activity after unbind.
        target.eventConsumeRelativeLayout = null;
        target.backIv = null;
        target.titleTv = null;
        target.previewTv = null;
        target.saveTv = null;
        target.commonTitleRl = null;
        target.mMainCreateAreaTitleRl = null;
        target.mBranchBackIv = null;
        target.mBranchBackTv = null;
        target.mBranchPreviewIv = null;
        target.mBranchNavigationIv = null;
        target.mBranchNameTv = null;
        target.mBranchCreateAreaTitleRl = null;
        target.bubbleRv = null;
        target.rolesSelectRv = null;
        target.addIv = null;
        target.bottomRightLayoutRl = null;
        target.bottomLayoutRl = null;
        target.emptyLl = null;
        target.branchEmptyLl = null;
        target.mMuxiCommonLoadingLav = null;
        target.mMuxiCommonLoadingFramelayout = null;
        target.mMuxiCommonLoadingErrorTv = null;
        target.mMuxiCommonLoadingErrorLl = null;
        target.mRoleIv = null;
        target.roleHeadTypeTv = null;
        target.mMoreImageStyleIv = null;
        target.mMoreImageStyleRl = null;
        target.mBottomLeftLayoutRl = null;
        target.mCheckSelectSetRl = null;
        target.mRoleBottomRl = null;
        target.mCreateCheckSelectTitleRl = null;
        target.mCreateAllSelectCheck = null;
        target.mCreateAllSelectTv = null;
        target.mCreateSelectCancel = null;
        target.mCheckPositionTv = null;
        target.mCheckEmotionTv = null;
        target.mCheckTextTv = null;
        target.mCheckBubbleTv = null;
        target.mCreateCheckNum = null;

        // Each listener is removed before its view reference is dropped. Every anonymous listener
        // holds the target, and would keep it reachable for as long as the view lives.
        viewPreviewTv.setOnClickListener(null);
        viewPreviewTv = null;
        viewSaveIv.setOnClickListener(null);
        viewSaveIv = null;
        viewBranchBackIv.setOnClickListener(null);
        viewBranchBackIv = null;
        viewBranchBackTv.setOnClickListener(null);
        viewBranchBackTv = null;
        viewBranchPreviewIv.setOnClickListener(null);
        viewBranchPreviewIv = null;
        viewBranchNavigationIv.setOnClickListener(null);
        viewBranchNavigationIv = null;
        viewBottomRightLayoutRl.setOnClickListener(null);
        viewBottomRightLayoutRl = null;
        viewLoadingErrorLl.setOnClickListener(null);
        viewLoadingErrorLl = null;
        viewCreateAllSelectTv.setOnClickListener(null);
        viewCreateAllSelectTv = null;
        viewCreateSelectCancel.setOnClickListener(null);
        viewCreateSelectCancel = null;
        viewCheckPositionTv.setOnClickListener(null);
        viewCheckPositionTv = null;
        viewCheckEmotionTv.setOnClickListener(null);
        viewCheckEmotionTv = null;
        viewCheckTextTv.setOnClickListener(null);
        viewCheckTextTv = null;
        viewCheckBubbleTv.setOnClickListener(null);
        viewCheckBubbleTv = null;
        viewCommonBackRl.setOnClickListener(null);
        viewCommonBackRl = null;
        viewModelCloseIv.setOnClickListener(null);
        viewModelCloseIv = null;
        viewOpenModel.setOnClickListener(null);
        viewOpenModel = null;
        viewCheckCopyTv.setOnClickListener(null);
        viewCheckCopyTv = null;
        viewCheckDeleteTv.setOnClickListener(null);
        viewCheckDeleteTv = null;

        // Clearing the target last makes any later unbind call hit the check at the top.
        this.target = null;
    }
}

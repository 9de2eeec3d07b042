/*
 * Connects a WorksInfoFragment to its inflated layout. The constructor looks up each required view
 * by resource id, checks its type, stores it in a fragment field and attaches click listeners to
 * the tappable ones; unbind undoes all of that. Every listener forwards to the single
 * target.onViewClicked with the clicked view, so that method has to tell the sources apart by view
 * id. Between construction and unbind this object holds the target and every clickable view.
 * unbind may run only once, and afterwards every bound fragment field is null.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

/**
 * Generic over the fragment type, so a subclass of WorksInfoFragment can reuse these bindings.
 * Each field written below is assigned directly, so none of them can be private in the fragment.
 */
public class WorksInfoFragment_ViewBinding<T extends WorksInfoFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its already-cleared marker.
     */
    protected T target;

    /**
     * Each clickable view is also kept here, apart from the fragment's own fields, so unbind can
     * still remove its listener after those fields are nulled.
     */
    private View viewCorverEdit;
    private View viewTag;
    private View viewUis;
    private View viewPlays;
    private View viewPreview;
    private View viewRelease;
    private View viewWorksTag;
    private View viewLoadingError;
    private View viewShortDsc;
    private View viewLongDsc;
    private View viewRoleLibrary;
    private View viewValueLibrary;
    private View viewStringLibrary;
    private View viewTermLibrary;
    private View viewMaterialLibrary;
    private View viewWorkReset;

    /**
     * source must be the inflated root that contains every id used below. The first id that is
     * missing, or a view of the wrong type, throws IllegalStateException, and fields assigned
     * before that point stay set.
     */
    public WorksInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one step; the quoted description
        // is used only in the exception message, to name the field.
        target.qcMakerWorksManagerCorverRiv = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_manager_corver_riv, "field 'qcMakerWorksManagerCorverRiv'", RoundedImageView.class);
        // Scratch reference reused for each view that needs both a field and a listener.
        View view;
        // For clickable views the lookup and the cast are split, so the raw View can be kept in a
        // private field and given a listener. The description also names onViewClicked, so a
        // missing id points at the handler as well.
        view = Utils.findRequiredView(source, R.id.qc_maker_works_manager_corver_edit_iv, "field 'qcMakerWorksManagerCorverEditIv' and method 'onViewClicked'");
        target.qcMakerWorksManagerCorverEditIv = Utils.castView(view, R.id.qc_maker_works_manager_corver_edit_iv, "field 'qcMakerWorksManagerCorverEditIv'", ImageView.class);
        viewCorverEdit = view;
        // DebouncingOnClickListener drops clicks that arrive before its shared enable flag is
        // reset by a post to the main thread. A rapid double tap, even across two different bound
        // views, is forwarded only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These EditText fields are bound with no listener; no text handling is attached here.
        target.qcMakerWorksManagerTitleEt = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_manager_title_et, "field 'qcMakerWorksManagerTitleEt'", EditText.class);
        target.qcMakerWorksManagerDescEt = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_manager_desc_et, "field 'qcMakerWorksManagerDescEt'", EditText.class);
        target.qcMakerWorksManagerTagContentTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_manager_tag_content_tv, "field 'qcMakerWorksManagerTagContentTv'", TextView.class);
        // The tag row, like every clickable row below, goes through the same four steps: find,
        // cast, remember in a private field, attach a debounced listener.
        view = Utils.findRequiredView(source, R.id.qc_maker_works_manage_tag_rl, "field 'qcMakerWorksManageTagRl' and method 'onViewClicked'");
        target.qcMakerWorksManageTagRl = Utils.castView(view, R.id.qc_maker_works_manage_tag_rl, "field 'qcMakerWorksManageTagRl'", RelativeLayout.class);
        viewTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.qcMakerWorksManagerUisContentTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_manager_uis_content_tv, "field 'qcMakerWorksManagerUisContentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qc_maker_works_manage_uis_rl, "field 'qcMakerWorksManageUisRl' and method 'onViewClicked'");
        target.qcMakerWorksManageUisRl = Utils.castView(view, R.id.qc_maker_works_manage_uis_rl, "field 'qcMakerWorksManageUisRl'", RelativeLayout.class);
        viewUis = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each content text view is bound before its clickable row, but the two are separate
        // fields; only the row receives clicks.
        target.qcMakerWorksManagerPlaysContentTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_manager_plays_content_tv, "field 'qcMakerWorksManagerPlaysContentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qc_maker_works_manage_plays_rl, "field 'qcMakerWorksManagePlaysRl' and method 'onViewClicked'");
        target.qcMakerWorksManagePlaysRl = Utils.castView(view, R.id.qc_maker_works_manage_plays_rl, "field 'qcMakerWorksManagePlaysRl'", RelativeLayout.class);
        viewPlays = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.qcMakerWorksManagerIntroEt = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_manager_intro_et, "field 'qcMakerWorksManagerIntroEt'", EditText.class);
        // Preview and release are bound as TextViews and are tap targets themselves, so
        // onViewClicked receives the TextView as clickedView.
        view = Utils.findRequiredView(source, R.id.qc_maker_works_manager_preview_tv, "field 'qcMakerWorksManagerPreviewTv' and method 'onViewClicked'");
        target.qcMakerWorksManagerPreviewTv = Utils.castView(view, R.id.qc_maker_works_manager_preview_tv, "field 'qcMakerWorksManagerPreviewTv'", TextView.class);
        viewPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc_maker_works_manager_release_tv, "field 'qcMakerWorksManagerReleaseTv' and method 'onViewClicked'");
        target.qcMakerWorksManagerReleaseTv = Utils.castView(view, R.id.qc_maker_works_manager_release_tv, "field 'qcMakerWorksManagerReleaseTv'", TextView.class);
        viewRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This row follows the same binding steps as the rows above; only its field naming style
        // differs.
        view = Utils.findRequiredView(source, R.id.qc_maker_works_tag_rl, "field 'mQcMakerWorksTagRl' and method 'onViewClicked'");
        target.mQcMakerWorksTagRl = Utils.castView(view, R.id.qc_maker_works_tag_rl, "field 'mQcMakerWorksTagRl'", RelativeLayout.class);
        viewWorksTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views that have no listener are bound only to fields, but their ids are still required,
        // so removing one from the layout makes construction throw.
        target.mQcMakerWorksTagRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_tag_rv, "field 'mQcMakerWorksTagRv'", RecyclerView.class);
        target.mQcMakerWorksTagMore = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_tag_more, "field 'mQcMakerWorksTagMore'", ImageView.class);
        target.mWorksWordsNumTv = Utils.findRequiredViewAsType(source, R.id.works_words_num_tv, "field 'mWorksWordsNumTv'", TextView.class);
        target.mWorksReleaseTimeTv = Utils.findRequiredViewAsType(source, R.id.works_release_time_tv, "field 'mWorksReleaseTimeTv'", TextView.class);
        target.mWorksDescReleaseTimeTv = Utils.findRequiredViewAsType(source, R.id.works_desc_release_time_tv, "field 'mWorksDescReleaseTimeTv'", TextView.class);
        target.mCgWorksReleaseTimeTv = Utils.findRequiredViewAsType(source, R.id.cg_works_release_time_tv, "field 'mCgWorksReleaseTimeTv'", TextView.class);
        target.mCgWorksDescReleaseTimeTv = Utils.findRequiredViewAsType(source, R.id.cg_works_desc_release_time_tv, "field 'mCgWorksDescReleaseTimeTv'", TextView.class);
        target.mMuxiCommonLoadingLav = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_lav, "field 'mMuxiCommonLoadingLav'", LottieAnimationView.class);
        target.mMuxiCommonLoadingErrorTv = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_error_tv, "field 'mMuxiCommonLoadingErrorTv'", TextView.class);
        target.mMuxiCommonLoadingFramelayout = Utils.findRequiredViewAsType(source, R.id.muxi_common_loading_framelayout, "field 'mMuxiCommonLoadingFramelayout'", FrameLayout.class);
        target.mQcMakerWorksManagerDescCountTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_manager_desc_count_tv, "field 'mQcMakerWorksManagerDescCountTv'", TextView.class);
        // The error row is clickable on its own, apart from the error text view bound above, so a
        // tap anywhere in that row reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.muxi_common_loading_error_ll, "field 'mMuxiCommonLoadingErrorLl' and method 'onViewClicked'");
        target.mMuxiCommonLoadingErrorLl = Utils.castView(view, R.id.muxi_common_loading_error_ll, "field 'mMuxiCommonLoadingErrorLl'", LinearLayout.class);
        viewLoadingError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc_maker_works_shortDsc_tv, "field 'mQcMakerWorksShortDscTv' and method 'onViewClicked'");
        target.mQcMakerWorksShortDscTv = Utils.castView(view, R.id.qc_maker_works_shortDsc_tv, "field 'mQcMakerWorksShortDscTv'", TextView.class);
        viewShortDsc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The divider lines are bound with findRequiredView and no cast, so their fields receive a
        // plain View.
        target.mQcMakerWorksShortDscLine = Utils.findRequiredView(source, R.id.qc_maker_works_shortDsc_line, "field 'mQcMakerWorksShortDscLine'");
        view = Utils.findRequiredView(source, R.id.qc_maker_works_longDsc_tv, "field 'mQcMakerWorksLongDscTv' and method 'onViewClicked'");
        target.mQcMakerWorksLongDscTv = Utils.castView(view, R.id.qc_maker_works_longDsc_tv, "field 'mQcMakerWorksLongDscTv'", TextView.class);
        viewLongDsc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mQcMakerWorksLongDscLine = Utils.findRequiredView(source, R.id.qc_maker_works_longDsc_line, "field 'mQcMakerWorksLongDscLine'");
        // The short-description container gets no listener, even though the text view inside it is
        // clickable.
        target.mQcMakerWorksShortDscLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_works_shortDsc_ll, "field 'mQcMakerWorksShortDscLl'", LinearLayout.class);
        // Each of the five library rows (role, value, string, term, material) pairs a clickable
        // layout with a count text or icon that is bound right after it.
        view = Utils.findRequiredView(source, R.id.role_library_layout, "field 'mRoleLibraryLayout' and method 'onViewClicked'");
        target.mRoleLibraryLayout = Utils.castView(view, R.id.role_library_layout, "field 'mRoleLibraryLayout'", RelativeLayout.class);
        viewRoleLibrary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRoleCounts = Utils.findRequiredViewAsType(source, R.id.role_counts, "field 'mRoleCounts'", TextView.class);
        // The id is values_library_layout while the field is mValueLibraryLayout; any change has
        // to follow the id in R, not the field name.
        view = Utils.findRequiredView(source, R.id.values_library_layout, "field 'mValueLibraryLayout' and method 'onViewClicked'");
        target.mValueLibraryLayout = Utils.castView(view, R.id.values_library_layout, "field 'mValueLibraryLayout'", RelativeLayout.class);
        viewValueLibrary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mValuesCounts = Utils.findRequiredViewAsType(source, R.id.values_counts, "field 'mValuesCounts'", TextView.class);
        view = Utils.findRequiredView(source, R.id.string_library_layout, "field 'mStringLibraryLayout' and method 'onViewClicked'");
        target.mStringLibraryLayout = Utils.castView(view, R.id.string_library_layout, "field 'mStringLibraryLayout'", RelativeLayout.class);
        viewStringLibrary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mStringCounts = Utils.findRequiredViewAsType(source, R.id.string_counts, "field 'mStringCounts'", TextView.class);
        view = Utils.findRequiredView(source, R.id.term_library_layout, "field 'mTermLibraryLayout' and method 'onViewClicked'");
        target.mTermLibraryLayout = Utils.castView(view, R.id.term_library_layout, "field 'mTermLibraryLayout'", RelativeLayout.class);
        viewTermLibrary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTermCounts = Utils.findRequiredViewAsType(source, R.id.term_counts, "field 'mTermCounts'", TextView.class);
        view = Utils.findRequiredView(source, R.id.material_library_layout, "field 'mMaterialLibraryLayout' and method 'onViewClicked'");
        target.mMaterialLibraryLayout = Utils.castView(view, R.id.material_library_layout, "field 'mMaterialLibraryLayout'", RelativeLayout.class);
        viewMaterialLibrary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The material icon, content container and recycler, and the triangle and prompt images
        // are bound without listeners.
        target.mMaterialLibraryIv = Utils.findRequiredViewAsType(source, R.id.material_library_iv, "field 'mMaterialLibraryIv'", ImageView.class);
        target.mMaterialContentLayout = Utils.findRequiredViewAsType(source, R.id.material_content_layout, "field 'mMaterialContentLayout'", LinearLayout.class);
        target.mMaterialRecycler = Utils.findRequiredViewAsType(source, R.id.material_recycler, "field 'mMaterialRecycler'", RecyclerView.class);
        target.mTriangelIv = Utils.findRequiredViewAsType(source, R.id.triangle_iv, "field 'mTriangelIv'", ImageView.class);
        target.mLibraryLayout = Utils.findRequiredViewAsType(source, R.id.library_layout, "field 'mLibraryLayout'", LinearLayout.class);
        // The field name mPrompt differs from its id prompt_iv; the description uses the field
        // name, so an error message names mPrompt.
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_iv, "field 'mPrompt'", ImageView.class);
        // This description names only the method, because the reset row has no fragment field;
        // viewWorkReset is the only reference that unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.work_reset_rl, "method 'onViewClicked'");
        viewWorkReset = view;
        // Last listener; like the others, it calls onViewClicked, which must recognise the reset
        // row's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Clears in three passes: the fragment fields first, then the listeners on the remembered
     * views, then target. It must be called once, when the fragment's view is torn down.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws here, before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the fragment's references into the view tree, so fragment
        // code that reads them after unbind sees null.
        target.qcMakerWorksManagerCorverRiv = null;
        target.qcMakerWorksManagerCorverEditIv = null;
        target.qcMakerWorksManagerTitleEt = null;
        target.qcMakerWorksManagerDescEt = null;
        target.qcMakerWorksManagerTagContentTv = null;
        target.qcMakerWorksManageTagRl = null;
        target.qcMakerWorksManagerUisContentTv = null;
        target.qcMakerWorksManageUisRl = null;
        target.qcMakerWorksManagerPlaysContentTv = null;
        target.qcMakerWorksManagePlaysRl = null;
        target.qcMakerWorksManagerIntroEt = null;
        target.qcMakerWorksManagerPreviewTv = null;
        target.qcMakerWorksManagerReleaseTv = null;
        target.mQcMakerWorksTagRl = null;
        target.mQcMakerWorksTagRv = null;
        target.mQcMakerWorksTagMore = null;
        target.mWorksWordsNumTv = null;
        target.mWorksReleaseTimeTv = null;
        target.mWorksDescReleaseTimeTv = null;
        target.mCgWorksReleaseTimeTv = null;
        target.mCgWorksDescReleaseTimeTv = null;
        target.mMuxiCommonLoadingLav = null;
        target.mMuxiCommonLoadingErrorTv = null;
        target.mMuxiCommonLoadingFramelayout = null;
        target.mQcMakerWorksManagerDescCountTv = null;
        target.mMuxiCommonLoadingErrorLl = null;
        target.mQcMakerWorksShortDscTv = null;
        target.mQcMakerWorksShortDscLine = null;
        target.mQcMakerWorksLongDscTv = null;
        target.mQcMakerWorksLongDscLine = null;
        target.mQcMakerWorksShortDscLl = null;
        target.mRoleLibraryLayout = null;
        target.mRoleCounts = null;
        target.mValueLibraryLayout = null;
        target.mValuesCounts = null;
        target.mStringLibraryLayout = null;
        target.mStringCounts = null;
        target.mTermLibraryLayout = null;
        target.mTermCounts = null;
        target.mMaterialLibraryLayout = null;
        target.mMaterialLibraryIv = null;
        target.mMaterialContentLayout = null;
        target.mMaterialRecycler = null;
        target.mTriangelIv = null;
        target.mLibraryLayout = null;
        target.mPrompt = null;

        // Listeners are removed through this object's own references, because the matching
        // fragment fields were nulled above; each removal is followed by clearing that reference.
        viewCorverEdit.setOnClickListener(null);
        viewCorverEdit = null;
        viewTag.setOnClickListener(null);
        viewTag = null;
        viewUis.setOnClickListener(null);
        viewUis = null;
        viewPlays.setOnClickListener(null);
        viewPlays = null;
        viewPreview.setOnClickListener(null);
        viewPreview = null;
        viewRelease.setOnClickListener(null);
        viewRelease = null;
        viewWorksTag.setOnClickListener(null);
        viewWorksTag = null;
        viewLoadingError.setOnClickListener(null);
        viewLoadingError = null;
        viewShortDsc.setOnClickListener(null);
        viewShortDsc = null;
        viewLongDsc.setOnClickListener(null);
        viewLongDsc = null;
        viewRoleLibrary.setOnClickListener(null);
        viewRoleLibrary = null;
        viewValueLibrary.setOnClickListener(null);
        viewValueLibrary = null;
        viewStringLibrary.setOnClickListener(null);
        viewStringLibrary = null;
        viewTermLibrary.setOnClickListener(null);
        viewTermLibrary = null;
        viewMaterialLibrary.setOnClickListener(null);
        viewMaterialLibrary = null;
        // The reset row is detached the same way, even though it never had a fragment field.
        viewWorkReset.setOnClickListener(null);
        viewWorkReset = null;

        // Clearing target last marks this binding as spent, which is what the guard at the top of
        // unbind checks.
        this.target = null;
    }
}

/*
 * Connects the role library and role settings layout to RoleLibraryActivity: the constructor looks
 * up each required view under source, stores it in the matching activity field, and gives nine of
 * them a debounced click listener that forwards to target.onViewClicked. Views that get a listener
 * are also kept in private fields, because unbind needs them to detach the listeners after it has
 * nulled the activity fields. The constructor runs once on the inflated layout, and unbind may be
 * called only once afterwards; a second call throws.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.commonbase.customview.CustViewPager;
import com.renvafen.muxi.commonbase.customview.PagerSlidingTabStrip;
import com.renvafen.muxi.maker.R;

/**
 * 角色库界面、角色设置界面
 */

public class RoleLibraryActivity_ViewBinding<T extends RoleLibraryActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Views that received a click listener, held only so unbind can remove those listeners.
     */
    private View backIvView;
    private View backTvView;
    private View addIvView;
    private View editRbView;
    private View copyRbView;
    private View deleteRbView;
    private View createPositionLlView;
    private View createSaveTvView;
    private View libraryCreateTvView;

    /**
     * source is the root view to search; target must declare every field assigned below, and is
     * final so the anonymous listeners can call it.
     */
    public RoleLibraryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under source, and the description
        // string names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
        // castView throws instead of returning a wrong type if the view is not an ImageView.
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        backIvView = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a fast
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All listeners share this one handler, which receives the clicked view so it can
                // branch on its id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_tv, "field 'mBackTv' and method 'onViewClicked'");
        target.mBackTv = Utils.castView(view, R.id.back_tv, "field 'mBackTv'", TextView.class);
        backTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a listener are found and cast in one step and need no private reference.
        target.mQcMakerRoleTitleTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_title_tv, "field 'mQcMakerRoleTitleTv'", TextView.class);
        target.mQcMakerRoleManager = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_manager, "field 'mQcMakerRoleManager'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.qc_maker_role_add_iv, "field 'mQcMakerRoleAddIv' and method 'onViewClicked'");
        target.mQcMakerRoleAddIv = Utils.castView(view, R.id.qc_maker_role_add_iv, "field 'mQcMakerRoleAddIv'", ImageView.class);
        addIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The list container, name and position text views bind the same way, with no listener.
        target.mQcMakerRoleRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_rv, "field 'mQcMakerRoleRv'", RecyclerView.class);
        target.mQcMakerRoleListRl = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_list_rl, "field 'mQcMakerRoleListRl'", RelativeLayout.class);
        target.mQcMakerRoleNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_name_tv, "field 'mQcMakerRoleNameTv'", TextView.class);
        target.mQcMakerRolePositionTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_position_tv, "field 'mQcMakerRolePositionTv'", TextView.class);
        target.mQcMakerRoleLibraryPst = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_library_pst, "field 'mQcMakerRoleLibraryPst'", PagerSlidingTabStrip.class);
        target.mQcMakerRoleLibraryCvp = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_library_cvp, "field 'mQcMakerRoleLibraryCvp'", CustViewPager.class);
        // Clicks on the edit, copy and delete buttons go to onViewClicked; the radio group bound
        // after them gets no listener here.
        view = Utils.findRequiredView(source, R.id.qc_maker_role_edit_rb, "field 'mQcMakerRoleEditRb' and method 'onViewClicked'");
        target.mQcMakerRoleEditRb = Utils.castView(view, R.id.qc_maker_role_edit_rb, "field 'mQcMakerRoleEditRb'", RadioButton.class);
        editRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc_maker_role_copy_rb, "field 'mQcMakerRoleCopyRb' and method 'onViewClicked'");
        target.mQcMakerRoleCopyRb = Utils.castView(view, R.id.qc_maker_role_copy_rb, "field 'mQcMakerRoleCopyRb'", RadioButton.class);
        copyRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.qc_maker_role_delete_rb, "field 'mQcMakerRoleDeleteRb' and method 'onViewClicked'");
        target.mQcMakerRoleDeleteRb = Utils.castView(view, R.id.qc_maker_role_delete_rb, "field 'mQcMakerRoleDeleteRb'", RadioButton.class);
        deleteRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mQcMakerRoleOperateRg = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_operate_rg, "field 'mQcMakerRoleOperateRg'", RadioGroup.class);
        target.mQcMakerRoleInfoShowRl = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_info_show_rl, "field 'mQcMakerRoleInfoShowRl'", RelativeLayout.class);
        // The create form's name field and position views are bound next; of these, only the
        // position row reacts to clicks.
        target.mQcMakerCreateNameEt = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_name_et, "field 'mQcMakerCreateNameEt'", EditText.class);
        target.mQcMakerCreatePositionTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_position_tv, "field 'mQcMakerCreatePositionTv'", TextView.class);
        target.mQcMakerCreatePositonIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_position_iv, "field 'mQcMakerCreatePositonIv'", ImageView.class);
        // The whole position row is clickable as a LinearLayout, not the text or icon views bound
        // just before it.
        view = Utils.findRequiredView(source, R.id.qc_maker_create_position_ll, "field 'mQcMakerCreatePositionLl' and method 'onViewClicked'");
        target.mQcMakerCreatePositionLl = Utils.castView(view, R.id.qc_maker_create_position_ll, "field 'mQcMakerCreatePositionLl'", LinearLayout.class);
        createPositionLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mQcMakerRoleCreatePst = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_create_pst, "field 'mQcMakerRoleCreatePst'", PagerSlidingTabStrip.class);
        target.mQcMakerRoleCreateCvp = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_create_cvp, "field 'mQcMakerRoleCreateCvp'", CustViewPager.class);
        view = Utils.findRequiredView(source, R.id.qc_maker_create_save_tv, "field 'mQcMakerCreateSaveTv' and method 'onViewClicked'");
        target.mQcMakerCreateSaveTv = Utils.castView(view, R.id.qc_maker_create_save_tv, "field 'mQcMakerCreateSaveTv'", TextView.class);
        createSaveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mQcMakerRoleCreateRl =
                Utils.findRequiredViewAsType(source, R.id.qc_maker_role_create_rl, "field 'mQcMakerRoleCreateRl'",
                        RelativeLayout.class);
        target.mQcMakerRoleLl =
                Utils.findRequiredViewAsType(source,R.id.qc_maker_role_ll,"field 'mQcMakerRoleLl'",LinearLayout.class);
        target.mQcMakerRoleLibraryEmpty =
                Utils.findRequiredViewAsType(source,R.id.qc_maker_roleLibrary_empty,"field 'mQcMakerRoleLibraryEmpty'",LinearLayout.class);
        target.mQcMakerRoleLibraryTv =
                Utils.findRequiredViewAsType(source,R.id.qc_maker_role_library_tv,"field 'mQcMakerRoleLibraryTv'",TextView.class);
        // This view has no activity field; it is looked up only to attach a listener, so the
        // description string mentions just the method.
        view = Utils.findRequiredView(source, R.id.qc_maker_role_library_create_tv, "method 'onViewClicked'");
        // Kept only for unbind, like the other listener views.
        libraryCreateTvView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Undoes the constructor: clears the activity's view fields, removes and drops the listeners,
     * then forgets target.
     */
    @Override
    public void unbind() {
        // Copied to a local so the null check and the field clearing use the same reference.
        T target = this.target;
        // A second unbind finds target null and fails here instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, any activity code reading these fields sees null, and the activity no longer
        // keeps the views reachable.
        target.mBackIv = null;
        target.mBackTv = null;
        target.mQcMakerRoleTitleTv = null;
        target.mQcMakerRoleManager = null;
        target.mQcMakerRoleAddIv = null;
        target.mQcMakerRoleRv = null;
        target.mQcMakerRoleListRl = null;
        target.mQcMakerRoleNameTv = null;
        target.mQcMakerRolePositionTv = null;
        target.mQcMakerRoleLibraryPst = null;
        target.mQcMakerRoleLibraryCvp = null;
        target.mQcMakerRoleEditRb = null;
        target.mQcMakerRoleCopyRb = null;
        target.mQcMakerRoleDeleteRb = null;
        target.mQcMakerRoleOperateRg = null;
        target.mQcMakerRoleInfoShowRl = null;
        target.mQcMakerCreateNameEt = null;
        target.mQcMakerCreatePositionTv = null;
        target.mQcMakerCreatePositonIv = null;
        target.mQcMakerCreatePositionLl = null;
        target.mQcMakerRoleCreatePst = null;
        target.mQcMakerRoleCreateCvp = null;
        target.mQcMakerCreateSaveTv = null;
        target.mQcMakerRoleCreateRl = null;
        target.mQcMakerRoleLl=null;
        target.mQcMakerRoleLibraryEmpty=null;
        target.mQcMakerRoleLibraryTv=null;

        // Each anonymous listener holds target, so removing it means the view no longer reaches
        // the activity; then the saved reference is dropped.
        backIvView.setOnClickListener(null);
        backIvView = null;
        backTvView.setOnClickListener(null);
        backTvView = null;
        addIvView.setOnClickListener(null);
        addIvView = null;
        editRbView.setOnClickListener(null);
        editRbView = null;
        copyRbView.setOnClickListener(null);
        copyRbView = null;
        deleteRbView.setOnClickListener(null);
        deleteRbView = null;
        createPositionLlView.setOnClickListener(null);
        createPositionLlView = null;
        createSaveTvView.setOnClickListener(null);
        createSaveTvView=null;
        // This listener view had no activity field, so it is only handled in this half.
        libraryCreateTvView.setOnClickListener(null);
        libraryCreateTvView=null;

        // Clearing target last arms the check at the top for any later call.
        this.target = null;
    }
}

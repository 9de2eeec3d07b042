/*
 * Shows and edits the roles of the project held in DataVersionConstants: a RecyclerView lists the
 * roles, a tabbed pager shows the selected role's image, description and any endings tied to it,
 * and a second tabbed pager acts as the editor for creating or changing a role. Both modes share
 * one layout. switchToEditMode hides the library panes and relabels the back text to 取消,
 * switchToLibraryMode restores them, and onViewClicked reads that label to decide whether back
 * cancels editing or leaves the screen. selectedIndex ties the list highlight, the shown role and
 * every copy, delete and save together; each of these changes
 * DataVersionConstants.projectBean.roleBeans in place and then hands the project to the
 * RoleManagerPresenter to save and sync. Copies and saves insert roles at index 0 or 1 depending
 * on roleType, placing a new protagonist (roleType 0) at index 0.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.customview.ConfirmDialog;
import com.renvafen.muxi.commonbase.customview.CustViewPager;
import com.renvafen.muxi.commonbase.customview.LayoutDialog;
import com.renvafen.muxi.commonbase.customview.PagerSlidingTabStrip;
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment;
import com.renvafen.muxi.commonbase.log.AppLogger;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.DensityUtils;
import com.renvafen.muxi.commonbase.utils.ListUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.base.model.BaseUiBean;
import com.renvafen.muxi.maker.base.presenter.MakerPresenter;
import com.renvafen.muxi.maker.data.DataVersionConstants;
import com.renvafen.muxi.maker.bean.role.RoleBean;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.LengthLimitWatcher;
import com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.adapter.RoleLibraryAdapter;
import com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolecreate.RoleCreateDescFragment;
import com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolecreate.RoleCreateImageFragment;
import com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolelibrary.RoleLibraryDescFragment;
import com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolelibrary.RoleLibraryEndFragment;
import com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolelibrary.RoleLibraryImageFragment;
import com.renvafen.muxi.maker.rolemanager.rolemanager.contract.RoleManagerPresenter;
import com.renvafen.muxi.maker.rolemanager.rolemanager.contract.RoleManagerView;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.ChapterInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements RoleManagerView so the presenter created in onCreate can report load start, finish
 * and failure back to this screen.
 */
@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
public class RoleLibraryActivity extends BaseActivity implements RoleManagerView {
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.back_tv)
    TextView mBackTv;
    @BindView(R.id.qc_maker_role_title_tv)
    TextView mQcMakerRoleTitleTv;
    @BindView(R.id.qc_maker_role_library_tv)
    TextView mQcMakerRoleLibraryTv;
    @BindView(R.id.qc_maker_role_add_iv)
    ImageView mQcMakerRoleAddIv;
    @BindView(R.id.qc_maker_role_operate_rg)
    RadioGroup mQcMakerRoleOperateRg;
    @BindView(R.id.qc_maker_role_edit_rb)
    RadioButton mQcMakerRoleEditRb;
    @BindView(R.id.qc_maker_role_copy_rb)
    RadioButton mQcMakerRoleCopyRb;
    @BindView(R.id.qc_maker_role_delete_rb)
    RadioButton mQcMakerRoleDeleteRb;
    @BindView(R.id.qc_maker_create_position_iv)
    ImageView mQcMakerCreatePositonIv;
    @BindView(R.id.qc_maker_create_position_tv)
    TextView mQcMakerCreatePositionTv;
    @BindView(R.id.qc_maker_create_position_ll)
    LinearLayout mQcMakerCreatePositionLl;
    @BindView(R.id.qc_maker_create_save_tv)
    TextView mQcMakerCreateSaveTv;
    @BindView(R.id.qc_maker_role_rv)
    RecyclerView mQcMakerRoleRv;
    @BindView(R.id.qc_maker_role_library_cvp)
    CustViewPager mQcMakerRoleLibraryCvp;
    @BindView(R.id.qc_maker_role_manager)
    RelativeLayout mQcMakerRoleManager;
    @BindView(R.id.qc_maker_role_library_empty)
    LinearLayout mQcMakerRoleLibraryEmpty;
    @BindView(R.id.qc_maker_role_name_tv)
    TextView mQcMakerRoleNameTv;
    @BindView(R.id.qc_maker_role_position_tv)
    TextView mQcMakerRolePositionTv;
    @BindView(R.id.qc_maker_role_info_show_rl)
    RelativeLayout mQcMakerRoleInfoShowRl;
    @BindView(R.id.qc_maker_role_create_pst)
    PagerSlidingTabStrip mQcMakerRoleCreatePst;
    @BindView(R.id.qc_maker_role_create_cvp)
    CustViewPager mQcMakerRoleCreateCvp;
    @BindView(R.id.qc_maker_role_create_rl)
    RelativeLayout mQcMakerRoleCreateRl;
    @BindView(R.id.qc_maker_role_list_rl)
    RelativeLayout mQcMakerRoleListRl;
    @BindView(R.id.qc_maker_role_ll)
    LinearLayout mQcMakerRoleLl;
    @BindView(R.id.qc_maker_role_library_pst)
    PagerSlidingTabStrip mQcMakerRoleLibraryPst;
    @BindView(R.id.qc_maker_create_name_et)
    EditText mQcMakerCreateNameEt;
    /**
     * Each dialog is rebuilt whenever it is opened and kept in a field so its own button listeners
     * can cancel or dismiss it.
     */
    private LayoutDialog copyDialog;
    private ConfirmDialog deleteDialog;
    private ConfirmDialog occupiedDialog;

    /**
     * Tab titles and fragments for the read-only detail pager. setupLibraryFragments clears and
     * refills both, and RolePstAdapter reads these same list objects, so the two must always hold
     * the same number of entries.
     */
    List<String> libraryTitles = new ArrayList<>();
    private RoleLibraryAdapter roleAdapter;
    private RolePstAdapter libraryPagerAdapter;
    List<BaseViewPagerFragment> libraryFragments = new ArrayList<>();
    /**
     * Role passed in the "role" extra; it is used only to work out selectedIndex.
     */
    private RoleBean selectedRole;
    /**
     * Position in DataVersionConstants.projectBean.roleBeans of the role that is highlighted and
     * shown. It stays 0 when no role is passed or none matches, and clicks, copies, deletes and
     * saves all rewrite it.
     */
    private int selectedIndex;
    /**
     * Ending chapters that name the shown role; refilled on every showRole.
     */
    List<ChapterInfoBean> relatedChapters = new ArrayList<>();
    List<String> createTitles = new ArrayList<>();
    private RolePstAdapter createPagerAdapter;
    List<BaseViewPagerFragment> createFragments = new ArrayList<>();
    /**
     * Role loaded into the editor. When adding it is a fresh RoleBean; when editing it is the list
     * element itself, so the field writes in saveRole change the stored role directly.
     */
    RoleBean currentRole;
    /**
     * Tells saveRole whether to insert currentRole or to replace or move the existing entry.
     */
    private boolean isCreatingRole;
    /**
     * Records that the role list was empty, so that leaving the editor without saving shows the
     * empty placeholder again.
     */
    private boolean isLibraryEmpty;
    /**
     * Role type picked in the editor, where 0 gets the protagonist label. It is seeded from
     * currentRole and written back only by saveRole, so cancelling discards the choice.
     */
    private int editingRoleType;
    @Autowired(name = "project_id")
    public String projectId;
    /**
     * Both flags choose the back label. When both are true the work-manager text wins, because
     * onCreate checks it second.
     */
    @Autowired(name = "FROM_WORK_MANAGER")
    public boolean fromWorkManager = false;
    @Autowired(name = "FROM_ROLE_MANAGER")
    public boolean fromRoleManager = true;
    String titleText;
    private RoleManagerPresenter presenter;
    /**
     * When true the screen opens straight into the editor for a new role, and cancelling there
     * closes the activity instead of returning to the list.
     */
    @Autowired(name = "IS_ADD")
    public boolean isAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_role_library_activity);
        // Restores projectId before anything reads it; saves and copies stamp it onto roles and
        // beans.
        restoreProjectId(savedInstanceState);
        // Views must be bound before the setText calls that follow.
        ButterKnife.bind(this);
        mQcMakerRoleTitleTv.setText("");
        if (fromRoleManager) {
            titleText = "角色管理";
        }
        if (fromWorkManager) {
            titleText = "作品管理";
        }
        mBackTv.setText(titleText);
        presenter = new RoleManagerPresenter();
        presenter.attachView(this);

        // Must run before init so that setupRoleList highlights and shows the passed role rather
        // than the role at index 0.
        loadSelectedRole();

        // init ignores its argument and works from DataVersionConstants directly.
        init(DataVersionConstants.projectBean);
    }

    /**
     * Maps the "role" extra onto selectedIndex by comparing its roleid with each stored role. The
     * loop does not break, so the last match wins. With no match, or an empty list, selectedIndex
     * keeps its default of 0.
     */
    public void loadSelectedRole() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            Serializable value = bundle.getSerializable("role");
            if (value != null) {
                selectedRole = (RoleBean) value;
                if (DataVersionConstants.projectBean.roleBeans != null && DataVersionConstants.projectBean.roleBeans.size() > 0) {
                    for (int i = 0; i < DataVersionConstants.projectBean.roleBeans.size(); i++) {
                        RoleBean role = DataVersionConstants.projectBean.roleBeans.get(i);
                        if (selectedRole.roleid.equals(role.roleid)) {
                            selectedIndex = i;
                        }
                    }
                }

            }
        }

    }


    /**
     * Acts only when the activity is recreated. On a first launch projectId keeps the value the
     * field already holds, and a saved state without the key yields an empty string.
     */
    public void restoreProjectId(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("project_id", "");
        }
    }

    /**
     * Stores projectId so restoreProjectId can bring it back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("project_id", projectId);
    }

    /**
     * Records this screen's route path and reports the back press as handled by returning true.
     */
    @Override
    public boolean handleBackPress() {
        recordRoute("/qc_maker/qingcheng/maker/rolem/rolelibrary");
        return true;
    }

    /**
     * Builds the role list and its detail tabs first, then the name field and editor tabs. The
     * isAdd switch comes last so the editor tab strip is already styled when switchToEditMode
     * attaches its pager.
     */
    @Override
    public void init(BaseUiBean bean) {
        setupRoleList();
        setupNameInput();

        if (isAdd) {
            switchToEditMode(true);
        }
    }

    /**
     * Routes every bound click. The add icon and the create button inside the empty placeholder
     * both open a blank editor; the edit button opens the role at selectedIndex.
     */
    @OnClick({R.id.back_iv, R.id.back_tv, R.id.qc_maker_role_add_iv, R.id.qc_maker_role_edit_rb, R.id.qc_maker_role_copy_rb, R.id.qc_maker_role_delete_rb, R.id.qc_maker_create_save_tv, R.id.qc_maker_create_position_ll, R.id.qc_maker_role_library_create_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_iv || id == R.id.back_tv) {
            // The back label doubles as the mode flag: switchToEditMode sets it to 取消 and
            // switchToLibraryMode restores titleText.
            String txt = mBackTv.getText().toString();
            if (TextUtils.equals(txt, "取消")) {
                if (isAdd) {
                    // Result code 200 is set on every exit through the back views.
                    setResult(200);
                    finish();
                } else {
                    // Passing false leaves the list and the shown role unchanged and only re-shows
                    // the empty placeholder when there are no roles.
                    switchToLibraryMode(false);
                }
            }
            else {
                setResult(200);
                finish();
            }
        } else if (id == R.id.qc_maker_role_add_iv) {
            switchToEditMode(true);
        } else if (id == R.id.qc_maker_role_library_create_tv) {
            switchToEditMode(true);
        } else if (id == R.id.qc_maker_role_edit_rb) {
            switchToEditMode(false);
        } else if (id == R.id.qc_maker_role_copy_rb) {
            showCopyDialog();
        } else if (id == R.id.qc_maker_role_delete_rb) {
            showDeleteDialog();
        } else if (id == R.id.qc_maker_create_position_ll) {
            showPositionPopup();
        } else if (id == R.id.qc_maker_create_save_tv) {
            saveRole();
        }
    }

    /**
     * Undoes the visibility changes made by switchToEditMode. With hasNewRole true it is called
     * after saveRole has placed the role at selectedIndex, so the placeholder is hidden and that
     * role is shown. With false the detail tabs are left as they were.
     */
    private void switchToLibraryMode(boolean hasNewRole) {
        mQcMakerRoleTitleTv.setText("");
        mQcMakerRoleLibraryTv.setVisibility(View.VISIBLE);

        mBackTv.setText(titleText);
        mBackIv.setVisibility(View.VISIBLE);

        mQcMakerRoleListRl.setVisibility(View.VISIBLE);
        mQcMakerRoleInfoShowRl.setVisibility(View.VISIBLE);
        mQcMakerRoleCreateRl.setVisibility(View.GONE);

        // Re-highlights selectedIndex, which saveRole may have moved, for example to 0 when a role
        // became protagonist.
        roleAdapter.setSelectedPosition(selectedIndex);

        if (hasNewRole) {
            isLibraryEmpty = false;
            mQcMakerRoleLibraryEmpty.setVisibility(View.GONE);

            showRole(DataVersionConstants.projectBean.roleBeans.get(selectedIndex));
        } else {
            if (isLibraryEmpty) {
                mQcMakerRoleLibraryEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives the adapter the stored role list and file list. A click rewrites selectedIndex and
     * then redraws the header and detail tabs for that position.
     */
    private void setupRoleList() {
        mQcMakerRoleRv.setLayoutManager(new LinearLayoutManager(this));
        roleAdapter = new RoleLibraryAdapter(DataVersionConstants.projectBean.roleBeans, DataVersionConstants.fileBean.fileList, this);
        mQcMakerRoleRv.setAdapter(roleAdapter);
        roleAdapter.setOnRoleClickListener(new RoleLibraryAdapter.OnRoleClickListener() {
            @Override
            public void onRoleClick(int pos) {
                selectedIndex = pos;
                roleAdapter.setSelectedPosition(pos);
                showRole(DataVersionConstants.projectBean.roleBeans.get(pos));
            }
        });

        // The tab strip is styled before showRole attaches a pager to it.
        setupLibraryTabs();
        if (DataVersionConstants.projectBean.roleBeans != null && DataVersionConstants.projectBean.roleBeans.size() != 0) {
            mQcMakerRoleListRl.setVisibility(View.VISIBLE);
            mQcMakerRoleInfoShowRl.setVisibility(View.VISIBLE);
            mQcMakerRoleCreateRl.setVisibility(View.GONE);
            // selectedIndex comes from loadSelectedRole, or is 0 when nothing was passed.
            roleAdapter.setSelectedPosition(selectedIndex);

            showRole(DataVersionConstants.projectBean.roleBeans.get(selectedIndex));

            isLibraryEmpty = false;
        } else {
            mQcMakerRoleLibraryEmpty.setVisibility(View.VISIBLE);
            isLibraryEmpty = true;
        }
    }

    /**
     * Styles the detail tab strip with a 2dp theme indicator, no underline, a 28dp indent,
     * equal-width expanding tabs, 14dp text and separate checked and unchecked colours. Styling is
     * skipped when the strip view is not bound.
     */
    private void setupLibraryTabs() {
        if (mQcMakerRoleLibraryPst == null) {
            return;
        }
        mQcMakerRoleLibraryPst.setIndicatorColorResource(R.color.color_theme);
        mQcMakerRoleLibraryPst.setIndicatorHeight(DensityUtils.dip2px(this, 2));
        mQcMakerRoleLibraryPst.setUnderlineHeight(DensityUtils.dip2px(this, 0));
        mQcMakerRoleLibraryPst.setIndentWidth(DensityUtils.dip2px(this, 28));
        mQcMakerRoleLibraryPst.setIsNeedSameIndentWidth(true);   //当不够一个屏幕的时候，是否需要铺满一个屏幕
        mQcMakerRoleLibraryPst.setShouldExpand(true);
        mQcMakerRoleLibraryPst.setTabPading(DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 2));
        mQcMakerRoleLibraryPst.setTextSize(DensityUtils.dip2px(this, 14));
        mQcMakerRoleLibraryPst.setTextColor(getResources().getColor(R.color.color_354168));  //选中的tab字体颜色
        mQcMakerRoleLibraryPst.setTextUnCheckColor(getResources().getColor(R.color.color_999999));  //未选中的tab字体颜色
        mQcMakerRoleLibraryPst.setDividerColorResource(R.color.transparent);
        mQcMakerRoleLibraryPst.setAnimationLonger(true);
    }

    /**
     * Fills the name and position header, then rebuilds the tab lists before creating a new pager
     * adapter over them. The order matters because the adapter counts pages from libraryTitles
     * once it is attached.
     */
    private void showRole(RoleBean roleBean) {
        mQcMakerRoleNameTv.setText(roleBean.roleName);
        // roleType 0 gets the protagonist label. Any other value, including the 1 given to copies,
        // gets the other label.
        if (roleBean.roleType == 0) {
            mQcMakerRolePositionTv.setText(getResources().getString(R.string.qc_maker_role_protagonist));
        } else {
            mQcMakerRolePositionTv.setText(getResources().getString(R.string.qc_maker_role_other));
        }

        setupLibraryFragments(roleBean);
        refreshLibraryPager();
    }

    /**
     * Replaces the adapter on every role change instead of updating the old one, removing the
     * pager's child views first. It then re-binds the strip so its tabs match the new page count.
     */
    private void refreshLibraryPager() {
        if (libraryPagerAdapter != null) {
            libraryPagerAdapter = null;
            mQcMakerRoleLibraryCvp.removeAllViews();
        }
        libraryPagerAdapter = new RolePstAdapter(getSupportFragmentManager(), libraryTitles, libraryFragments);
        mQcMakerRoleLibraryCvp.setAdapter(libraryPagerAdapter);
        mQcMakerRoleLibraryCvp.setScrollble(false);
        mQcMakerRoleLibraryPst.setViewPager(mQcMakerRoleLibraryCvp);
    }

    /**
     * Always adds the image tab at index 0 and the description tab at index 1. A third
     * related-endings tab is added only when some chapter has chapterType 2 and an endSetting
     * whose non-empty endRoleId equals this role's id. For example, a role named by two such
     * ending chapters gets three tabs, with both chapters passed to RoleLibraryEndFragment, while
     * a role named by none gets two.
     */
    private void setupLibraryFragments(RoleBean roleBean) {
        // All three lists are cleared together so titles and fragments stay the same length for
        // RolePstAdapter.
        libraryFragments.clear();
        relatedChapters.clear();
        libraryTitles.clear();

        libraryFragments.add(RoleLibraryImageFragment.newInstance(roleBean.imageSytleListBeans).setIndex(0, roleBean.roleName + "形象"));
        libraryTitles.add("形象");
        libraryFragments.add(RoleLibraryDescFragment.newInstance(roleBean.roleDesc).setIndex(1, roleBean.roleName + "简介"));
        libraryTitles.add("简介");

        for (int i = 0; i < DataVersionConstants.chapterBean.chapterInfoBeans.size(); i++) {
            ChapterInfoBean chapterInfoBean = DataVersionConstants.chapterBean.chapterInfoBeans.get(i);
            if (chapterInfoBean.chapterType == 2 && chapterInfoBean.endSetting != null && !TextUtils.isEmpty(chapterInfoBean.endSetting.endRoleId) && roleBean.roleid.equals(chapterInfoBean.endSetting.endRoleId)) {
                relatedChapters.add(chapterInfoBean);
            }
        }
        if (relatedChapters != null && relatedChapters.size() != 0) {
            libraryFragments.add(RoleLibraryEndFragment.newInstance(relatedChapters).setIndex(2, roleBean.roleName + "相关结局"));
            libraryTitles.add("相关结局");
        }
    }

    /**
     * Builds a fresh dialog that proposes the shown name plus "(1)", so Alice becomes Alice(1),
     * with the cursor placed at the end of the text.
     */
    private void showCopyDialog() {
        copyDialog = new LayoutDialog(this, R.layout.qc_maker_role_copy_dialog, Gravity.CENTER, true);
        final EditText copyEditText = copyDialog.findViewById(R.id.qc_maker_role_copy_et);
        final ImageView copyClearIv = copyDialog.findViewById(R.id.qc_maker_role_copy_clear_iv);
        final TextView negativeBtn = copyDialog.findViewById(R.id.qc_maker_role_copy_confirm_tv);
        final TextView positiveBtn = copyDialog.findViewById(R.id.qc_maker_role_copy_cancel_tv);

        copyEditText.setText(mQcMakerRoleNameTv.getText() + "(1)");
        copyEditText.setSelection(copyEditText.getText().toString().length());
        // The watcher is given 30 and the fifteen-character message, and it shows or hides the
        // clear icon as the field empties or fills. The hard limit enforced on confirm is 15
        // characters.
        copyEditText.addTextChangedListener(new LengthLimitWatcher(this, copyEditText, 30, ListUtils.getString(R.string.qc_maker_role_name_fifteen
        ), new LengthLimitWatcher.LengthLimitListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
                if (isEmpty) {
                    copyClearIv.setVisibility(View.INVISIBLE);
                } else {
                    copyClearIv.setVisibility(View.VISIBLE);
                }
            }
        }));

        // The view held as negativeBtn gets the cancel label and only closes the dialog.
        // positiveBtn gets the confirm label and performs the copy.
        negativeBtn.setText(ListUtils.getString(R.string.cancel));
        negativeBtn.setTextColor(ListUtils.getColor(R.color.color_b1b1b1));
        positiveBtn.setText(ListUtils.getString(R.string.confirm));
        positiveBtn.setTextColor(ListUtils.getColor(R.color.color_theme));

        copyDialog.show();

        copyClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyEditText.getText().clear();
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDialog.cancel();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name over 15 characters only raises a toast and leaves the dialog open for
                // correction.
                if (copyEditText.getText().length() > 15) {
                    ToastUtils.show(RoleLibraryActivity.this, getResources().getString(R.string.qc_maker_role_name_fifteen));
                } else {
                    RoleBean copyRole;
                    RoleBean role = DataVersionConstants.projectBean.roleBeans.get(selectedIndex);
                    // The copy gets a new id, type 1, the current time as a string, the source
                    // role's description, an image list copied through ListUtils.copyList, and an
                    // empty map.
                    copyRole = new RoleBean(ListUtils.createId(), copyEditText.getText().toString(), projectId, 1,
                            System.currentTimeMillis() + "", role.roleDesc, ListUtils.copyList(role.imageSytleListBeans),
                            new HashMap<String, String>());

                    //主角位置保持不变
                    if (DataVersionConstants.projectBean.roleBeans.get(0).roleType == 0) {
                        // When index 0 holds a protagonist the copy goes directly after it,
                        // otherwise at the front. For example, [hero, A, B] becomes [hero, copy,
                        // A, B] with selectedIndex 1.
                        DataVersionConstants.projectBean.roleBeans.add(1, copyRole);
                        selectedIndex = 1;
                    } else {
                        DataVersionConstants.projectBean.roleBeans.add(0, copyRole);
                        roleAdapter.setSelectedPosition(0);
                        selectedIndex = 0;
                    }
                    // The project is saved and the roles synced before the copy is shown, so the
                    // stored list already contains it.
                    getPresenter().saveProject(DataVersionConstants.projectBean);
                    ((RoleManagerPresenter) getPresenter()).syncRoles(projectId, userInfo.token);
                    roleAdapter.setSelectedPosition(selectedIndex);
                    copyDialog.cancel();

                    showRole(copyRole);
                }
            }
        });
    }

    /**
     * Scans each chapter's roles list for the selected role's id. A hit shows a notice and stops;
     * otherwise the confirm dialog opens once the scan reaches the last chapter. Math.max(..., 1)
     * makes the loop run once with a null chapter when there are no chapters, and the last-chapter
     * test then reads 0 >= -1 and passes, so a role in a project without chapters can still be
     * deleted. With three unused chapters the dialog opens at i = 2.
     */
    private void showDeleteDialog() {
        for (int i = 0; i < Math.max(DataVersionConstants.chapterBean.chapterInfoBeans.size(), 1); i++) {
            ChapterInfoBean chapterInfoBean = i < DataVersionConstants.chapterBean.chapterInfoBeans.size() ? DataVersionConstants.chapterBean.chapterInfoBeans.get(i) : null;
            for (int j = 0; chapterInfoBean != null && j < chapterInfoBean.roles.size(); j++) {
                if (DataVersionConstants.projectBean.roleBeans.get(selectedIndex).roleid.equals(chapterInfoBean.roles.get(j))) {
                    // The notice has no confirm action; its cancel only dismisses it.
                    occupiedDialog = new ConfirmDialog(true, RoleLibraryActivity.this, null
                            , "该角色已创建剧情，无法删除", null, null, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            occupiedDialog.dismiss();
                        }
                    });
                    occupiedDialog.show();
                    return;
                }
            }
            // 所有章节都没有用到该角色时才允许删除
            if (i >= DataVersionConstants.chapterBean.chapterInfoBeans.size() - 1) {
                deleteDialog = new ConfirmDialog(false, RoleLibraryActivity.this, null, "确定删除该角色形象吗？", getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Removes by position, so selectedIndex must still point at the role that
                        // was selected when the dialog opened.
                        DataVersionConstants.projectBean.roleBeans.remove(selectedIndex);
                        getPresenter().saveProject(DataVersionConstants.projectBean);
                        ((RoleManagerPresenter) getPresenter()).syncRoles(projectId, userInfo.token);
                        // Selects the previous neighbour. Deleting index 2 shows the role now at
                        // index 1. Deleting index 0 shows the new first role and leaves
                        // selectedIndex at 0. Deleting the only role shows the empty placeholder.
                        if ((selectedIndex - 1) >= 0) {
                            roleAdapter.setSelectedPosition(selectedIndex - 1);
                            showRole(DataVersionConstants.projectBean.roleBeans.get(selectedIndex - 1));
                            selectedIndex = selectedIndex - 1;
                        } else if (DataVersionConstants.projectBean.roleBeans.size() > 0) {
                            roleAdapter.setSelectedPosition(0);
                            showRole(DataVersionConstants.projectBean.roleBeans.get(0));
                        } else {
                            mQcMakerRoleLibraryEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.setCancelColor(getResources().getColor(R.color.color_b1b1b1));
                deleteDialog.setConfirmColor(getResources().getColor(R.color.color_theme));
                deleteDialog.show();
                return;
            }
        }
    }

    /**
     * Gives the editor's name field the length watcher, which is given 30 and a fifteen-character
     * message and has a no-op empty callback, plus the space filter. It then styles the editor
     * tabs.
     */
    private void setupNameInput() {
        mQcMakerCreateNameEt.addTextChangedListener(new LengthLimitWatcher(this, mQcMakerCreateNameEt, 30, "角色名称不能超过15个字", new LengthLimitWatcher.LengthLimitListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
            }
        }));
        addNoSpaceFilter(mQcMakerCreateNameEt);
        setupCreateTabs();
    }

    /**
     * Drops any inserted text that is exactly one space by returning an empty replacement.
     * Returning null keeps all other input unchanged, so text inserted in one piece that merely
     * contains spaces is kept. setFilters replaces the field's whole filter array.
     */
    public static void addNoSpaceFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Applies the same styling as setupLibraryTabs to the editor's tab strip.
     */
    private void setupCreateTabs() {
        if (this.mQcMakerRoleCreatePst == null) {
            return;
        }
        this.mQcMakerRoleCreatePst.setIndicatorColorResource(R.color.color_theme);
        this.mQcMakerRoleCreatePst.setIndicatorHeight(DensityUtils.dip2px(this, 2));
        this.mQcMakerRoleCreatePst.setUnderlineHeight(DensityUtils.dip2px(this, 0));
        this.mQcMakerRoleCreatePst.setIndentWidth(DensityUtils.dip2px(this, 28));
        this.mQcMakerRoleCreatePst.setIsNeedSameIndentWidth(true);   //当不够一个屏幕的时候，是否需要铺满一个屏幕
        this.mQcMakerRoleCreatePst.setShouldExpand(true);
        this.mQcMakerRoleCreatePst.setTabPading(DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 2));
        this.mQcMakerRoleCreatePst.setTextSize(DensityUtils.dip2px(this, 14));
        this.mQcMakerRoleCreatePst.setTextColor(getResources().getColor(R.color.color_354168));  //选中的tab字体颜色
        this.mQcMakerRoleCreatePst.setTextUnCheckColor(getResources().getColor(R.color.color_999999));  //未选中的tab字体颜色
        this.mQcMakerRoleCreatePst.setDividerColorResource(R.color.transparent);
        this.mQcMakerRoleCreatePst.setAnimationLonger(true);
    }

    /**
     * Turns the screen into the editor and loads currentRole into it: a blank role when addNew is
     * true, otherwise the role at selectedIndex. The back label becomes 取消, which onViewClicked
     * uses to treat back as cancel.
     */
    private void switchToEditMode(boolean addNew) {
        mQcMakerRoleTitleTv.setText("编辑角色");
        mQcMakerRoleLibraryTv.setVisibility(View.GONE);

        mBackTv.setText("取消");
        mBackIv.setVisibility(View.GONE);

        mQcMakerRoleListRl.setVisibility(View.GONE);
        mQcMakerRoleInfoShowRl.setVisibility(View.GONE);
        mQcMakerRoleLibraryEmpty.setVisibility(View.GONE);
        mQcMakerRoleCreateRl.setVisibility(View.VISIBLE);

        if (addNew) {
            isCreatingRole = true;
            //没有主角时默认为主角, 已有主角时只能新建配角
            int defaultRoleType = 0;
            // If any stored role already has type 0, the new role defaults to type 1 and the
            // position picker is disabled and greyed. The loop stops at the first such role.
            for (int i = 0; i < DataVersionConstants.projectBean.roleBeans.size(); i++) {
                RoleBean role = DataVersionConstants.projectBean.roleBeans.get(i);
                if (role.roleType == 0) {
                    mQcMakerCreatePositionLl.setClickable(false);
                    mQcMakerCreatePositionTv.setText(getResources().getString(R.string.qc_maker_role_other));
                    mQcMakerCreatePositionTv.setTextColor(ListUtils.getColor(R.color.color_919BB0));
                    mQcMakerCreatePositonIv.setImageResource(R.mipmap.qc_maker_role_position_select_grey);
                    defaultRoleType = 1;
                    break;
                }
            }
            // The name and description start as null, and setText(null) shows an empty field. The
            // image list starts empty, so saveRole's image check decides when the role can be
            // stored.
            currentRole = new RoleBean(ListUtils.createId(), null, projectId, defaultRoleType, System.currentTimeMillis() + "", null, new ArrayList<>(), new HashMap<String, String>());

            mQcMakerCreateNameEt.setText(currentRole.roleName);
        } else {
            isCreatingRole = false;
            // This is the stored object itself, not a copy.
            currentRole = DataVersionConstants.projectBean.roleBeans.get(selectedIndex);

            mQcMakerCreateNameEt.setText(currentRole.roleName);
            // A protagonist's position stays selectable. A supporting role is locked only when a
            // role with a different id already has type 0.
            if (currentRole.roleType == 0) {
                mQcMakerCreatePositionLl.setClickable(true);
                mQcMakerCreatePositionTv.setText(getResources().getString(R.string.qc_maker_role_protagonist));
                mQcMakerCreatePositionTv.setTextColor(ListUtils.getColor(R.color.color_theme));
                mQcMakerCreatePositonIv.setImageResource(R.mipmap.qc_maker_role_position_select);
            } else {
                mQcMakerCreatePositionTv.setText(getResources().getString(R.string.qc_maker_role_other));
                //已有其他主角时不能改为主角
                for (int i = 0; i < DataVersionConstants.projectBean.roleBeans.size(); i++) {
                    RoleBean role = DataVersionConstants.projectBean.roleBeans.get(i);
                    if (role.roleType == 0 && !role.roleid.equals(currentRole.roleid)) {
                        mQcMakerCreatePositionLl.setClickable(false);
                        mQcMakerCreatePositionTv.setTextColor(ListUtils.getColor(R.color.color_919BB0));
                        mQcMakerCreatePositonIv.setImageResource(R.mipmap.qc_maker_role_position_select_grey);
                    }
                }
            }
            // Sets the label again from roleType, so the position text matches the role whichever
            // branch ran above.
            mQcMakerCreatePositionTv.setText(currentRole.roleType == 0 ? getResources().getString(R.string.qc_maker_role_protagonist) : getResources().getString(R.string.qc_maker_role_other));

        }

        // The picker changes only editingRoleType; currentRole.roleType stays as it is until
        // saveRole.
        editingRoleType = currentRole.roleType;
        setupCreateFragments(currentRole);
        refreshCreatePager();
    }

    /**
     * saveRole reads these back by position, casting index 0 to RoleCreateImageFragment and index
     * 1 to RoleCreateDescFragment, so this order must stay in step with it.
     */
    private void setupCreateFragments(RoleBean roleBean) {
        createFragments.clear();
        createTitles.clear();

        createFragments.add(RoleCreateImageFragment.newInstance(roleBean.imageSytleListBeans,projectId).setIndex(0, "形象"));
        createTitles.add("形象");
        createFragments.add(RoleCreateDescFragment.newInstance(roleBean.roleDesc).setIndex(1, "简介"));
        createTitles.add("简介");
    }

    /**
     * Same replace-and-rebind approach as refreshLibraryPager, applied to the editor pager and its
     * strip.
     */
    private void refreshCreatePager() {
        if (createPagerAdapter != null) {
            createPagerAdapter = null;
            mQcMakerRoleCreateCvp.removeAllViews();
        }
        createPagerAdapter = new RolePstAdapter(getSupportFragmentManager(), createTitles, createFragments);
        mQcMakerRoleCreateCvp.setAdapter(createPagerAdapter);
        mQcMakerRoleCreateCvp.setScrollble(false);

        mQcMakerRoleCreatePst.setViewPager(mQcMakerRoleCreateCvp);
    }

    /**
     * Pager adapter over lists owned by the activity. The page count comes from the titles list
     * and each page from the fragment at the same index, so both lists must hold the same number
     * of entries. It keeps the references passed in, so later clearing and refilling of those
     * lists shows through it.
     */
    public class RolePstAdapter extends FragmentStatePagerAdapter {
        private List<String> mTitles;
        private List<BaseViewPagerFragment> mFragmentList;


        public RolePstAdapter(FragmentManager fm, List<String> titles, List<BaseViewPagerFragment> fragmentList) {
            super(fm);
            mTitles = titles;
            mFragmentList = fragmentList;
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the already-built fragment instance rather than creating one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    /**
     * Shows a focusable 100 by 100 dp popup below the position label, shifted 50dp left and 10dp
     * down. The transparent background and outside-touchable setting let a touch outside the popup
     * close it.
     */
    public void showPositionPopup() {
        View pstPopupView = LayoutInflater.from(this).inflate(R.layout.qc_maker_role_create_position_select, null, false);
        PopupWindow mPopupWindow = new PopupWindow(pstPopupView, ScreenUtils.dp2px(100), ScreenUtils.dp2px(100), true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAsDropDown(mQcMakerCreatePositionTv, ScreenUtils.dp2px(-50), ScreenUtils.dp2px(10));

        // Each choice updates only the label and editingRoleType before closing the popup; nothing
        // is stored until saveRole.
        pstPopupView.findViewById(R.id.qc_maker_role_positionSelect_protagonist_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQcMakerCreatePositionTv.setText(getResources().getString(R.string.qc_maker_role_protagonist));
                editingRoleType = 0;
                mPopupWindow.dismiss();
            }
        });
        pstPopupView.findViewById(R.id.qc_maker_role_positionSelect_other_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQcMakerCreatePositionTv.setText(getResources().getString(R.string.qc_maker_role_other));
                editingRoleType = 1;
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Validates the editor and copies its values into currentRole. It then places the role in the
     * stored list, sets selectedIndex to the new position, saves and uploads the project, and
     * returns to the library showing that role.
     */
    public void saveRole() {

        if (DataVersionConstants.projectBean != null && DataVersionConstants.projectBean.roleBeans != null) {
            // The fragments are read by the positions setupCreateFragments gave them.
            RoleCreateImageFragment imageFragment = (RoleCreateImageFragment) createFragments.get(0);
            RoleCreateDescFragment descFragment = (RoleCreateDescFragment) createFragments.get(1);

            //判断角色名为空
            if (mQcMakerCreateNameEt.getText().length() == 0) {
                ToastUtils.show(this, getString(R.string.qc_maker_create_writename));
                return;
            }

            //判断形象个数不足
            if (imageFragment.getTabCount() != imageFragment.getImageListSize()) {
                ToastUtils.show(this, getString(R.string.qc_maker_create_selectpaint));
                imageFragment.setTabSelected(imageFragment.getTabCount() - 1);
                return;
            }

            // Values are written into currentRole only after both checks pass, so a rejected save
            // leaves a stored role untouched.
            currentRole.imageSytleListBeans = imageFragment.getRoleImageBeanList();
            currentRole.roleDesc = descFragment.getShortDesc();
            currentRole.roleName = mQcMakerCreateNameEt.getText().toString();
            currentRole.roleType = editingRoleType;

            if (isCreatingRole) {
                //新建主角直接新增到首位
                if (currentRole.roleType == 0) {
                    // A new protagonist goes to index 0. A new supporting role goes to index 1
                    // when the list has entries, or to index 0 when it is empty. For [hero, A], a
                    // new supporting role B gives [hero, B, A] with selectedIndex 1.
                    DataVersionConstants.projectBean.roleBeans.add(0, currentRole);
                    selectedIndex = 0;
                } else {
                    //新增配角角色
                    if (DataVersionConstants.projectBean.roleBeans == null || DataVersionConstants.projectBean.roleBeans.size()
                            == 0) {
                        DataVersionConstants.projectBean.roleBeans.add(0, currentRole);
                        selectedIndex = 0;
                    } else {
                        DataVersionConstants.projectBean.roleBeans.add(1, currentRole);
                        selectedIndex = 1;
                    }

                }
            } else {
                //编辑某个已加入角色库的角色
                if (currentRole.roleType == 0) {
                    //改为主角, 让主角在首位
                    DataVersionConstants.projectBean.roleBeans.remove(selectedIndex);
                    // Making a role protagonist moves it to the front: editing index 3 of [A, B,
                    // C, D] yields [D, A, B, C] with selectedIndex 0. A supporting role is instead
                    // replaced in place at selectedIndex.
                    DataVersionConstants.projectBean.roleBeans.add(0, currentRole);
                    selectedIndex = 0;
                } else {
                    DataVersionConstants.projectBean.roleBeans.set(selectedIndex, currentRole);
                }
            }

            // The permission request does not wait for an answer; the save below runs whether or
            // not the permission is granted.
            if (ActivityCompat.checkSelfPermission(RoleLibraryActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(RoleLibraryActivity.this, new String[]{Manifest
                        .permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

            // projectId is stamped on both the project and the file bean before they are handed to
            // the presenter.
            DataVersionConstants.projectBean.projectId = projectId;
            getPresenter().saveProject(DataVersionConstants.projectBean);
            DataVersionConstants.fileBean.projectId = projectId;
            ((RoleManagerPresenter) getPresenter()).saveFileBean(DataVersionConstants.fileBean);

            ((RoleManagerPresenter) getPresenter()).uploadProject(projectId, userInfo.token, baseUrl);
            // Passing true makes switchToLibraryMode hide the placeholder and show the role at the
            // selectedIndex set above.
            switchToLibraryMode(true);
        } else {
            // Reached only when the project or its role list is null; nothing is saved, and a
            // message is logged and shown.
            AppLogger.log("RoleLibraryActivity","roles is null");
            showMsg("角色库是空, 请找开发解决一下 ");
        }

    }

    /**
     * None of the presenter load callbacks does anything on this screen.
     */
    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadFailed(String msg) {

    }

    /**
     * Creates and attaches a RoleManagerPresenter again if the field is null. Callers cast the
     * result to RoleManagerPresenter, which holds because that is the only type ever assigned
     * here.
     */
    public MakerPresenter getPresenter() {
        if (presenter == null) {
            presenter = new RoleManagerPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * Detaches this activity from the presenter that onCreate or getPresenter attached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

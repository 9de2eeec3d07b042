/*
 * Lets the user choose which roles from the project's role library appear, either for one chapter
 * or globally, using two five-column grids: the library above and the chosen roles below. onCreate
 * reads the caller's appearing roles, chapter info and chapter id from the intent, then showData
 * builds both grids from the role list cached in QcMakerConstant.sRoleListBean. Tapping a library
 * cell adds that role to appearRoles, and tapping an appearing cell removes it, subject to a
 * per-chapter sequence check. Saving in chapter mode writes role ids into
 * QcMakerConstant.sChapterListInfo and calls the presenter; onRoleReplaced then returns result
 * 20003 with either the edited list or the caller's list. Coming back from the role library screen
 * rebuilds both lists from the shared static role list.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.rolemanager.rolemanager.adapter.RoleManagerAppearAdapter;
import com.renvafen.muxi.maker.rolemanager.rolemanager.adapter.RoleManagerLibraryAdapter;
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerPresenter;
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 角色管理界面
 */
@Route(path = "/qc_maker/qingcheng/maker/rolem/rolem")
public class RoleManagerActivity extends BaseMakeActivity implements RoleManagerView {
    @BindView(R.id.common_back_iv)
    ImageView mCommonBackIv;
    @BindView(R.id.common_back_tv)
    TextView mCommonBackTv;
    @BindView(R.id.common_save_tv)
    TextView mCommonSaveTv;
    @BindView(R.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R.id.qc_maker_role_manager_projectName_tv)
    TextView mQcMakerRoleManagerProjectNameTv;
    @BindView(R.id.qc_maker_role_manager_chapterName_tv)
    TextView mQcMakerRoleManagerChapterNameTv;
    @BindView(R.id.qc_maker_role_managerialRoles_tv)
    TextView mQcMakerRoleManagerialRolesTv;
    @BindView(R.id.qc_maker_role_manager_empty)
    LinearLayout mQcMakerRoleManagerEmpty;
    @BindView(R.id.qc_maker_role_manager_library_gv)
    RecyclerView mQcMakerRoleManagerLibraryGv;
    @BindView(R.id.qc_maker_role_manager_chapter_roles_gv)
    RecyclerView mQcMakerRoleManagerChapterRolesGv;
    @BindView(R.id.qc_maker_role_manager_create_tv)
    TextView mQcMakerRoleManagerCreateTv;
    @BindView(R.id.qc_maker_role_manager_no_empty)
    LinearLayout mQcMakerRoleManagerNoEmpty;
    @BindView(R.id.qc_maker_role_manager_appear_empty_tv)
    TextView mQcMakerRoleManagerAppearEmptyTv;
    /**
     * Marked for ARouter injection under "project_id"; onSaveInstanceState stores it and
     * restoreState reads it back, giving an empty string when the key is absent.
     */
    public @Autowired(name = "project_id")
    String projectId;
    /**
     * Holds the last non-empty list passed to showData; its roleBeans are reordered in place, so
     * the static cache sees the same order.
     */
    private RoleListBean roleListBean;

    /**
     * Created in onCreate, or lazily by getPresenter if still null; detached in onDestroy.
     */
    RoleManagerPresenter
            presenter;
    @BindView(R.id.muxi_common_loading_lav)
    LottieAnimationView mMuxiCommonLoadingLav;
    @BindView(R.id.muxi_common_loading_frameLayout)
    FrameLayout mMuxiCommonLoadingFramelayout;
    @BindView(R.id.muxi_common_loading_error_ll)
    LinearLayout mMuxiCommonLoadingErrorLl;

    /**
     * The caller's list, sent back unchanged by user edits when the user leaves without saving,
     * though onActivityResult may swap in newer instances and reorder it.
     */
    private List<RoleBean> initialAppearRoles = new ArrayList<>();
    /**
     * Working copy the user edits; both adapters get this same list object, so every change must
     * be followed by notifyDataSetChanged.
     */
    private List<RoleBean> appearRoles = new ArrayList<>();
    /**
     * Library grid data; after showData or onActivityResult, index 0 holds null for the "+" cell,
     * so a size of 1 means the project has no roles.
     */
    private List<RoleBean> libraryRoles = new ArrayList<>();
    /**
     * Its chapterId is the key used in each role's chapterSequenceMap for add and remove checks.
     */
    ChapterInfoBean chapterInfo;
    /**
     * A non-empty value switches to chapter mode: removal is checked against sequences, and saving
     * goes through the presenter.
     */
    String chapterId;
    private RoleManagerLibraryAdapter libraryAdapter;
    private RoleManagerAppearAdapter appearAdapter;
    /**
     * Chooses which list onRoleReplaced returns: appearRoles when true, initialAppearRoles when
     * false.
     */
    boolean isSaved;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views and presenter are set up, so projectId is restored before
        // setProjectId is called below.
        restoreState(savedInstanceState);
        setContentView(R.layout.qc_maker_role_manager_activity);
        ButterKnife.bind(this);
        setStatusBarColor(-1);
        presenter = new RoleManagerPresenter();
        presenter.attachView(this);
        mCommonBackTv.setText("创作");
        // Extras must be read before showData, because showData reads chapterInfo and hands
        // appearRoles to both adapters.
        if(getIntent() != null){
            if(getIntent().getSerializableExtra("APPEAR_ROLE") != null){
                // Unchecked cast; the extra is expected to be a serialized List of RoleBean.
                initialAppearRoles = (List<RoleBean>) getIntent().getSerializableExtra("APPEAR_ROLE");
                if(initialAppearRoles != null){
                    /**拷贝一份登场角色列表来用于显示
                     */
                    appearRoles.addAll(initialAppearRoles);
                }
            }
            if(getIntent().getSerializableExtra("CHAPTER_INFO") != null){
                chapterInfo = (ChapterInfoBean) getIntent().getSerializableExtra("CHAPTER_INFO");
            }
            if(getIntent().getStringExtra("chapter_id") != null){
                chapterId = getIntent().getStringExtra("chapter_id");
            }
        }
        ((RoleManagerPresenter)getPresenter()).setProjectId(projectId);
        // The screen is filled from the cached static role list rather than a network fetch;
        // fetchRoles runs only from the error-row retry.
        showData(QcMakerConstant.sRoleListBean);
    }

    @Override
    public boolean handleBack() {
        // Closes by this activity's route path without going through onRoleReplaced, so no result
        // intent is set on this path.
        finishActivityByPath("/qc_maker/qingcheng/maker/rolem/rolem");
        return true;
    }


    public BasePresenter getPresenter() {
        // Lazy creation guards calls that arrive before onCreate has assigned presenter.
        if(presenter == null){
            presenter = new RoleManagerPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * 将登场角色列表返回上个界面并关闭当前界面
     */
    @Override
    public void onRoleReplaced() {
        Intent intent = new Intent();
        // Example: caller passes [A], user adds B and taps back; isSaved is false, so [A] is
        // returned and B is dropped.
        if(isSaved){//如果是点了完成，则返回更新后的登场角色列表
            intent.putExtra("APPEAR_ROLE", (Serializable) appearRoles);
        }else{//如果是返回，则将intent中的登场角色退回上个界面
            intent.putExtra("APPEAR_ROLE", (Serializable) initialAppearRoles);
        }
        // Result code 20003 is set whichever list is chosen; only the extra's content differs.
        setResult(20003, intent);
        finish();
    }

    @Override
    public void onLoadFailed() {
        // Stops the loading animation and shows the error row, whose tap in onViewClicked retries
        // fetchRoles.
        if (mMuxiCommonLoadingLav.isAnimating()){
            mMuxiCommonLoadingLav.cancelAnimation();
        }
        mMuxiCommonLoadingLav.setVisibility(View.GONE);
        mMuxiCommonLoadingErrorLl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
    }

    public void showMessage4(String message) {

    }

    @Override
    public void showData(IMakeBean bean) {

        if (mMuxiCommonLoadingLav.isAnimating()){
            mMuxiCommonLoadingLav.cancelAnimation();
        }
        // Hides the loading overlay before filling the screen, whatever bean holds.
        mMuxiCommonLoadingFramelayout.setVisibility(View.GONE);

        mCommonTitleTv.setText(R.string.qc_maker_role_manager);
        mCommonSaveTv.setText(R.string.finish);
        mQcMakerRoleManagerProjectNameTv.setText(QcMakerConstant.KEY_PROJECT_NAME);
        mCommonSaveTv.setTextColor(getResources().getColor(R.color.color_theme));
        mCommonSaveTv.setVisibility(View.VISIBLE);
        if(chapterInfo != null && !TextUtils.isEmpty(chapterInfo.chapterName)){
            mQcMakerRoleManagerChapterNameTv.setText(chapterInfo.chapterName);
        }
        libraryRoles.clear();
        // A null bean, or a bean whose roleBeans is null or empty, counts as "no roles" and goes
        // to the else branch.
        if (bean != null && ((RoleListBean) bean).roleBeans != null&&((RoleListBean) bean).roleBeans.size()!=0) {
            QcMakerConstant.sRoleListBean = ((RoleListBean) bean);
            roleListBean = ((RoleListBean) bean);
            //将roleType为0的角色移动到第一位
            for (int i = 0; i < roleListBean.roleBeans.size(); i++) {
                if(roleListBean.roleBeans.get(i).roleType == 0){
                    RoleBean bean1 = roleListBean.roleBeans.get(i);
                    roleListBean.roleBeans.remove(i);
                    roleListBean.roleBeans.add(0, bean1);
                }
            }
            libraryRoles.addAll(((RoleListBean) bean).roleBeans);
        }else{
            // Guarantees the static list and its roleBeans exist and are empty, so the item-click
            // loop below can iterate without null checks.
            if(QcMakerConstant.sRoleListBean == null){
                QcMakerConstant.sRoleListBean = new RoleListBean();
            }
            if(QcMakerConstant.sRoleListBean.roleBeans == null){
                QcMakerConstant.sRoleListBean.roleBeans = new ArrayList<>();
            }else{
                QcMakerConstant.sRoleListBean.roleBeans.clear();
            }
        }
        // Placeholder for the "+" cell at position 0; the library check at the end relies on it.
        libraryRoles.add(0,null);
        GridLayoutManager libraryManager = new GridLayoutManager(this,5);
        mQcMakerRoleManagerLibraryGv.setLayoutManager(libraryManager);
        // The library adapter also gets appearRoles, the shared file list and projectId.
        libraryAdapter = new RoleManagerLibraryAdapter(appearRoles,libraryRoles, QcMakerConstant.sFileMapBean.fileList,this,projectId);
        mQcMakerRoleManagerLibraryGv.setAdapter(libraryAdapter);
        libraryAdapter.setOnItemClickListener(new RoleManagerLibraryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                /**
                 * 编辑章节内角色时，为所选角色在sequencemap中添加本章节的空sequence表
                 */
                if(!TextUtils.isEmpty(chapterId)&&chapterInfo!=null){
                    // Matches by roleid in the static list and replaces that role's entry for this
                    // chapter with a new empty map. Since the library entries are the same
                    // objects, the added role passes the empty-map check below and can be removed
                    // again.
                    for(int i = 0;i<QcMakerConstant.sRoleListBean.roleBeans.size();i++){
                        RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
                        if(libraryRoles.get(position).roleid.equals(roleBean.roleid)){
                            roleBean.chapterSequenceMap.put(chapterInfo.chapterId, new HashMap<>());
                        }
                    }
                }
                // The first addition to an empty list shows the grid again and hides the empty
                // hint.
                if(appearRoles.size() == 0){
                    mQcMakerRoleManagerChapterRolesGv.setVisibility(View.VISIBLE);
                    mQcMakerRoleManagerAppearEmptyTv.setVisibility(View.GONE);
                }
                //roleType为0的角色放在首位
                if(libraryRoles.get(position).roleType == 0){
                    appearRoles.add(0,libraryRoles.get(position));
                }else{
                    appearRoles.add(libraryRoles.get(position));
                }
                // The library adapter is not refreshed on add, only on remove.
                appearAdapter.notifyDataSetChanged();
            }
        });
        //总角色表及要登场角色的角色表需分别设置不同的adapter
        GridLayoutManager appearManager = new GridLayoutManager(this,5);
        mQcMakerRoleManagerChapterRolesGv.setLayoutManager(appearManager);
        appearAdapter = new RoleManagerAppearAdapter(appearRoles,this, QcMakerConstant.sFileMapBean.fileList);
        mQcMakerRoleManagerChapterRolesGv.setAdapter(appearAdapter);
        appearAdapter.setOnItemClickListener(new RoleManagerAppearAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                //如果chapterId为空，说明是编辑全局角色，则可直接删除所选角色
                if(TextUtils.isEmpty(chapterId)){
                    // In global mode, removal has no condition.
                    appearRoles.remove(position);
                    if(appearRoles.size() == 0){
                        mQcMakerRoleManagerChapterRolesGv.setVisibility(View.GONE);
                        mQcMakerRoleManagerAppearEmptyTv.setVisibility(View.VISIBLE);
                    }
                    // The library adapter holds appearRoles too, so it is refreshed on removal.
                    libraryAdapter.notifyDataSetChanged();
                    appearAdapter.notifyDataSetChanged();
                //如果chapterId不为空，说明是编辑章节内角色，只有角色在本章节的sequence表存在且为空时才可删除
                }else{
                    // Removal needs a non-null map, chapter info, and an entry for this chapter
                    // that is empty. E.g. a role whose map has chapter c1 with one sequence, or no
                    // c1 entry at all, is blocked and the toast shows.
                    if(appearRoles.get(position).chapterSequenceMap != null && chapterInfo!=null && appearRoles.get(position).chapterSequenceMap.get(chapterInfo.chapterId) != null
                            && appearRoles.get(position).chapterSequenceMap.get(chapterInfo.chapterId).size() == 0){
                        appearRoles.remove(position);
                        if(appearRoles.size() == 0){
                            mQcMakerRoleManagerChapterRolesGv.setVisibility(View.GONE);
                            mQcMakerRoleManagerAppearEmptyTv.setVisibility(View.VISIBLE);
                        }
                        libraryAdapter.notifyDataSetChanged();
                        appearAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtils.show(RoleManagerActivity.this,"当前角色已登场，不可删除");
                    }
                }
            }
        });
        // Only the placeholder is left: shows the empty layout and hides the save button;
        // onActivityResult shows the button again once roles exist.
        if(libraryRoles.size() == 1){//无角色
            mQcMakerRoleManagerEmpty.setVisibility(View.VISIBLE);
            mQcMakerRoleManagerNoEmpty.setVisibility(View.GONE);
            mCommonSaveTv.setVisibility(View.GONE);
        }
        // No appearing roles: swaps the grid for its empty hint.
        if(appearRoles.size() == 0){
            mQcMakerRoleManagerChapterRolesGv.setVisibility(View.GONE);
            mQcMakerRoleManagerAppearEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.common_back_rl, R.id.common_save_tv, R.id.qc_maker_role_managerialRoles_tv, R.id.qc_maker_role_manager_create_tv,R.id.muxi_common_loading_error_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_rl:
                // The back bar returns the caller's list.
                isSaved = false;
                onRoleReplaced();
                break;
            //直接存储章节列表即可
            case R.id.common_save_tv:
                // Chapter mode: finds the chapter by id in the static chapter list and replaces
                // its roles with appearRoles' roleids in display order.
                if(!TextUtils.isEmpty(chapterId)){
                    for(int i = 0;i<QcMakerConstant.sChapterListInfo.chapterInfoBeans.size();i++){
                        if(QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterId.equals(chapterId)){
                            ChapterInfoBean bean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i);
                            bean.roles.clear();
                            for(int j = 0;j<appearRoles.size();j++){
                                bean.roles.add(appearRoles.get(j).roleid);
                            }
                            // Stores the same mutated object back at its index.
                            QcMakerConstant.sChapterListInfo.chapterInfoBeans.set(i,bean);
                        }
                    }
                    // Set before the presenter calls, so that onRoleReplaced, the RoleManagerView
                    // callback, returns appearRoles; this branch does not finish the activity
                    // itself.
                    isSaved = true;
                    ((RoleManagerPresenter) getPresenter()).saveChapterList(QcMakerConstant.sChapterListInfo);
                    ((RoleManagerPresenter) getPresenter()).replaceRole(projectId,user.token);
                }else{
                    // Global mode persists nothing here and returns the edited list at once.
                    isSaved = true;
                    onRoleReplaced();
                }
                break;
            case R.id.qc_maker_role_managerialRoles_tv:
                openRoleLibrary();
                break;
            case R.id.qc_maker_role_manager_create_tv:
                openRoleLibraryToAdd();
                break;
            case R.id.muxi_common_loading_error_ll:
                // Swaps the error row for the animation before refetching with the inherited user
                // token.
                mMuxiCommonLoadingErrorLl.setVisibility(View.GONE);
                mMuxiCommonLoadingLav.setVisibility(View.VISIBLE);
                ((RoleManagerPresenter) getPresenter()).fetchRoles(user.token,projectId);
                break;
        }
    }
    /**
     * 打开角色库编辑新角色
     */
    private void openRoleLibraryToAdd() {
        // Request code 200 with IS_ADD true; openRoleLibrary differs only by passing IS_ADD false.
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/rolem/rolelibrary")
                .withString("project_id", projectId)
                .withBoolean("FROM_ROLE_MANAGER", true)
                .withBoolean("FROM_WORK_MANAGER", false)
                .withBoolean("IS_ADD", true)
                .navigation(this, 200);
    }


    /**
     * 进入角色库,要给出是否为新添加的角色的信息
     */
    private void openRoleLibrary() {
        // Same route and request code as openRoleLibraryToAdd; IS_ADD false means browse or edit
        // existing roles.
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/rolem/rolelibrary")
                .withString("project_id", projectId)
                .withBoolean("FROM_ROLE_MANAGER", true)
                .withBoolean("FROM_WORK_MANAGER", false)
                .withBoolean("IS_ADD", false)
                .navigation(this, 200);
    }

    /**
     * 从角色库返回后，根据最新的角色列表刷新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads neither the codes nor data; the refreshed state comes entirely from
        // QcMakerConstant.sRoleListBean, which showData made non-null.
        super.onActivityResult(requestCode, resultCode, data);
        if(QcMakerConstant.sRoleListBean.roleBeans!=null&&QcMakerConstant.sRoleListBean.roleBeans.size()!=0){
            mQcMakerRoleManagerEmpty.setVisibility(View.GONE);
            mQcMakerRoleManagerNoEmpty.setVisibility(View.VISIBLE);
            // Undoes the save-button hiding that showData applies when there are no roles.
            mCommonSaveTv.setVisibility(View.VISIBLE);
            //将roleType为0的角色移动到第一位
            for(int i = 0;i<QcMakerConstant.sRoleListBean.roleBeans.size();i++){
                if(QcMakerConstant.sRoleListBean.roleBeans.get(i).roleType == 0){
                    RoleBean bean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
                    QcMakerConstant.sRoleListBean.roleBeans.remove(i);
                    QcMakerConstant.sRoleListBean.roleBeans.add(0,bean);
                }
            }
            // Rebuilds the library list in the same shape as showData, with the null "+" cell at
            // index 0.
            libraryRoles.clear();
            libraryRoles.addAll(QcMakerConstant.sRoleListBean.roleBeans);
            //第一位加一个当+使用
            libraryRoles.add(0,null);
            libraryAdapter.notifyDataSetChanged();

            //用最新的角色数据更新初始登场角色
            for(int i = 0;i<initialAppearRoles.size();i++){
                // contains and indexOf rely on RoleBean's equals; a match is replaced by the
                // library's current instance, so edits made in the library screen show here.
                if(QcMakerConstant.sRoleListBean.roleBeans.contains(initialAppearRoles.get(i))){
                    int ind = QcMakerConstant.sRoleListBean.roleBeans.indexOf(initialAppearRoles.get(i));
                    initialAppearRoles.set(i,QcMakerConstant.sRoleListBean.roleBeans.get(ind));
                }
            }
            // Same roleType 0 to front ordering as the library list.
            for(int i = 0;i<initialAppearRoles.size();i++){
                if(initialAppearRoles.get(i).roleType == 0){
                    RoleBean bean = initialAppearRoles.get(i);
                    initialAppearRoles.remove(i);
                    initialAppearRoles.add(0,bean);
                }
            }
            //用最新的角色数据更新实际登场角色
            for(int i = 0;i<appearRoles.size();i++){
                // Same refresh for the working list, so appearing cells show the latest role data.
                if(QcMakerConstant.sRoleListBean.roleBeans.contains(appearRoles.get(i))){
                    int ind = QcMakerConstant.sRoleListBean.roleBeans.indexOf(appearRoles.get(i));
                    appearRoles.set(i,QcMakerConstant.sRoleListBean.roleBeans.get(ind));
                }
            }
            for(int i = 0;i<appearRoles.size();i++){
                if(appearRoles.get(i).roleType == 0){
                    RoleBean bean = appearRoles.get(i);
                    appearRoles.remove(i);
                    appearRoles.add(0,bean);
                }
            }
            appearAdapter.notifyDataSetChanged();
        }else{
            // The save button's visibility is left unchanged on this path.
            mQcMakerRoleManagerEmpty.setVisibility(View.VISIBLE);
            mQcMakerRoleManagerNoEmpty.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only projectId is saved; chapter data and role lists come from the intent and the static
        // cache again.
        outState.putString("project_id", projectId);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Called from onCreate before views exist; a null bundle means a fresh start and keeps
            // the injected value.
            projectId = savedInstanceState.getString("project_id", "");
        }
    }
}

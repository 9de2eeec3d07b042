package com.renvafen.muxi.maker.creatarea;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowAsideBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.customview.drag.ItemMoveCallback;
import com.renvafen.muxi.commonbase.customview.drag.LongPressDragListener;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.router.RouterHelper;
import com.renvafen.muxi.commonbase.snap.PagingSnapHelper;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.update.UpdatePresenter;
import com.renvafen.muxi.commonbase.update.UpdateView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaPresenter;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaView;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.RolesAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarDialog;
import com.renvafen.muxi.maker.creatarea.dialog.modifydefaultimagestyle.ChangeRoleDefaultImageDialog;
import com.renvafen.muxi.maker.creatarea.dialog.modifydefaultimagestyle.ChangeRoleGuideDialog;
import com.renvafen.muxi.maker.creatarea.dialog.multiplechoose.MultipleDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/qc_maker/qingcheng/maker/create_area")
public class CreateAreaActivity extends BaseMakeActivity implements UpdateView, CreateAreaCallback, CreateAreaView, BubbleAdapter.BubbleListener {

    @BindView(R.id.rolesSelectRv)
    RecyclerView rolesSelectRv;
    @BindView(R.id.bottom_left_layout_rl)
    RelativeLayout mBottomLeftLayoutRl;
    @BindView(R.id.role_iv)
    RoundedImageView mRoleIv;
    @BindView(R.id.more_image_style_rl)
    RelativeLayout mMoreImageStyleRl;
    /**
     * 加载框
     */
    @BindView(R.id.muxi_common_loading_lav)
    LottieAnimationView mMuxiCommonLoadingLav;
    @BindView(R.id.muxi_common_loading_framelayout)
    FrameLayout mMuxiCommonLoadingFramelayout;
    @BindView(R.id.role_head_type_tv)
    TextView roleHeadTypeTv;

    @Autowired(name = "project_id")
    public String projectId;
    @Autowired(name = "chapter_id")
    public String chapterId;
    @Autowired(name = "chapter_info")
    public ChapterInfoBean chapterInfo;
    public FunBarDialog funBarDialog;
    public CmdListBean cmdList;

    /**
     * 校验是否需要保存id
     */
    private boolean hasNewImageIds = false;

    /**
     * 是否为金币剧
     */
    @Autowired(name = "is_money_play")
    public boolean isMoneyPlay;

    CreateAreaPresenter presenter;
    private RoleBean currentRole;
    RolesAdapter rolesAdapter;
    PagingSnapHelper commonBaseHolder;
    public UpdatePresenter updateHelper;


    @BindView(R.id.bubble_rv)
    SwipeMenuRecyclerView bubbleRv;
    BubbleAdapter bubbleAdapter;
    ItemTouchHelper itemTouchHelper;
    private ItemMoveCallback customViewHelper;
    @BindView(R.id.empty_ll)
    public LinearLayout emptyLl;
    TextView titleTv;
    View headerView;
    ImageView historyPromptIv;
    ImageView headerIconIv;
    private int bubblePosition;
    MultipleDialog multipleDialog;
    private List<BubbleBean> bubbleList2 = new ArrayList<>();
    private int checkedCount = 0;

    /**
     * 同步章节信息
     */
    void syncChapterInfo() {
        if (QcMakerConstant.sChapterListInfo != null && QcMakerConstant.sChapterListInfo.chapterInfoBeans != null) {
            List<ChapterInfoBean> chapterInfoBeans = QcMakerConstant.sChapterListInfo.chapterInfoBeans;
            for (int i = 0; i < chapterInfoBeans.size(); i++) {
                ChapterInfoBean infoBean = chapterInfoBeans.get(i);
                if (chapterInfo.chapterId.equals(infoBean.chapterId)) {
                    infoBean.chapterWords = cmdList.chapterWords;
                    infoBean.chapterBgMusic = cmdList.chapterBgMusic;
                    infoBean.chapterBgImage = cmdList.chapterBgImage;
                    infoBean.roleTalkList = cmdList.roleTalkList;
                }
            }
        }
        CreateAreaPresenter createAreaPresenter = (CreateAreaPresenter) getMakerPresenter();
        createAreaPresenter.saveChapterList(QcMakerConstant.sChapterListInfo);
    }

    @Override
    public void restoreUnsavedContent(IMakeBean data) {
        if ((bubbleList2 == null || bubbleList2.size() == 0)) {
            final CmdListBean cmdListBean = (CmdListBean) data;
            if (cmdListBean == null || cmdListBean.cmds == null || cmdListBean.cmds.isEmpty()) {  //无数据时，不显示恢复上次数据
                return;
            } else {
                final CommonOptionsDialog commonOptionsDialog = new CommonOptionsDialog(this, CommonUtils.getAppString(R.string.qc_maker_prompt), "由于您上次非正常退出，是否需要恢复到上次的内容？", false);
                commonOptionsDialog.setOptionsListener(new CommonOptionsDialog.CommonOptionsListener() {
                    @Override
                    public void onConfirm(String msg) {
                        List<RoleBean> roleBeanList = new ArrayList<>();
                        if (mBottomLeftLayoutRl.getVisibility() == View.VISIBLE) {
                            roleBeanList.add(0, currentRole);
                        }
                        roleBeanList.addAll(rolesAdapter.roles);
                        for (int x = 0; x < roleBeanList.size(); x++) {
                            for (int y = 0; y < QcMakerConstant.sRoleListBean.roleBeans.size(); y++) {
                                if (QcMakerConstant.sRoleListBean.roleBeans.get(y).roleid.equals(roleBeanList.get(x).roleid)) {
                                    if (QcMakerConstant.sRoleListBean.roleBeans.get(y).chapterSequenceMap == null) {
                                        QcMakerConstant.sRoleListBean.roleBeans.get(y).chapterSequenceMap = new HashMap<>();
                                    }
                                    QcMakerConstant.sRoleListBean.roleBeans.get(y).chapterSequenceMap.put(chapterId, new HashMap<>());
                                }
                            }
                        }
                        cmdListBean.sidList.clear();
                        cmdListBean.event2UiBeanJson(roleBeanList, cmdListBean.cmds, cmdListBean.bubbles, bubblePosition, chapterInfo.chartperExpression);
                        if (chapterInfo.chartperExpression.isNetTalk()) {
                            cmdListBean.event2UiBeanJson(roleBeanList, cmdListBean.historyCmds, cmdListBean.historyBubbles, bubblePosition, chapterInfo.chartperExpression);
                            cmdListBean.resetHistory();
                            setTitleText(cmdListBean.calculateWords(cmdListBean.historyBubbles));
                        }

                        if (bubbleAdapter != null && cmdListBean.bubbles != null && !cmdListBean.bubbles.isEmpty()) {
                            bubbleAdapter.setBubbles(cmdListBean.bubbles);
                            bubbleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonOptionsDialog.show();
            }
        } else {
            bubbleList2.clear();
        }
    }


    private void initBubbleList(List<BubbleBean> bubbles) {
        if (isLoadingShowing) {
            if (mMuxiCommonLoadingLav.c()) {
                mMuxiCommonLoadingLav.d();
            }
            mMuxiCommonLoadingFramelayout.setVisibility(View.GONE);
            isLoadingShowing = false;
        }
        if (bubbles == null || bubbles.size() == 0) {
            emptyLl.setVisibility(View.VISIBLE);
        } else {
            emptyLl.setVisibility(View.GONE);
        }
        bubbleAdapter = new BubbleAdapter(bubbles);
        bubbleAdapter.setEditable(chapterInfo.chartperExpression.isNetTalk());
        bubbleAdapter.setDraggable(chapterInfo.chartperExpression.isPic());
        bubbleAdapter.setCompact(chapterInfo.chartperExpression.isTalk());
        bubbleAdapter.setReadOnly(isMoneyPlay);
        bubbleAdapter.setExpressionBean(chapterInfo.chartperExpression);
        bubbleAdapter.setBubbleListener(this);
        bubbleAdapter.setCreateAreaListener(this);
        bubbleAdapter.setRecyclerView(bubbleRv);
        bubbleAdapter.setChapterId(chapterId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.c(true);
        layoutManager.d(true);
        layoutManager.b(LinearLayoutManager.VERTICAL);
        bubbleRv.setHasFixedSize(true);
        bubbleRv.setNestedScrollingEnabled(false);
        bubbleRv.setLayoutManager(layoutManager);
        bubbleRv.setAdapter(bubbleAdapter);
        customViewHelper = new ItemMoveCallback() {
            @Override
            public void onMove(int fromPosition, int toPosition) {
                bubbleAdapter.swapBubbles(fromPosition, toPosition);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                bubbleAdapter.notifyItemMoved(fromPosition, toPosition);
                BubbleUtils.swapItems(fromPosition, toPosition, bubbleAdapter.bubbles);
            }

            @Override
            public void onDragFinished(RecyclerView.ViewHolder viewHolder) {
                bubbleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean canDrop(RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                return true;
            }
        };
        customViewHelper.dragEnabled = true;
        itemTouchHelper = new ItemTouchHelper(customViewHelper);
        bubbleRv.addOnItemTouchListener(new LongPressDragListener(bubbleRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                if (bubbleAdapter == null) {
                    return;
                }
                // 多选模式下禁用拖拽
                if (bubbleAdapter.selectMode) {
                    return;
                }
                if (BubbleUtils.findLastDisplayIndex(bubbleAdapter.bubbles) == -1 && bubbleAdapter.pendingConditionPosition == -1) {
                    int position = viewHolder.getLayoutPosition();
                    if (bubbleAdapter.isPlainBubbleAt(position)) {
                        itemTouchHelper.startDrag(viewHolder);
                    }
                    return;
                }
            }
        });
        // 滑动时关闭功能栏
        bubbleRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (funBarDialog != null) {
                    funBarDialog.dismissIfShowing();
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(bubbleRv);
    }

    public BasePresenter getUpdateHelper() {
        if (updateHelper == null) {
            updateHelper = new UpdatePresenter();
            updateHelper.setView(this);
        }
        return updateHelper;
    }

    public com.renvafen.muxi.maker.basemvp.presenter.BasePresenter getMakerPresenter() {
        if (presenter == null) {
            presenter = new CreateAreaPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    public void loadRoles() {
        showLoading(false, "加载中");
        List<RoleBean> roleBeans = new ArrayList<>();
        for (int x = 0; x < QcMakerConstant.sRoleListBean.roleBeans.size(); x++) {
            RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(x);
            for (int y = 0; y < roleBean.imageStyleListBeans.size(); y++) {
                RoleImageBean image = roleBean.imageStyleListBeans.get(y);
                if (TextUtils.isEmpty(image.imageBeanId)) {
                    image.imageBeanId = CommonUtils.generateId();
                    hasNewImageIds = true;
                }
            }
            if (chapterInfo.roles.contains(roleBean.roleid)) {
                if (roleBean.roleType == 0) {
                    roleBeans.add(0, roleBean);
                } else {
                    roleBeans.add(roleBean);
                }
            }
        }
        if (hasNewImageIds) {
            saveRoleData();
        }
        if (roleBeans.size() != 0 && roleBeans.get(0).roleType == 0) {
            mBottomLeftLayoutRl.setVisibility(View.VISIBLE);
            int imageIndex = roleBeans.get(0).getDefaultImageId();
            List<RoleImageBean> imageStyleListBeans = roleBeans.get(0).imageStyleListBeans;
            if(imageIndex>=0&&imageIndex<imageStyleListBeans.size()){
                try {
                    com.google.gson.o selectedFileBean = QcMakerConstant.sFileMapBean.fileList.get(imageStyleListBeans.get(imageIndex).roleImageId);
                    if (selectedFileBean != null) {
                        JSONObject json = new JSONObject(selectedFileBean.toString());
                        ImageLoader.getInstance().displayImage(this, 2, BaseApplication.getInstance().getHostConfig().makerResourceHost + json.optString("image_url"), mRoleIv);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if(imageIndex<0||imageIndex>=imageStyleListBeans.size()||TextUtils.isEmpty(imageStyleListBeans.get(imageIndex).roleImageName)){
                roleHeadTypeTv.setText(roleBeans.get(0).roleName);
            }else{
                roleHeadTypeTv.setText(imageStyleListBeans.get(imageIndex).roleImageName);
            }

            if (roleBeans.get(0).imageStyleListBeans.size() > 1) {
                mMoreImageStyleRl.setVisibility(View.VISIBLE);
            } else {
                mMoreImageStyleRl.setVisibility(View.GONE);
            }
            currentRole = (RoleBean) roleBeans.get(0).clone();
            roleBeans.remove(0);
        }
        mRoleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                addRoleText(currentRole);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRoleIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (currentRole.imageStyleListBeans == null || currentRole.imageStyleListBeans.size() == 1) {
                    ToastUtils.show(CreateAreaActivity.this, CommonUtils.getAppString(R.string.muxi_not_have_more_image_style));
                } else {
                    showRoleImageStyleDialog(currentRole, mRoleIv);
                }
                return false;
            }
        });
        mMoreImageStyleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (currentRole.imageStyleListBeans == null || currentRole.imageStyleListBeans.size() == 1) {
                    ToastUtils.show(CreateAreaActivity.this, CommonUtils.getAppString(R.string.muxi_not_have_more_image_style));
                } else {
                    showRoleImageStyleDialog(currentRole, mRoleIv);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rolesAdapter = new RolesAdapter(roleBeans);
        LinearLayoutManager managers = new LinearLayoutManager(this);
        managers.b(LinearLayoutManager.HORIZONTAL);
        rolesSelectRv.setLayoutManager(managers);
        if (commonBaseHolder == null) {
            commonBaseHolder = new PagingSnapHelper();
            commonBaseHolder.attachToRecyclerView(rolesSelectRv);
        }

        rolesSelectRv.setAdapter(rolesAdapter);
        rolesAdapter.setListener(new RolesAdapter.RoleActionListener() {
            @Override
            public void onRoleClick(RoleBean roleBean) {
                addRoleText(roleBean);
            }

            @Override
            public void onAddClick() {
                if (bubbleAdapter != null) {
                    int lastIndex = BubbleUtils.findLastDisplayIndex(bubbleAdapter.bubbles);
                    if (lastIndex >= 0 && lastIndex < bubbleAdapter.getItemCount()) {
                        bubbleAdapter.cancelEditing();
                    }
                }
                List<RoleBean> roleBeanList = new ArrayList<>();
                for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                    RoleBean bean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
                    if (mBottomLeftLayoutRl.getVisibility() == View.VISIBLE) {
                        if (bean.roleid.equals(currentRole.roleid)) {
                            roleBeanList.add(0, bean);
                        }
                    }
                    for (int j = 0; j < rolesAdapter.roles.size(); j++) {
                        if (bean.roleid.equals(rolesAdapter.roles.get(j).roleid)) {
                            roleBeanList.add(bean);
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("APPEAR_ROLE", (Serializable) roleBeanList);
                bundle.putSerializable("CHAPTER_INFO", chapterInfo);
                bundle.putString("project_id", projectId);
                bundle.putString("chapter_id", chapterId);
                RouterHelper.getInstance().navigateForResult("/qc_maker/qingcheng/maker/rolem/rolem", CreateAreaActivity.this, 10003, bundle);
            }

            @Override
            public void onAsideEventClick() {
                ShowAsideBean showAsideBean = new ShowAsideBean();
                insertEvent(showAsideBean, null, null);
            }

            @Override
            public void onRoleLongClick(RoleBean roleBean, View x) {
                if (roleBean.imageStyleListBeans == null || roleBean.imageStyleListBeans.size() == 1) {
                    ToastUtils.show(CreateAreaActivity.this, CommonUtils.getAppString(R.string.muxi_not_have_more_image_style));
                } else {
                    showRoleImageStyleDialog(roleBean, x);
                }
            }

            @Override
            public void onMoreStyleClick(RoleBean roleBean, View x) {
                showRoleImageStyleDialog(roleBean, x);
                if (checkedCount % 4 == 0) {
                    if (checkedCount >= 4) {
                        checkedCount = 0;
                    }
                    ChangeRoleGuideDialog roleGuideDialog = new ChangeRoleGuideDialog(CreateAreaActivity.this);
                    roleGuideDialog.show();
                }
                checkedCount++;
            }
        });

        ((CreateAreaPresenter) getMakerPresenter()).loadRoleList(projectId);
        ((CreateAreaPresenter) getMakerPresenter()).loadChapterFile(QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_", "_" + chapterId), userInfo.token, projectId);
    }


    public void showRoleImageStyleDialog(final RoleBean role, View x) {
        ChangeRoleDefaultImageDialog changeRoleDefaultImageDialog = new ChangeRoleDefaultImageDialog(this, role, x);
        changeRoleDefaultImageDialog.setOnImageSelectListener(new ChangeRoleDefaultImageDialog.ImageSelectListener() {

            @Override
            public void onImageSelected(String imageBeanId) {
                if (role.roleType == 0) {
                    currentRole.setDefaultRoleImageId(imageBeanId);
                    int imageIndex = currentRole.getDefaultImageId();
                    List<RoleImageBean> imageStyleListBeans = currentRole.imageStyleListBeans;
                    if (imageIndex >= 0 && imageIndex < imageStyleListBeans.size()) {
                        try {
                            com.google.gson.o selectedFileBean = QcMakerConstant.sFileMapBean.fileList.get(imageStyleListBeans.get(imageIndex).roleImageId);
                            if (selectedFileBean != null) {
                                JSONObject json = new JSONObject(selectedFileBean.toString());
                                ImageLoader.getInstance().displayImage(CreateAreaActivity.this, 2, BaseApplication.getInstance().getHostConfig().makerResourceHost + json.optString("image_url"), mRoleIv);
                                if(TextUtils.isEmpty(imageStyleListBeans.get(imageIndex).roleImageName)){
                                    roleHeadTypeTv.setText(role.roleName);
                                }else{
                                    roleHeadTypeTv.setText(imageStyleListBeans.get(imageIndex).roleImageName);
                                }
                            }
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    if (currentRole.imageStyleListBeans.size() > 1) {
                        mMoreImageStyleRl.setVisibility(View.VISIBLE);
                    } else {
                        mMoreImageStyleRl.setVisibility(View.GONE);
                    }
                } else {
                    role.setDefaultRoleImageId(imageBeanId);
                    rolesAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                    RoleBean bean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
                    if (TextUtils.equals(role.roleid, bean.roleid)) {
                        QcMakerConstant.sRoleListBean.roleBeans.set(i, role);
                        break;
                    }
                }
                CreateAreaPresenter createAreaPresenter = (CreateAreaPresenter) getMakerPresenter();
                createAreaPresenter.updateRoleList(QcMakerConstant.sRoleListBean);
                createAreaPresenter.uploadRoleList(userInfo.token, projectId);
            }
        });
    }

    public void saveRoleData() {
        CreateAreaPresenter createAreaPresenter = (CreateAreaPresenter) getMakerPresenter();
        createAreaPresenter.uploadRoleList(userInfo.token, projectId);
        hasNewImageIds = false;
    }

    @Override
    public void showLoading(boolean delete) {
        showLoading(false, "");
        if (delete) {
            getMakerPresenter().refreshProject(projectId);
            exitToWorksManager();
        }
    }
}

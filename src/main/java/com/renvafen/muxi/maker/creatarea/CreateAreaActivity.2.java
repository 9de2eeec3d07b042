package com.renvafen.muxi.maker.creatarea;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.router.RouterHelper;
import com.renvafen.muxi.commonbase.snap.PagingSnapHelper;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.update.UpdateView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaPresenter;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaView;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.RolesAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.branchcreatearea.NavigationDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStoryDialog;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.renvafen.muxi.maker.creatarea.dialog.multiplechoose.MultipleDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@Route(path = "/qc_maker/qingcheng/maker/create_area")
public class CreateAreaActivity extends BaseMakeActivity implements UpdateView, CreateAreaCallback, CreateAreaView, BubbleAdapter.BubbleListener {

    @Autowired(name = "chapter_id")
    public String chapterId;
    @Autowired(name = "chapter_info")
    public ChapterInfoBean chapterInfo;
    @Autowired(name = "project_id")
    public String projectId;
    @Autowired(name = "isFromManager")
    public boolean fromManager;
    @Autowired(name = "isFromProjectList")
    public boolean fromProjectList;

    public CmdListBean cmdList;
    public AdditionEventDialog additionalEventsDialog;
    public SetRoleStoryDialog setRoleStoryDialog;
    @BindView(2131493052)
    SwipeMenuRecyclerView bubbleRv;
    @BindView(2131493429)
    public LinearLayout emptyLl;
    @BindView(2131493019)
    TextView mBranchBackTv;
    @BindView(2131493026)
    TextView mBranchNameTv;
    @BindView(2131493023)
    RelativeLayout mBranchCreateAreaTitleRl;
    @BindView(2131493685)
    LottieAnimationView mMuxiCommonLoadingLav;
    @BindView(2131493682)
    LinearLayout mMuxiCommonLoadingErrorLl;
    @BindView(2131493684)
    FrameLayout mMuxiCommonLoadingFramelayout;
    @BindView(2131493588)
    RelativeLayout mMainCreateAreaTitleRl;
    @BindView(2131494210)
    RelativeLayout mRoleBottomRl;
    @BindView(2131493186)
    RelativeLayout mCheckSelectSetRl;
    @BindView(2131493304)
    CheckBox mCreateAllSelectCheck;
    @BindView(2131493313)
    RelativeLayout mCreateCheckSelectTitleRl;
    MultipleDialog multipleDialog;
    TextView titleTv;
    LinearLayout bgSetLl;
    TextView historyDesTv;
    RolesAdapter rolesAdapter;
    BubbleAdapter bubbleAdapter;
    View headerView;
    PagingSnapHelper commonBaseHolder;
    android.support.v7.widget.a.b_2 itemTouchHelper;
    private boolean isEditing = false;
    private List<OptionsBean> optionsList = new ArrayList<>();
    private List<Integer> optionsIndexStack = new ArrayList<>();
    private List<Integer> branchIndexes = new ArrayList<>();

    @OnClick({2131493232, 2131493804, 2131494309, 2131493013, 2131493629, 2131493767, 2131493682, 2131493018,
            2131493019, 2131493028, 2131493027, 2131493169, 2131493170, 2131493185, 2131493176, 2131493195, 2131493168,
            2131493305, 2131493325})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.common_back_rl) {
            //如果是正在加载的状态，退出状态直接返回
            if (mMuxiCommonLoadingFramelayout.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                exitOrRefresh();
            }
        } else if (view.getId() == R.id.preview_tv) {
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveBubbleEdit();
            isEditing = true;
            saveChapter(false, true);
        } else if (view.getId() == R.id.save_iv) {
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveBubbleEdit();
            saveChapter(false, true);
        } else if (view.getId() == R.id.bottom_right_layout_rl) {
            if (bubbleAdapter == null) return;
            int lastIndex = BubbleUtils.findLastDisplayIndex(bubbleAdapter.bubbles);
            if (lastIndex >= 0 && lastIndex < bubbleAdapter.getItemCount()) {
                bubbleAdapter.saveBubbleEdit();
            }
            showCoreEventDialog();
        } else if (view.getId() == R.id.muxi_common_loading_error_ll) {
            mMuxiCommonLoadingErrorLl.setVisibility(View.GONE);
            mMuxiCommonLoadingLav.setVisibility(View.VISIBLE);
            if (fromProjectList) {
                ((CreateAreaPresenter) getMakerPresenter()).loadProject(LoginInfo.token, projectId);
            } else {
                loadChapter();
            }
        } else if (view.getId() == R.id.branch_back_iv || view.getId() == R.id.branch_back_tv) {
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveBubbleEdit();
            saveChapter(false, false);
            optionsList.remove(optionsList.size() - 1);
            optionsIndexStack.remove(optionsIndexStack.size() - 1);
            if (optionsList.size() == 1) {
                mBranchBackTv.setText("\u521b\u4f5c");
            } else {
                mBranchBackTv.setText("\u4e0a\u7ea7");
            }
            if (optionsList.size() == 0) {
                mBranchCreateAreaTitleRl.setVisibility(View.GONE);
                mMainCreateAreaTitleRl.setVisibility(View.VISIBLE);
                bgSetLl.setVisibility(View.VISIBLE);
                bubbleRv.addHeaderView(headerView);
                bubbleAdapter.setBubbles(cmdList.bubbles);
                if (bubbleAdapter.isHistoryChatMode()) {
                    bubbleAdapter.setHistoryChatMode(false);
                    if (chapterInfo.chartperExpression.isNetTalk()) {
                        cmdList.resetHistory();
                        setTitleText(cmdList.calculateWords(cmdList.historyBubbles));
                    }
                }
                rolesAdapter.setHeaderVisible(true);
                rolesAdapter.notifyDataSetChanged();
            } else {
                mBranchNameTv.setText(optionsList.get(optionsList.size() - 1).optionsItemBeanList.get(optionsIndexStack.get(optionsIndexStack.size() - 1)).title);
                bubbleAdapter.setBubbles(optionsList.get(optionsList.size() - 1).optionsItemBeanList.get(optionsIndexStack.get(optionsIndexStack.size() - 1)).bubbleList);
            }
            bubbleAdapter.setBranchDepth(optionsList.size());
            bubbleAdapter.setPendingConditionPosition(-1);
            bubbleAdapter.resetSelection();
            bubbleAdapter.notifyDataSetChanged();
            onListEmpty();
            scrollToBubble(branchIndexes.get(branchIndexes.size() - 1));
            branchIndexes.remove(branchIndexes.size() - 1);
        } else if (view.getId() == R.id.branch_preview_iv) {
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveBubbleEdit();
            isEditing = true;
            saveChapter(false, false);
        } else if (view.getId() == R.id.branch_navigation_iv) {
            if (bubbleAdapter == null) return;
            bubbleAdapter.saveBubbleEdit();
            new NavigationDialog(this, optionsList, optionsIndexStack, new NavigationDialog.NavigationListener() {
                @Override
                public void onBranchSelected(int index) {
                    emptyLl.setVisibility(View.GONE);
                    optionsList.subList(index + 1, optionsList.size()).clear();
                    optionsIndexStack.subList(index + 1, optionsIndexStack.size()).clear();
                    branchIndexes.subList(index + 2, branchIndexes.size()).clear();
                    mMainCreateAreaTitleRl.setVisibility(View.GONE);
                    bgSetLl.setVisibility(View.GONE);
                    bubbleRv.removeHeaderView(headerView);
                    mBranchCreateAreaTitleRl.setVisibility(View.VISIBLE);
                    if (optionsList.size() == 1) {
                        mBranchBackTv.setText("\u521b\u4f5c");
                    } else {
                        mBranchBackTv.setText("\u4e0a\u7ea7");
                    }
                    OptionsBean optionsBean = optionsList.get(index);
                    int optionsItemsIndex = optionsIndexStack.get(index);
                    int bubbleIndex = branchIndexes.get(index + 1);
                    mBranchNameTv.setText(optionsBean.optionsItemBeanList.get(optionsItemsIndex).title);
                    bubbleAdapter.setBubbles(optionsBean.optionsItemBeanList.get(optionsItemsIndex).bubbleList);
                    bubbleAdapter.setBranchDepth(optionsList.size());
                    bubbleAdapter.setPendingConditionPosition(-1);
                    bubbleAdapter.resetSelection();
                    bubbleAdapter.notifyDataSetChanged();
                    scrollToBubble(bubbleIndex);
                    branchIndexes.remove(index + 1);
                }

                @Override
                public void onBranchReset() {
                    emptyLl.setVisibility(View.GONE);
                    optionsList.clear();
                    optionsIndexStack.clear();
                    mBranchCreateAreaTitleRl.setVisibility(View.GONE);
                    mMainCreateAreaTitleRl.setVisibility(View.VISIBLE);
                    bgSetLl.setVisibility(View.VISIBLE);
                    bubbleRv.addHeaderView(headerView);
                    bubbleAdapter.setBubbles(cmdList.bubbles);
                    bubbleAdapter.setBranchDepth(optionsList.size());
                    bubbleAdapter.setPendingConditionPosition(-1);
                    bubbleAdapter.resetSelection();
                    bubbleAdapter.notifyDataSetChanged();
                    scrollToBubble(branchIndexes.get(0));
                    branchIndexes.clear();
                }
            }).showDialog();
        } else if (view.getId() == R.id.check_copy_tv) {
            if (bubbleAdapter.countSelected() == 0) {
                ToastUtils.show(this, "\u8bf7\u5148\u9009\u62e9\u5267\u60c5");
                return;
            }
            FunBarClipboard.getInstance().clear();
            List selectedBubbles = new ArrayList<>();
            for (int i = 0; i < bubbleAdapter.bubbles.size(); i++) {
                if (bubbleAdapter.getSelectedMap().get(i)) {
                    selectedBubbles.add(bubbleAdapter.bubbles.get(i));
                }
            }
            FunBarClipboard.getInstance().copyBubbles(selectedBubbles);
            ToastUtils.show(this, "\u5267\u60c5\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
            exitCheckMode();
        } else if (view.getId() == R.id.check_delete_tv) {
            deleteSelected();
        } else if (view.getId() == R.id.check_emotion_tv) {
            showModifyDialog(1);
        } else if (view.getId() == R.id.check_position_tv) {
            showModifyDialog(2);
        } else if (view.getId() == R.id.check_text_tv) {
            showModifyDialog(3);
        } else if (view.getId() == R.id.check_bubble_tv) {
            showModifyDialog(4);
        } else if (view.getId() == R.id.create_all_select_tv) {
            Map<Integer, Boolean> selectedMap = bubbleAdapter.getSelectedMap();
            for (int i = 0; i < selectedMap.size(); i++) {
                selectedMap.put(i, !mCreateAllSelectCheck.isChecked());
            }
            bubbleAdapter.notifyDataSetChanged();
            mCreateAllSelectCheck.setChecked(!mCreateAllSelectCheck.isChecked());
        } else if (view.getId() == R.id.create_select_cancel) {
            exitCheckMode();
        }
    }

    private void setTitleText(String text) {
        if (TextUtils.equals(text, CommonUtils.getAppString(R.string.setting))) {
            historyDesTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
        } else {
            historyDesTv.setTextColor(CommonUtils.getColorRes(R.color.colorCC_4B85FF));
        }
        historyDesTv.setText(text);
    }

    private void deleteSelected() {
        if (bubbleAdapter.countSelected() == 0) {
            ToastUtils.show(this, "\u8bf7\u5148\u9009\u62e9\u5267\u60c5");
            return;
        }
        CommonOptionsDialog commonOptionsDialog = new CommonOptionsDialog(this, CommonUtils.getAppString(R.string.qc_maker_prompt),
                "确定删除已选的" + bubbleAdapter.countSelected() + "项吗？",
                false).setContentColor(CommonUtils.getColorRes(R.color.color_666666));
        commonOptionsDialog.setOptionsListener(new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirmed(String regexString) {
                bubbleAdapter.deleteSelectedBubbles();
                exitCheckMode();
            }

            @Override
            public void onCancelled() {
            }
        });
        commonOptionsDialog.showDialog();
    }

    private void exitCheckMode() {
        mCreateCheckSelectTitleRl.setVisibility(View.GONE);
        mRoleBottomRl.setVisibility(View.VISIBLE);
        mCheckSelectSetRl.setVisibility(View.GONE);
        if (optionsList.size() == 0) {
            mBranchCreateAreaTitleRl.setVisibility(View.GONE);
            mMainCreateAreaTitleRl.setVisibility(View.VISIBLE);
            bgSetLl.setVisibility(View.VISIBLE);
            bubbleRv.addHeaderView(headerView);
        } else {
            mBranchCreateAreaTitleRl.setVisibility(View.VISIBLE);
            mMainCreateAreaTitleRl.setVisibility(View.GONE);
            bgSetLl.setVisibility(View.GONE);
            bubbleRv.removeHeaderView(headerView);
        }
        bubbleAdapter.resetSelection();
        bubbleAdapter.toggleSelectMode();
        bubbleAdapter.notifyDataSetChanged();
    }

    //显示修改dialog，首先检查已选项数量>0
    public void showModifyDialog(int modifyType) {
        if (bubbleAdapter.countSelected() == 0) {
            ToastUtils.show(this, CommonUtils.getAppString(R.string.please_select_bubble));
            return;
        }
        multipleDialog = new MultipleDialog(this, modifyType,
                chapterInfo.chartperExpression.isChest(),
                chapterInfo.chartperExpression.isTalk(),
                chapterInfo.chartperExpression.isNetTalk(),
                bubbleAdapter.countSelected(),
                new MultipleDialog.SelectListener() {
                    @Override
                    public void onEmotionSelected(int id) {
                        for (int i = 0; i < bubbleAdapter.bubbles.size(); i++) {
                            if (bubbleAdapter.getSelectedMap().get(i) && bubbleAdapter.bubbles.get(i).getShowType() == 0) {
                                bubbleAdapter.bubbles.get(i).bubbleMsg.modId = id;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u60c5\u7eea");
                    }

                    @Override
                    public void onPositionSelected(int position) {
                        for (int i = 0; i < bubbleAdapter.bubbles.size(); i++) {
                            if (bubbleAdapter.getSelectedMap().get(i) && bubbleAdapter.bubbles.get(i).getShowType() == 0) {
                                bubbleAdapter.bubbles.get(i).bubbleMsg.status = position;
                                if (chapterInfo.chartperExpression.isNetTalk()) {
                                    onEditTargetChanged(bubbleAdapter.bubbles.get(i).bubbleMsg.role.roleid, position + "");
                                }
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u7ad9\u4f4d");
                    }

                    @Override
                    public void onTextTopSelected() {
                        for (int i = 0; i < bubbleAdapter.bubbles.size(); i++) {
                            if (bubbleAdapter.getSelectedMap().get(i) && bubbleAdapter.bubbles.get(i).getShowType() == 4) {
                                bubbleAdapter.bubbles.get(i).cg.textPos = 1;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u6587\u5b57\u4f4d\u7f6e");
                    }

                    @Override
                    public void onTextMiddleSelected() {
                        for (int i = 0; i < bubbleAdapter.bubbles.size(); i++) {
                            if (bubbleAdapter.getSelectedMap().get(i) && bubbleAdapter.bubbles.get(i).getShowType() == 4) {
                                bubbleAdapter.bubbles.get(i).cg.textPos = 0;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u6587\u5b57\u4f4d\u7f6e");
                    }

                    @Override
                    public void onTextBottomSelected() {
                        for (int i = 0; i < bubbleAdapter.bubbles.size(); i++) {
                            if (bubbleAdapter.getSelectedMap().get(i) && bubbleAdapter.bubbles.get(i).getShowType() == 4) {
                                bubbleAdapter.bubbles.get(i).cg.textPos = 2;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u6587\u5b57\u4f4d\u7f6e");
                    }

                    @Override
                    public void onBubbleSelected(int bubbleId) {
                        for (int i = 0; i < bubbleAdapter.bubbles.size(); i++) {
                            if (bubbleAdapter.getSelectedMap().get(i) && bubbleAdapter.bubbles.get(i).getShowType() == 0) {
                                bubbleAdapter.bubbles.get(i).bubbleMsg.showTextStyle = bubbleId;
                            }
                        }
                        if (multipleDialog != null) {
                            multipleDialog.cancel();
                        }
                        exitCheckMode();
                        ToastUtils.show(CreateAreaActivity.this, "\u5df2\u6210\u529f\u4fee\u6539\u5bf9\u8bdd\u6846");
                    }
                });
        multipleDialog.show();
    }


    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("CHAPTER_ID", chapterInfo.chapterId);
        bundle.putString("project_id", projectId);
        bundle.putSerializable("cmd_list", cmdList);
        if (optionsList.size() != 0 && !bubbleAdapter.isHistoryChatMode()) {
            bundle.putString("s_id", optionsList.get(optionsList.size() - 1).optionsId);
            bundle.putString("select_index", optionsIndexStack.get(optionsIndexStack.size() - 1).toString());
        }
        RouterHelper.getInstance().navigate("/qc_maker/qingcheng/maker/create_area/pre", bundle);
        this.overridePendingTransition(0, 0);
        isEditing = false;
    }

    //保存数据
    private void saveChapter(boolean isBackground, boolean isFromSetting) {
        if (cmdList == null) return;
        cmdList.chapterWords = 0;
        //清空角色对话记录
        if (cmdList.roleTalkList == null) {
            cmdList.roleTalkList = new HashMap<>();
        } else {
            cmdList.roleTalkList.clear();
        }
        //清空角色在本章的出场顺序
        for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
            RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
            if (roleBean.chapterSequenceMap == null) {
                roleBean.chapterSequenceMap = new HashMap<>();
            } else {
                if (roleBean.chapterSequenceMap.containsKey(chapterId)) {
                    roleBean.chapterSequenceMap.get(chapterId).clear();
                }
            }
        }
        //重新导出剧情
        cmdList.uiBeanJson2Event(cmdList.bubbles, cmdList.cmds, new ArrayList<>());
        //联网聊天导出历史聊天事件
        if (chapterInfo.chartperExpression.isNetTalk()) {
            cmdList.uiBeanJson2Event(cmdList.historyBubbles, cmdList.historyCmds, new ArrayList<>());
        }
        cmdList.projectId = projectId;
        cmdList.chapterId = chapterId;
        //计算字数
        int sum = cmdList.chapterWords;
        for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
            ChapterInfoBean chapterInfoBean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i);
            if (!chapterId.equals(chapterInfoBean.chapterId)) {
                sum += chapterInfoBean.chapterWords;
            }
        }
        BaseApplication.getInstance().getUserConfig().setTotalWords(sum);

        //去重名
        HashSet rolesHs = new HashSet<>(cmdList.roles);
        cmdList.roles.clear();
        cmdList.roles.addAll(rolesHs);

        getMakerPresenter().saveCmdList(cmdList);
        ((CreateAreaPresenter) getMakerPresenter()).setTitle(projectId);
        syncChapterInfo();
        //保存文件映射信息
        ((CreateAreaPresenter) getMakerPresenter()).showChapterBean(QcMakerConstant.sFileMapBean);
        QcMakerConstant.sWorksInfoBean.lastChapterId = chapterId;
        //保存作品
        ((CreateAreaPresenter) getMakerPresenter()).showWorksInfoBean(QcMakerConstant.sWorksInfoBean);
        ((CreateAreaPresenter) getMakerPresenter()).saveProject(QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_", "_" + chapterId), LoginInfo.token, isBackground, projectId, cmdList, isFromSetting);
        //预览
        if (isEditing) {
            openPreview();
        }
    }

}

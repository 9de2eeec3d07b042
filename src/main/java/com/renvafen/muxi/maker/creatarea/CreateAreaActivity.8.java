package com.renvafen.muxi.maker.creatarea;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.customview.BottomDialog;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.update.ApkDownloader;
import com.renvafen.muxi.commonbase.update.UpdatePresenter;
import com.renvafen.muxi.commonbase.update.UpdateView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.RolesAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CGEditHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CGHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.MiddleEditHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.MiddleHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.NormalEditHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.NormalHolder;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStoryDialog;
import com.renvafen.muxi.maker.creatarea.dialog.bubble.BubbleExpressDialog;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.TextOptionDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarDialog;
import com.renvafen.muxi.maker.creatarea.dialog.multiplechoose.MultipleDialog;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaPresenter;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/qc_maker/qingcheng/maker/create_area")
public class CreateAreaActivity extends BaseMakeActivity implements UpdateView, CreateAreaCallback, CreateAreaView, BubbleAdapter.BubbleListener {

    @Autowired(name = "project_id")
    public String projectId;

    @Autowired(name = "chapter_id")
    public String chapterId;

    @Autowired(name = "chapter_info")
    public ChapterInfoBean chapterInfo;

    @Autowired(name = "isFromManager")
    public boolean fromManager;

    @BindView(R.id.mCreateCheckNum)
    TextView mCreateCheckNum;
    @BindView(2131493052)
    SwipeMenuRecyclerView bubbleRv;
    public CmdListBean cmdList; //创作区集合数据bean.
    private List<BubbleBean> bubbleList; //气泡数据源.
    private int currentPosition;
    private BaseEvent currentEvent;
    CreateAreaPresenter presenter;
    MultipleDialog multipleDialog;
    public FunBarDialog funBarDialog;
    RolesAdapter rolesAdapter;
    public BubbleExpressDialog dialogHelper;
    BubbleAdapter bubbleAdapter;
    android.support.v7.widget.a.b_2 itemTouchHelper;
    @BindView(R.id.mMuxiCommonLoadingErrorLl)
    LinearLayout mMuxiCommonLoadingErrorLl;
    View headerView;
    TextView titleTv;
    @BindView(R.id.mMuxiCommonLoadingLav)
    LottieAnimationView mMuxiCommonLoadingLav;
    public SetRoleStoryDialog setRoleStoryDialog;

    private Editable getBubbleEditable() {
        Editable editable = null;
        RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderAt(currentPosition);
        if (holder instanceof NormalEditHolder) {
            editable = ((NormalEditHolder) holder).bubbleMsgEt.getText();
        } else if (holder instanceof MiddleEditHolder) {
            editable = ((MiddleEditHolder) holder).bubbleMsgEt.getText();
        } else if (holder instanceof CGEditHolder) {
            editable = ((CGEditHolder) holder).bubbleMsgEt.getText();
        }
        return editable;
    }


    private void updateBubbleCmds(RecyclerView.ViewHolder holder, boolean isAdd, SwitchEndList switchEndList) {
        if (holder instanceof NormalHolder) {
            if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
                bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMsg.addCmds(switchEndList);
            } else {
                bubbleList.get(currentPosition).bubbleMsg.removeCmds(switchEndList);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            //滚动到当前position.
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof MiddleHolder) {
            if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
                bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMiddle.addCmds(switchEndList);
            } else {
                bubbleList.get(currentPosition).bubbleMiddle.removeCmds(switchEndList);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof CGHolder) {
            if (bubbleList.get(currentPosition).cg.cmds == null) {
                bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).cg.addCmds(switchEndList);
            } else {
                bubbleList.get(currentPosition).cg.removeCmds(switchEndList);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        }
    }

    private void updateBubbleSetVar(RecyclerView.ViewHolder holder, boolean isAdd, SetVar setVar) {
        if (holder instanceof NormalHolder) {
            if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
                bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMsg.addCmds(setVar);
            } else {
                bubbleList.get(currentPosition).bubbleMsg.removeCmds(setVar);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            //滚动到当前position.
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof MiddleHolder) {
            if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
                bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMiddle.addCmds(setVar);
            } else {
                bubbleList.get(currentPosition).bubbleMiddle.removeCmds(setVar);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof CGHolder) {
            if (bubbleList.get(currentPosition).cg.cmds == null) {
                bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).cg.addCmds(setVar);
            } else {
                bubbleList.get(currentPosition).cg.removeCmds(setVar);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        }
    }


    private void updateBubbleCmd(RecyclerView.ViewHolder holder, boolean isAdd) {
        if (holder instanceof NormalHolder) {
            if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
                bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMsg.addCmds(currentEvent);
            } else {
                bubbleList.get(currentPosition).bubbleMsg.removeCmds(currentEvent);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            //滚动到当前position.
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof MiddleHolder) {
            if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
                bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).bubbleMiddle.addCmds(currentEvent);
            } else {
                bubbleList.get(currentPosition).bubbleMiddle.removeCmds(currentEvent);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        } else if (holder instanceof CGHolder) {
            if (bubbleList.get(currentPosition).cg.cmds == null) {
                bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
            }
            if (isAdd) {
                bubbleList.get(currentPosition).cg.addCmds(currentEvent);
            } else {
                bubbleList.get(currentPosition).cg.removeCmds(currentEvent);
            }
            bubbleAdapter.notifyItemChanged(currentPosition);
            if (bubbleRv != null) {
                scrollToBubble(currentPosition);
            }
        }
    }

    public void showTextOptionsDialog() {
        final TextOptionDialog textOptionDialog = new TextOptionDialog(this, CommonUtils.getAppString(R.string.qc_maker_options_limit), 40);
        textOptionDialog.setListener(new TextOptionDialog.TextOptionListener() {

            @Override
            public void onEditOptions(OptionsBean optionsBean) {
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/edit_text_options")
                        .withBoolean("is_edit_option", false)
                        .withSerializable("options_bean", optionsBean)
                        .navigation(CreateAreaActivity.this, 37);
                textOptionDialog.dismissDialog();
            }

            @Override
            public void onConfirm(OptionsBean optionsBean) {
                KeyboardUtils.hideSoftInput(CreateAreaActivity.this, textOptionDialog.getCurrentFocus());
                CreateAreaActivity.this.addEvent(new ShowTextDiff(), null, optionsBean);
                textOptionDialog.dismissDialog();
            }
        });
        textOptionDialog.showDialog();
    }


    private void exitOrRefresh() {
        if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
            exitToWorksManager();
            return;
        }
        if (bubbleAdapter != null) {

            bubbleAdapter.saveBubbleEdit();
            saveChapter(true, true);
        } else {
            exitToWorksManager();
        }
    }


    private void exitToWorksManager() {
        //退出.
        QcMakerConstant.LAST_EDIT_CHAPTER_ID = chapterId;
        if (!fromManager) {
            ARouter.getInstance().build("/qc_maker/qingcheng/maker/worksmanager")
                    .withString("project_id", projectId).navigation();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        } else {
            setResult(1);
            finish();
        }
    }

    public void loadChapter(ChapterInfoBean chapterInfoBean, String chapterId, int resId) {
        this.chapterInfo = chapterInfoBean;
        this.chapterId = chapterId;
        fromManager = false;
        if (resId > 10) {
            ((UpdatePresenter) getUpdateHelper()).checkUpdate(BaseApplication.getAppInfo().getVersionCode() + "");
        } else {
            initBgSetView();
        }
    }

    public void showLoadError() {
        if (mMuxiCommonLoadingLav.c()) {
            mMuxiCommonLoadingLav.d();
        }
        mMuxiCommonLoadingLav.setVisibility(View.GONE);
        mMuxiCommonLoadingErrorLl.setVisibility(View.VISIBLE);
    }

    public void showSaveFailDialog(boolean isNetConnected) {
        String errorText = isNetConnected ?
                CommonUtils.getAppString(R.string.muxi_createArea_noNet) : CommonUtils.getAppString(R.string.muxi_createArea_save_outTime);

        final CommonOptionsDialog commonOptionsDialog = new CommonOptionsDialog(this, CommonUtils.getAppString(R.string.qc_maker_prompt), errorText, false)
                .setLeftText(CommonUtils.getAppString(R.string.qc_maker_immediate_exit)).setRightText(CommonUtils.getAppString(R.string.muxi_wait_moment));
        commonOptionsDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirm(String content) {
                commonOptionsDialog.dismissDialog();
            }

            @Override
            public void onCancel() {
                exitToWorksManager();
            }
        });
        commonOptionsDialog.showDialog();
    }


    @Override
    public void onBackPressed() {
        if (funBarDialog != null && funBarDialog.isShowing()) {
            funBarDialog.dismissIfShowing();
            return;
        }
        exitOrRefresh();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    public CmdListBean saveChapterData() {
        if (cmdList == null || bubbleAdapter == null || bubbleAdapter.bubbles == null) {
            return cmdList;
        }
        // 0. 清空字数.
        cmdList.chapterWords = 0;
        if (cmdList.roleTalkList == null) {
            cmdList.roleTalkList = new HashMap<>();
        } else {
            cmdList.roleTalkList.clear();
        }
        // 1. 清空该章节原有的顺序.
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

        // 2. 将bubbles 转为cmds.
        cmdList.uiBeanJson2Event(cmdList.bubbles, cmdList.cmds, new ArrayList<>());
        if (chapterInfo.chartperExpression.isNetTalk()) //处理历史气泡数据.
        {
            cmdList.uiBeanJson2Event(cmdList.historyBubbles, cmdList.historyCmds, new ArrayList<>());
        }
        cmdList.projectId = projectId;
        cmdList.chapterId = chapterId;

        //写CmdsList
        getMakerPresenter().writeCmdList(cmdList);
        //写Role.
        ((CreateAreaPresenter) getMakerPresenter()).writeRoles(projectId);
        int wordsNum = cmdList.chapterWords;
        for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
            ChapterInfoBean chapterInfoBean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i);
            if (!chapterId.equals(chapterInfoBean.chapterId)) {
                wordsNum += chapterInfoBean.chapterWords;
            }
        }
        BaseApplication.getInstance().getUserData().setTotalWords(wordsNum);
        syncChapterInfo();
        ((CreateAreaPresenter) getMakerPresenter()).writeFileMap(QcMakerConstant.sFileMapBean);
        return cmdList;
    }

    public void updateCheckNum() {
        if (bubbleAdapter.countSelected() > 0) {
            mCreateCheckNum.setText("已选" + bubbleAdapter.countSelected() + "项");
        } else {
            mCreateCheckNum.setText("选择项目");
        }
    }


    @Override
    public void setLoggable(Loggable loggable) {

    }

    @Override
    public void showTip(String tip) {
    }

    @Override
    public void showUpdate(String url, boolean needUpdate, String tip, String version) {

        final BottomDialog bottomDialog = new BottomDialog(this, R.layout.works_data_compatible_dialog_layout, Gravity.CENTER, false);
        final TextView appCurrentTv = (TextView) bottomDialog.findViewById(R.id.app_current_version);
        final TextView appUpdateTv = (TextView) bottomDialog.findViewById(R.id.app_update_version);
        TextView iKonwTv = (TextView) bottomDialog.findViewById(R.id.i_know);
        final TextView updateMuccyTv = (TextView) bottomDialog.findViewById(R.id.update_muccy_version);
        appCurrentTv.setText("当前版本：v" + BaseApplication.getAppInfo().getVersionName());
        appUpdateTv.setText("最新版本：v" + version);

        if (!BaseApplication.getAppInfo().getChannelId(this).equals("muccy")) {
            updateMuccyTv.setVisibility(View.GONE);
        } else {
            if (BaseApplication.getAppInfo().getVersionName().equals(version)) {
                updateMuccyTv.setVisibility(View.GONE);
            } else {
                updateMuccyTv.setVisibility(View.VISIBLE);
            }
        }
        iKonwTv.setOnClickListener(new CreateAreaClickListener(this));
        updateMuccyTv.setOnClickListener(
                new TaggedClickListener(this, url)
        );

        bottomDialog.setCancelable(false);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
    }

    final void onCloseClick(View view) {
        finish();
    }

    final void startInnerUpdate(String downUrl, View view)  {
        ApkDownloader apkDownloader = new ApkDownloader(this);
        if (!TextUtils.isEmpty(downUrl)) {
            apkDownloader.downloadApk(downUrl);
            showLoading(true, "内部更新中，请勿退出app...");
        }
    }
}

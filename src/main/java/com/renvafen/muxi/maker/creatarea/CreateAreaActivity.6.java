package com.renvafen.muxi.maker.creatarea;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayBgmV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.RoleFadeOut;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.VarSuspensionSwitch;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.CompareIf;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowAsideBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowCgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.SimpleShow;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMsgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleSimpleShowBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.CGBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.commonbase.customview.drag.ItemMoveCallback;
import com.renvafen.muxi.commonbase.update.UpdateView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.RolesAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeDialog;
import com.renvafen.muxi.maker.creatarea.dialog.animation.AnimationPickerDialog;
import com.renvafen.muxi.maker.creatarea.dialog.animation.AnimationTemplateDialog;
import com.renvafen.muxi.maker.creatarea.dialog.bubble.BubbleExpressDialog;
import com.renvafen.muxi.maker.creatarea.insertvalue.dialog.InsertValueDialog;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaPresenter;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaView;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.FirstValueSelectActivity;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;
import com.renvafen.muxi.maker.stringlibrary.StringLibraryActivity;
import com.renvafen.muxi.maker.termLibrary.TermLibraryActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@Route(path = "/qc_maker/qingcheng/maker/create_area")
public class CreateAreaActivity extends BaseMakeActivity implements UpdateView, CreateAreaCallback,
        CreateAreaView, BubbleAdapter.BubbleListener {
   //region 变量
    View headerView;
    //弹框
    public AdditionEventDialog additionalEventsDialog;
    public ShowShakeDialog showShakeDialog;
    public BubbleExpressDialog dialogHelper;
    private ItemMoveCallback customViewHelper;

    //当前填值的下标
    private int currentVarPosition = -1;
    BubbleBean tempBubble;

    @Autowired(name = "project_id")
    public String projectId;

    /**
     * 分支处理
     */
    private List<OptionsBean> optionsList = new ArrayList<>();
    private List<Integer> optionsIndexStack = new ArrayList<>();
    //命令坐标
    private List<Integer> branchIndexes = new ArrayList<>();

    @Autowired(name = "chapter_info")
    public ChapterInfoBean chapterInfo;

    @Autowired(name = "is_money_play")
    public boolean isMoneyPlay;

    @BindView(R.id.rv_bubble)
    SwipeMenuRecyclerView bubbleRv;
    @BindView(R.id.ll_empty)
    public LinearLayout emptyLl;
    @BindView(R.id.main_create_area_title_rl)
    RelativeLayout mMainCreateAreaTitleRl;
    @BindView(R.id.branch_create_area_title_rl)
    RelativeLayout mBranchCreateAreaTitleRl;
    @BindView(R.id.branch_back_tv)
    TextView mBranchBackTv;
    @BindView(R.id.branch_name_tv)
    TextView mBranchNameTv;
    @BindView(R.id.iv_branch_navigation)
    ImageView mBranchNavigationIv;
    @BindView(R.id.killer_role_bottom_rl)
    RelativeLayout mRoleBottomRl;
    @BindView(R.id.rl_create_select_set)
    RelativeLayout mCheckSelectSetRl;
    @BindView(R.id.create_all_select_check)
    CheckBox mCreateAllSelectCheck;
    @BindView(R.id.create_check_select_title_rl)
    RelativeLayout mCreateCheckSelectTitleRl;

    LinearLayout bgSetLl;
    public CmdListBean cmdList;
    RolesAdapter rolesAdapter;
    BubbleAdapter bubbleAdapter;
    private List<BubbleBean> bubbleList;
    //当前操作的气泡
    private int currentPosition;

    ImageView historyPromptIv;
    //endregion 变量
    //数值赋值插入框
    private InsertValueDialog insertValueDialog;

    public void addEventBubble(BaseEvent baseEvent, RoleBean roleBean, OptionsBean optionsBean) {
        //保存
        saveChapter();

        if (baseEvent == null) {
            return;
        }
        BubbleBean bubbleBean = new BubbleBean();

        // 分支处理
        // 添加新气泡的iid与对应分支选项的id保持一致
        if (optionsList.size() > 0) {
            bubbleBean.iid = optionsList.get(optionsList.size() - 1).optionsItemBeanList.get(optionsIndexStack.get(optionsIndexStack.size() - 1)).itemId;
        } else {
            //主命令的iid==-1
            bubbleBean.iid = "-1";
        }
        if (baseEvent instanceof ShowTextMiddleBean) {
            BubbleMiddleBean bubbleMiddleBean = new BubbleMiddleBean("");
            bubbleBean.setShowType(3);
            bubbleBean.setBubbleMiddle(bubbleMiddleBean);
            bubbleBean.sid = CommonUtils.generateId();
        } else if (baseEvent instanceof ShowCgBean) {
            //展示Cg主命令
            CGBean cgBean = new CGBean("", "", 0);
            cgBean.setEventType(0);
            bubbleBean.setShowType(5);
            bubbleBean.setCg(cgBean);
            bubbleBean.sid = CommonUtils.generateId();
        } else if (baseEvent instanceof ShowTextBean) {
            //展示文字，话语气泡
            bubbleBean.setShowType(1);
            BubbleMsgBean bubbleMsgBean = new BubbleMsgBean("", roleBean);
            if (chapterInfo != null &&  chapterInfo.chartperExpression != null) {
                if (chapterInfo.chartperExpression.isHalf()) {
                    if (roleBean.isMainRole()) {
                        bubbleMsgBean.status = 3;
                    } else {
                        bubbleMsgBean.status = 1;
                    }
                } else if (chapterInfo.chartperExpression.isChest()) {
                    if (roleBean.isMainRole()) {
                        bubbleMsgBean.status = 2;
                    } else {
                        bubbleMsgBean.status = 0;
                    }
                } else if (chapterInfo.chartperExpression.isTalk()) {
                    if (roleBean.isMainRole()) {
                        bubbleMsgBean.status = 0;
                    } else {
                        bubbleMsgBean.status = 1;
                    }
                } else if (chapterInfo.chartperExpression.isNetTalk()) {
                    if (!TextUtils.isEmpty(cmdList.rolePosition.get(roleBean.roleid))) {
                        bubbleMsgBean.status = Integer.parseInt(cmdList.rolePosition.get(roleBean.roleid));
                    } else if (roleBean.isMainRole()) {
                        bubbleMsgBean.status = 2;
                    } else {
                        bubbleMsgBean.status = 0;
                    }
                }

            }

            bubbleMsgBean.imageBeanId = roleBean.getDefaultImage().imageBeanId;
            bubbleBean.setBubbleMsgBean(bubbleMsgBean);
            bubbleBean.sid = CommonUtils.generateId();
        } else if (baseEvent instanceof ShowTextDiff) {
            //展示文字选项卡
            if (optionsBean == null)
                return;
            bubbleBean.setShowType(6);
            optionsBean.isEdit = true;
            bubbleBean.sid = optionsBean.optionsId;
            bubbleBean.sType = optionsBean.optionsType;
            bubbleBean.setOptionsBean(optionsBean);
        } else if (baseEvent instanceof CompareIf) {
            //条件分歧 的主命令
            bubbleBean.setShowType(7);
            OptionsBean itemBean = new OptionsBean(CommonUtils.generateId(), 1);
            String[] stringArray = CommonUtils.getStringArray(R.array.condition_diff_default_option);
            if (stringArray != null) {
                for (String item : stringArray) {
                    itemBean.addOptionsItem(new OptionsItemBean(item, CommonUtils.generateId(), itemBean.optionsId));
                }
            }
            itemBean.isEdit = true;
            bubbleBean.sid = itemBean.optionsId;
            bubbleBean.sType = itemBean.optionsType;
            bubbleBean.setOptionsBean(itemBean);
        } else if (baseEvent instanceof ShowAsideBean) {
            CGBean cgBean = new CGBean("", "", 0);
            cgBean.setEventType(1);
            bubbleBean.setShowType(5);
            bubbleBean.setCg(cgBean);
            bubbleBean.sid = CommonUtils.generateId();
        } else if (baseEvent.code == 999) {
            showAdditionalEventDialog();
            return;
        } else if (baseEvent.code == 1000) {
            //弹框选择指令
            showSimpleShowDialog(-1);
            return;
        }

        //气泡处理
        if (bubbleAdapter != null) {
            if (bubbleAdapter.bubbles == null) {
                // 如果没有气泡，初始化气泡集合
                bubbleAdapter.bubbles = new ArrayList<>();
            }
            bubbleAdapter.addBubble(bubbleBean, this);
            if (bubbleAdapter.getItemCount() > 0) {
                emptyLl.setVisibility(View.GONE);
            } else {
                //是空的要展示添加入口
                emptyLl.setVisibility(View.VISIBLE);
            }
            bubbleAdapter.resetSelection();
            //如果是分支条件，就要执行这个更新选项卡的子项的事情
            if (baseEvent instanceof ShowTextDiff) {
                onChapterChanged(bubbleBean.sid, bubbleBean.iid);
            }
            bubbleAdapter.notifyDataSetChanged();
        } else {
            List<BubbleBean> bubbleBeanList = new ArrayList<>();
            bubbleBeanList.add(bubbleBean);
            initBubbleList(bubbleBeanList);
        }
    }

    private void createTempBubble() {
        tempBubble = new BubbleBean();
        tempBubble.sid = CommonUtils.generateId();
        tempBubble.setShowType(8);
        BubbleMsgBean bubbleMsgBean = new BubbleMsgBean("", null);
        tempBubble.setBubbleMsgBean(bubbleMsgBean);
    }

    public void showAdditionalEventDialog() {
        createTempBubble();
        additionalEventsDialog = new AdditionEventDialog(this, tempBubble, chapterInfo.chartperExpression, null,
                chapterInfo);
        //弹框回调 返回对应的值
        additionalEventsDialog.setCallback(new AdditionEventDialog.Callback() {
            @Override
            public void onEventSelected(BaseEvent event) {
                showAddSuccessTip(event);
                addCmdToBubble(event, -1);
            }
        });
    }

    // position为-1时把指令加到临时气泡上，否则加到对应位置的气泡上
    private void addCmdToBubble(BaseEvent event, int position) {
        if (bubbleAdapter != null) {
            if (position == -1) {
                if (tempBubble == null)
                    createTempBubble();
                tempBubble.bubbleMsg.addCmds(event);
                bubbleAdapter.addBubble(tempBubble, this);
            } else {
                bubbleAdapter.bubbles.get(position).bubbleMsg.addCmds(event);
                bubbleAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 显示添加成功的提示
     */
    public void showAddSuccessTip(BaseEvent event) {
        if (event instanceof PlayBgmV1) {
            showToast(CommonUtils.getAppString(R.string.add_music_success));
        } else if (event instanceof PlaySeV1) {
            showToast(CommonUtils.getAppString(R.string.add_audio_success));
        } else if (event instanceof ChangeBg) {
            showToast(CommonUtils.getAppString(R.string.add_bg_success));
        } else if (event instanceof ChangeFg) {
            showToast(CommonUtils.getAppString(R.string.add_fg_success));
        } else if (event instanceof SwitchEndList) {
            showToast(CommonUtils.getAppString(R.string.add_chapter_jump_success));
        } else if (event instanceof SetVar) {
            showToast(CommonUtils.getAppString(R.string.add_number_success));
        } else if (event instanceof RoleFadeOut) {
            showToast(CommonUtils.getAppString(R.string.add_role_fade_out_success));
        } else if (event instanceof ShowFlash) {
            showToast(CommonUtils.getAppString(R.string.add_show_flash));
        } else if (event instanceof ShowShake) {
            showToast(CommonUtils.getAppString(R.string.add_show_shake));
        } else if (event instanceof VarSuspensionSwitch) {
            showToast(CommonUtils.getAppString(R.string.add_number_bar_suspension));
        } else if (event instanceof SetRoleStory) {
            showToast(CommonUtils.getAppString(R.string.add_set_role_story));
        }
    }

    //region 气泡编辑模块
    @Override
    public void showBubbleMenu(View view, int type, List<BubbleBean> bubbleList, int position, String usedParam) {
        this.bubbleList = bubbleList;
        currentPosition = position;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "CG");
        //传递当前的已使用id

        bundle.putString("USED_PARAM", usedParam);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        //预览跳转页面
        startActivityForResult(intent, 10002);
    }

    /**
     * 展示简单演出
     */
    public void showSimpleShowDialog(int position) {
        new AnimationPickerDialog(this,
                R.style.Theme_dialog, QcMakerConstant.createAreaEventConfig.simplePerformanceBean, chapterInfo.chartperExpression.sid)
                .setCallback(detail -> {
                    applySimpleShow(detail, position);
                    return detail.getIndex();
                });


    }

    public void applySimpleShow(Detail detail, int position) {
        if (detail.getComponents().isEmpty()) {
            BubbleBean bubbleBean = new BubbleBean(10);
            bubbleBean.sid = CommonUtils.generateId();
            SimpleShow simpleShow = new SimpleShow();
            simpleShow.getArgv().setAnimationParams(detail);
            bubbleBean.setBubbleSimpleShowBean(new BubbleSimpleShowBean(simpleShow));
            bubbleAdapter.addBubble(bubbleBean, CreateAreaActivity.this);

        } else {
            SimpleShow simpleShow = null;
            if (position == -1) {
                simpleShow = new SimpleShow();
                simpleShow.getArgv().setAnimationParams(detail);
            } else {
                simpleShow = bubbleAdapter.bubbles.get(position).mBubbleSimpleShowBean.getSimpleShow();
            }

            //进入模板弹框
            new AnimationTemplateDialog(this,
                    R.style.Theme_dialog, simpleShow)
                    .setResultCallback(result -> {
                        if (position == -1) {
                            BubbleBean bubbleBean = new BubbleBean(10);
                            bubbleBean.sid = CommonUtils.generateId();
                            bubbleBean.setBubbleSimpleShowBean(new BubbleSimpleShowBean(result));
                            bubbleAdapter.addBubble(bubbleBean, CreateAreaActivity.this);
                        } else {
                            //这里要再判断是否出现数组越界异常
                            if (position < bubbleAdapter.bubbles.size()) {
                                bubbleAdapter.bubbles.get(position).mBubbleSimpleShowBean.setSimpleShow(result);
                                bubbleAdapter.notifyItemChanged(position);
                            }
                        }
                        return 0;
                    });
        }

    }


    @Override
    public void onPositionChanged(int targetIndex, int listSize) {
        this.currentVarPosition = targetIndex;
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                .withInt("currentActivity", 7)
                .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition))
                .navigation(this, 22);
    }

    @Override
    public void onItemRemoved(int targetIndex, int listSize) {
        this.currentVarPosition = targetIndex;
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/determine_way").navigation(this,
                23);
    }

    @Override
    public void onItemChanged(int targetIndex, int listSize) {
        this.currentVarPosition = targetIndex;
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_result))
                .withBoolean("IS_CONDITION", false)
                .navigation(this, 24);
    }

    @Override
    public void showBubbleEditor(View view, int type, List<BubbleBean> bubbleList, int position, String usedParam) {
        this.bubbleList = bubbleList;
        //把当前的position给存一下
        currentPosition = position;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "imgLook");
        //传递当前的已使用id

        bundle.putString("USED_PARAM", usedParam);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        //预览跳转页面
        startActivityForResult(intent, 10015);

    }

    //END 气泡编辑模块

    //region 点击气泡头像相关
    @Override
    public void onBubbleAdded(List<BubbleBean> bubbleList, int position, String headImgId, String
            roleid) {
        this.bubbleList = bubbleList;
        currentPosition = position;

        ((CreateAreaPresenter) getMakerPresenter()).loadCommandList(headImgId, roleid);

    }

    /**
     * @param bubbleExpressionBeanList 素材图
     * @param headImgId                关联内容id
     * @throws JSONException
     */
    public void showRoleExpressionDialog(List<CreateAreaEventConfig.ExpressinBean.RoleExpressionBean>
                                                 bubbleExpressionBeanList, String headImgId) throws JSONException {
        dialogHelper = new BubbleExpressDialog(this, R.style.Theme_dialog, bubbleExpressionBeanList,
                bubbleList.get(currentPosition));
        dialogHelper.setListener(new BubbleExpressDialog.Callback() {
            @Override
            public void onIndexChanged(int bubbleIndex) {
                bubbleList.get(currentPosition).bubbleMsg.modId = bubbleIndex;
                bubbleAdapter.notifyItemChanged(currentPosition);
                if (bubbleRv != null) {
                    scrollToBubble(currentPosition);
                }
            }

            @Override
            public void onPreview(String index) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(CreateAreaActivity.this, MaterialLibraryActivity.class);
                bundle.putString("OPEN_TYPE", "bubbleExp");
                //传递当前的已使用id
                bundle.putString("USED_PARAM", index);
                bundle.putString("projectId", projectId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10030);
            }

            @Override
            public void onConfirm(int bubbleIndex, String bubbleExpImgId, int pageIndex) {
                bubbleList.get(currentPosition).bubbleMsg.modId = bubbleIndex;
                bubbleList.get(currentPosition).bubbleMsg.bubbleExpResId = bubbleExpImgId;
                bubbleList.get(currentPosition).bubbleMsg.bubbleExpIndex = pageIndex;
                bubbleAdapter.notifyItemChanged(currentPosition);
                if (bubbleRv != null) {
                    scrollToBubble(currentPosition);
                }
                dialogHelper.dismissIfShowing();
            }
        });
    }

    //end region 点击气泡头像相关
    //region 点击气泡分支选项相关
    @Override
    public void onOptionSelected(OptionsBean optionsBean, int index, int parentPosition) {
        mMainCreateAreaTitleRl.setVisibility(View.GONE);
        mBranchCreateAreaTitleRl.setVisibility(View.VISIBLE);
        //没有分支标题了也不支持编辑面板了
        customViewHelper.dragEnabled = false;
        //判断是此刻是历史模式打开的分支吧
        if (bubbleAdapter.isHistoryChatMode()) {
            //分支返回箭头去掉
            mBranchNavigationIv.setVisibility(View.GONE);
            rolesAdapter.setHeaderVisible(false);
            rolesAdapter.notifyDataSetChanged();
        } else {
            mBranchNavigationIv.setVisibility(View.VISIBLE);
        }
        //进入分支全部隐藏
        bgSetLl.setVisibility(View.GONE);
        bubbleRv.removeHeaderView(headerView);
        //存储位置关系表
        mBranchNameTv.setText(optionsBean.optionsItemBeanList.get(index).title);
        branchIndexes.add(parentPosition);
        optionsList.add(optionsBean);
        optionsIndexStack.add(index);
        if (optionsList.size() == 1) {
            mBranchBackTv.setText("创作");
        } else {
            mBranchBackTv.setText("上级");
        }
        bubbleAdapter.setBubbles(optionsBean.optionsItemBeanList.get(index).bubbleList);
        bubbleAdapter.setBranchDepth(optionsList.size());
        bubbleAdapter.setPendingConditionPosition(-1);
        // 重置选中状态
        bubbleAdapter.resetSelection();
        bubbleAdapter.notifyDataSetChanged();
        if (bubbleAdapter.getItemCount() > 0) {
            emptyLl.setVisibility(View.GONE);
        } else {
            //是空的要展示添加入口
            emptyLl.setVisibility(View.VISIBLE);
        }
    }

    //region 左右选项卡修改执行命令逻辑
    @Override
    public void onRefresh() {
        //打开多选模式
        bgSetLl.setVisibility(View.GONE);

        bubbleRv.removeHeaderView(headerView);
        mMainCreateAreaTitleRl.setVisibility(View.GONE);
        mBranchCreateAreaTitleRl.setVisibility(View.GONE);
        mCreateCheckSelectTitleRl.setVisibility(View.VISIBLE);
        mRoleBottomRl.setVisibility(View.GONE);
        mCheckSelectSetRl.setVisibility(View.VISIBLE);
        mCreateAllSelectCheck.setChecked(false);
    }

    @Override
    public void onBubblesUpdated(int targetIndex, List<BubbleBean> listSize) {
        this.bubbleList = listSize;
        this.currentPosition = targetIndex;
        insertValueDialog = new InsertValueDialog(CreateAreaActivity.this);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("project_id", projectId);

        insertValueDialog.setCallback(type -> {
            openInsertValueTarget(intent, bundle, type);
            insertValueDialog.dismiss();
            return type;
        });
    }

    private void openInsertValueTarget(Intent intent, Bundle bundle, Integer type) {
        if (type == 0) {
            //打开第一个值选择页面
            intent.setClass(this, FirstValueSelectActivity.class);
            bundle.putBoolean("IS_FROM_MANAGER", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10017);
        } else if (type == 1) {
            intent.setClass(this, TermLibraryActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10021);
        } else if (type == 2) {
            intent.setClass(this, StringLibraryActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10022);
        }
    }
    //END 左右选项卡修改执行命令逻辑
}

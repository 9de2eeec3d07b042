package com.renvafen.muxi.maker.creatarea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.RoleFadeOut;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetMoney;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetString;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchChapter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEnd;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.VarSuspensionSwitch;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.commonbase.customview.helper.CustomViewHelper;
import com.renvafen.muxi.commonbase.update.UpdateCallback;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.holder.BubbleEventHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CGHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.MiddleHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.NormalHolder;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.DynamicBgSetActivity;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStoryDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStorySelectActivity;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showflash.ShowFlashDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeSetActivity;
import com.renvafen.muxi.maker.creatarea.dialog.coreevent.CoreEventAddDialog;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.rolefadeout.RoleFadeOutDialog;
import com.renvafen.muxi.maker.creatarea.dialog.showevent.ShowEventSlot;
import com.renvafen.muxi.maker.creatarea.dialog.suspension.VarSuspensionSwitchDialog;
import com.renvafen.muxi.maker.creatarea.jumpendset.JumpEndSetActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.NumericCalculationActivity;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaView;
import com.renvafen.muxi.maker.stringlibrary.StringLibraryActivity;
import com.renvafen.muxi.maker.stringlibrary.dialog.StringOperateDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

@Route(path = "/qc_maker/qingcheng/maker/create_area")
public class CreateAreaActivity extends BaseMakeActivity implements CreateAreaView
        , CreateAreaCallback, UpdateCallback, BubbleAdapter.BubbleListener {
    CoreEventAddDialog coreEventAddDialog;
    public AdditionEventDialog additionalEventsDialog;
    public ShowShakeDialog showShakeDialog;
    public SetRoleStoryDialog setRoleStoryDialog;
    @Autowired(name = "project_id")
    public String projectId;
    @Autowired(name = "chapter_info")
    public ChapterInfoBean chapterInfo;
    @BindView(R2.id.rv_bubble_list)
    SwipeMenuRecyclerView bubbleRv;
    @BindView(R2.id.rl_empty)
    public LinearLayout emptyLl;
    LinearLayout bgSetLl;
    TextView historyDesTv;
    ImageView historyPromptIv;
    @Autowired(name = "isFromManager")
    public boolean fromManager;
    BubbleAdapter bubbleAdapter;
    private CommonOptionsDialog commonOptionsDialog;
    private List<OptionsBean> optionsList = new ArrayList<>();

    private StringOperateDialog stringLibraryDialog;

    BubbleBean tempBubble;
    public CmdListBean cmdList;
    private int currentPosition;
    private CustomViewHelper customViewHelper;

    public void editStringEvent(BaseEvent event, Boolean isEdit, int position) {
        if (event instanceof SetString) {
            SetString setString = (SetString) event;
            stringLibraryDialog = new StringOperateDialog(this, setString);
            stringLibraryDialog.setCallback(new StringOperateDialog.StringOperateCallback() {
                @Override
                public void onStringNameClick() {
                    Intent intent = new Intent(CreateAreaActivity.this, StringLibraryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", projectId);

                    if (stringLibraryDialog.getSetString().getArgv().getMVarOperator().varOperate != null) {
                        int index = Integer.parseInt(stringLibraryDialog.getSetString().getArgv().getMVarOperator().varOperate.val);
                        bundle.putInt("string_index", index);
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0x101);
                }

                @Override
                public void onAddString() {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", projectId);
                    openInsertValueTarget(intent, bundle, 2);
                }

                @Override
                public void onAddValue() {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", projectId);
                    openInsertValueTarget(intent, bundle, 0);
                }

                @Override
                public void onSure() {
                    if (isEdit) {
                        addCmdToBubble(event, position);
                        if (position == -1) {
                            onChapterChanged(tempBubble.sid, tempBubble.iid);
                        } else {
                            BubbleBean bean = bubbleAdapter.bubbles.get(position);
                            onChapterChanged(bean.sid, bean.iid);
                        }
                    } else {
                        RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderAt(currentPosition);
                        updateBubbleCmd(holder, true);
                    }
                    showMessage(CommonUtils.getAppString(R.string.add_string_operate_success));
                }
            });


        }
    }

    @Override
    public void onBubbleEventRemoved(int position, List<BubbleBean> list, BaseEvent addedEvent) {
        BubbleBean bean = list.get(position);
        if (bean.getShowType() == 8) {
            List<BaseEvent> cmds = bean.bubbleMsg.cmds;
            if (!cmds.isEmpty()) {
                Bundle bundle = new Bundle();
                BaseEvent event = cmds.get(0);
                if (event instanceof SwitchEndList) {
                    Intent intent = new Intent(this, JumpEndSetActivity.class);
                    bundle.putString("project_id", projectId);
                    bundle.putSerializable("END_EVENT", event);
                    bundle.putSerializable("SWITCH_CHAPTER", null);
                    bundle.putSerializable("EDIT_POSITION", position);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10013);
                    return;
                } else if (event instanceof SetVar) {
                    List<SetVar> list1 = new ArrayList<>();
                    list1.add((SetVar) event);
                    Intent intent = new Intent(this, NumericCalculationActivity.class);
                    intent.putExtra("SET_VARS", (Serializable) list1);
                    intent.putExtra("project_id", projectId);
                    intent.putExtra("EDIT_POSITION", position);
                    startActivityForResult(intent, 10014);
                    return;
                } else if (event instanceof RoleFadeOut) {
                    RoleFadeOutDialog roleFadeOutDialog = new RoleFadeOutDialog(this, ((RoleFadeOut) event).v.status);
                    roleFadeOutDialog.setListener(new RoleFadeOutDialog.OnStatusListener() {
                        @Override
                        public void onStatusSelected(int status) {
                            ((RoleFadeOut) event).v.status = status;
                            roleFadeOutDialog.closeDialog();
                            showMessage(CommonUtils.getAppString(R.string.add_role_fade_out_success));
                            bubbleAdapter.notifyItemChanged(position);
                        }
                    });
                    return;
                } else if (event instanceof SetString) {
                    editStringEvent(event, true, position);
                    return;
                } else if (event instanceof ShowFlash) {
                    ShowFlashDialog showFlashDialog = new ShowFlashDialog(this, R.style.Theme_dialog, (ShowFlash) event);
                    showFlashDialog.setListener(new ShowFlashDialog.ShowFlashListener() {
                        @Override
                        public void onConfirm(ShowFlash dialogEvent) {
                            ((ShowFlash) event).v.index = dialogEvent.v.index;
                            ((ShowFlash) event).v.color = dialogEvent.v.color;
                            ((ShowFlash) event).v.time = dialogEvent.v.time;
                            ((ShowFlash) event).v.ease = dialogEvent.v.ease;
                            ((ShowFlash) event).v.waitTimeout = dialogEvent.v.waitTimeout;
                            showFlashDialog.cancel();
                            showMessage(CommonUtils.getAppString(R.string.add_show_flash));
                            bubbleAdapter.notifyItemChanged(position);

                        }
                    });
                    return;
                } else if (event instanceof ShowShake) {
                    showShakeDialog = new ShowShakeDialog(this, (ShowShake) event);
                    showShakeDialog.setListener(new ShowShakeDialog.ShowShakeListener() {
                        @Override
                        public void onConfirm(ShowShake shake) {
                            ((ShowShake) event).v.index = shake.v.index;
                            ((ShowShake) event).v.rate = shake.v.rate;
                            ((ShowShake) event).v.time = shake.v.time;
                            ((ShowShake) event).v.maxDis = shake.v.maxDis;
                            ((ShowShake) event).v.waitTimeout = shake.v.waitTimeout;
                            ((ShowShake) event).v.timeIndex = shake.v.timeIndex;
                            ((ShowShake) event).v.direction = shake.v.direction;
                            ((ShowShake) event).v.targetIndex = shake.v.targetIndex;
                            ((ShowShake) event).v.targetValues = shake.v.targetValues;
                            showShakeDialog.closeDialog();
                            showMessage(CommonUtils.getAppString(R.string.add_show_shake));
                            bubbleAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onJumpSelect(ShowShake shake) {
                            Intent intent = new Intent();
                            intent.putExtra("CURRENT_SHAKE", shake);
                            intent.putExtra("CHAPTER", chapterInfo);
                            intent.setClass(CreateAreaActivity.this, ShowShakeSetActivity.class);
                            startActivityForResult(intent, 10025);
                        }
                    });
                    return;
                } else if (event instanceof VarSuspensionSwitch) {
                    VarSuspensionSwitchDialog varSuspensionSwitchDialog = new VarSuspensionSwitchDialog(this, R.style.Theme_dialog,
                            ((VarSuspensionSwitch) event).getArgv().getStatus());
                    varSuspensionSwitchDialog.setListener(new VarSuspensionSwitchDialog.OnStatusListener() {
                        @Override
                        public void onStatusSelected(int status) {
                            ((VarSuspensionSwitch) event).getArgv().setStatus(status);
                            showMessage(CommonUtils.getAppString(R.string.add_number_bar_suspension));
                            bubbleAdapter.notifyItemChanged(position);
                        }
                    });
                    return;
                } else if (event instanceof SetRoleStory) {
                    setRoleStoryDialog = new SetRoleStoryDialog(this, list.get(position), chapterInfo.chartperExpression, (SetRoleStory) event);
                    setRoleStoryDialog.setListener(new SetRoleStoryDialog.OnRoleStoryListener() {
                        @Override
                        public void onStoryChanged(SetRoleStory setRoleStory) {
                            ((SetRoleStory) event).v.roleId = setRoleStory.v.roleId;
                            ((SetRoleStory) event).v.showType = setRoleStory.v.showType;
                            setRoleStoryDialog.closeDialog();
                            showMessage(CommonUtils.getAppString(R.string.add_set_role_story));
                            bubbleAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onRoleSelected(String roleId) {
                            Intent intent = new Intent();
                            intent.putExtra("CURRENT_ROLE", roleId);
                            intent.putExtra("PROJECT_ID", projectId);
                            intent.putExtra("CHAPTER_NAME", chapterInfo.chapterName);
                            intent.setClass(CreateAreaActivity.this, SetRoleStorySelectActivity.class);
                            startActivityForResult(intent, 10040);
                        }
                    });
                    return;
                }
            }
        }

        if (addedEvent == null || !(addedEvent instanceof SwitchEndList || addedEvent instanceof SwitchChapter || addedEvent instanceof SwitchEnd
                || addedEvent instanceof RoleFadeOut || addedEvent instanceof SetVar || addedEvent instanceof SetMoney || addedEvent instanceof SetString
                || addedEvent instanceof ShowFlash || addedEvent instanceof ShowShake || addedEvent instanceof VarSuspensionSwitch || addedEvent instanceof SetRoleStory)) {
            additionalEventsDialog = new AdditionEventDialog(this, bean, chapterInfo.chartperExpression, addedEvent, chapterInfo);
            additionalEventsDialog.setAutoPlay(bean.getShowType() == 8);
            additionalEventsDialog.setCallback(new AdditionEventDialog.EventActionListener() {
                @Override
                public void onBgChanged(ChangeBg bgEvent, JSONObject bgJson) {
                    Intent intent = new Intent();
                    intent.putExtra("CHANGE_BG", bgEvent);
                    if (bgJson != null) {
                        intent.putExtra("OFTEN_CONFIG", bgJson.toString());
                    }
                    intent.setClass(CreateAreaActivity.this, DynamicBgSetActivity.class);
                    startActivityForResult(intent, 10026);


                }

                @Override
                public void onEventConfirmed(BaseEvent addEvent, String editTips) {
                    editEvent(addEvent, position, list, editTips);
                }

                @Override
                public void onEventSelected(BaseEvent addEvent) {
                    saveEventToBubble(addEvent, position);
                    if (addEvent.code == 301) {
                        showMessage(CommonUtils.getAppString(R.string.add_music_success));
                    } else if (addEvent.code == 302) {
                        showMessage(CommonUtils.getAppString(R.string.add_audio_success));
                    } else if (addEvent.code == 201) {
                        showMessage(CommonUtils.getAppString(R.string.add_bg_success));
                    } else if (addEvent.code == 202) {
                        showMessage(CommonUtils.getAppString(R.string.add_fg_success));
                    }

                }
            });
        } else {
            editEvent(addedEvent, position, list, null);
        }
    }


    @Override
    public void onPositionSelected(int position) {
        if (bubbleAdapter != null) {
            bubbleAdapter.bubbles.add(position, new BubbleBean(9));
            bubbleAdapter.notifyDataSetChanged();
            scrollToBubble(position);
        }

    }

    private void scrollToBubble(int position) {
        if (bgSetLl.getVisibility() == View.GONE) {
            bubbleRv.scrollToPosition(position);
            customViewHelper.bgSetShown = false;
        } else {
            bubbleRv.scrollToPosition(position + 1);
            customViewHelper.bgSetShown = true;
        }
    }

    @Override
    public void onDataChanged() {
        updateCheckNum();
    }

    @Override
    public void onListEmpty() {
        if (bubbleAdapter != null) {
            if (bubbleAdapter.getItemCount() > 0) {
                emptyLl.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onBubbleUpdated(final int position, final BubbleBean bean, final int kind) {
        if (commonOptionsDialog == null) {
            commonOptionsDialog = new CommonOptionsDialog(this
                    , CommonUtils.getAppString(R.string.qc_maker_prompt)
                    , CommonUtils.getAppString(R.string.split_event_tips)
                    , false).setContentColor(CommonUtils.getColorRes(R.color.color_666666));
        }
        commonOptionsDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirm(String action_title) {
                List<BaseEvent> cmdList = null;
                if (kind == 0) {
                    cmdList = bean.bubbleMsg.cmds;
                } else if (kind == 2) {
                    cmdList = bean.bubbleMiddle.cmds;
                } else {
                    cmdList = bean.cg.cmds;
                }
                if (cmdList == null) {
                    return;
                }
                // Split the bubble's commands into bubbles placed before and after it
                List<BubbleBean> narrators = BubbleListBuilder.buildBubbles(cmdList, 0);
                List<BubbleBean> characters = BubbleListBuilder.buildBubbles(cmdList, 1);
                if (!characters.isEmpty()) {
                    bubbleAdapter.bubbles.addAll(position + 1, characters);
                }
                if (!narrators.isEmpty()) {
                    bubbleAdapter.bubbles.addAll(position, narrators);
                }
                cmdList.clear();
                bubbleAdapter.resetSelection();
                bubbleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
        commonOptionsDialog.showDialog();

    }


    @Override
    public void onEditTargetChanged(String roleId, String kind) {
        cmdList.rolePosition.put(roleId, kind);
    }

    @Override
    public void onDetailSelected(Detail detail, int position) {
        applySimpleShow(detail, position);
    }

    @Override
    public void onScrollTo(int position) {
        scrollToBubble(position);
    }

    @Override
    public boolean isReversedLayout() {
        return bgSetLl.getVisibility() != View.GONE;
    }


    public void updateEventDialog(final String title, final JSONObject json, final BaseEvent addEvent) {
        if (bubbleAdapter != null) {
            if (addEvent instanceof ChangeBg) {
                //背景
                if (additionalEventsDialog.getBgType() == 1) {
                    additionalEventsDialog.setBgName(title);
                    additionalEventsDialog.setConfig(json);
                } else if (additionalEventsDialog.getBgType() == 2) {
                    for (int i = 0; i < QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().size(); i++) {
                        if (QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().get(i).getValue() == ((ChangeBg) addEvent).v.animationFadein) {
                            additionalEventsDialog.setFgType(i);
                        }
                    }
                    additionalEventsDialog.setBgName2(title);
                    additionalEventsDialog.setBgJson(json);
                }

            } else {
                additionalEventsDialog.setTitle(title);
                additionalEventsDialog.setEventJson(json);
            }
            additionalEventsDialog.setupEvent(addEvent, true);

        }
    }

    private void saveEventToBubble(BaseEvent addEvent, int position) {
        RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderAt(position);
        BubbleBean bean = bubbleAdapter.bubbles.get(position);
        if (holder instanceof NormalHolder) {
            if (bean.bubbleMsg.cmds == null) {
                bean.bubbleMsg.cmds = new ArrayList<>();
            }
            bean.bubbleMsg.addCmds(addEvent);
        } else if (holder instanceof MiddleHolder) {
            if (bean.bubbleMiddle.cmds == null) {
                bean.bubbleMiddle.cmds = new ArrayList<>();
            }
            bean.bubbleMiddle.addCmds(addEvent);
        } else if (holder instanceof CGHolder) {
            if (bean.cg.cmds == null) {
                bean.cg.cmds = new ArrayList<>();
            }
            bean.cg.addCmds(addEvent);
        } else if (holder instanceof BubbleEventHolder) {
            if (bean.bubbleMsg.cmds == null) {
                bean.bubbleMsg.cmds = new ArrayList<>();
            } else {
                bean.bubbleMsg.cmds.clear();
            }
            bean.bubbleMsg.addCmds(addEvent);
        }
        bubbleAdapter.notifyItemChanged(position);
        scrollToBubble(position);
        onChapterChanged(bean.sid, bean.iid);
    }

    public void showCoreEventDialog() {
        List<ShowEventSlot> list = new ArrayList<>();
        if (chapterInfo == null || chapterInfo.chartperExpression == null) {
            return;
        }
        if (bubbleAdapter.isHistoryChatMode()) {
            if (optionsList.size() == 1) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.condition_diff), 130, R.mipmap.qm_make_core_contdion));
            }
            if (chapterInfo.chartperExpression.isNetTalk()) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.middle_bubble), 111, R.mipmap.qm_make_core_middle_bubble));
            }
        } else {
            if (optionsList.size() < 5) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.text_option), 105, R.mipmap.qm_make_core_text_choice));
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.condition_diff), 130, R.mipmap.qm_make_core_contdion));
            }

            list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.CG), 110, R.mipmap.qm_make_core_cg));

            if (chapterInfo.chartperExpression.isNetTalk()) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.middle_bubble), 111, R.mipmap.qm_make_core_middle_bubble));
            }
            list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.event), 999, R.mipmap.muccy_addevent_icon));
        }

        //只有当简易编排配置上有当前表情时才显示
        if (QcMakerConstant.createAreaEventConfig != null
                && QcMakerConstant.createAreaEventConfig.simplePerformanceBean != null
                && QcMakerConstant.createAreaEventConfig.simplePerformanceBean.isPublish() == 1
                && !bubbleAdapter.isHistoryChatMode()) {
            boolean isHit = false;
            for (int i = 0; i < QcMakerConstant.createAreaEventConfig.simplePerformanceBean.getExpressionShow().size(); i++) {
                if (QcMakerConstant.createAreaEventConfig.simplePerformanceBean.getExpressionShow().get(i).getExpressions().contains(chapterInfo.chartperExpression.sid)) {
                    isHit = true;
                    break;
                }
            }
            if (isHit) {
                list.add(new ShowEventSlot(CommonUtils.getAppString(R.string.simple_performance), 1000, R.mipmap.animation_performance));
            }
        }

        coreEventAddDialog = new CoreEventAddDialog(this, list) {
            @Override
            public void onCoreEventSelected(BaseEvent event) {
                if (event instanceof ShowTextDiff) {
                    showTextOptionsDialog();
                } else {
                    addCoreEvent(event, null, null);
                }

            }
        };
        coreEventAddDialog.show();
    }

}

package com.renvafen.muxi.maker.creatarea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.BindView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.RoleFadeOut;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetMoney;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchChapter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.VarSuspensionSwitch;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.update.UpdateView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaView;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.RolesAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CGHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.MiddleHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.NormalHolder;
import com.renvafen.muxi.maker.creatarea.changemoney.ChangeMoneyActivity;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStoryDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStorySelectActivity;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showflash.ShowFlashDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeSetActivity;
import com.renvafen.muxi.maker.creatarea.dialog.varsuspension.VarSuspensionSwitchDialog;
import com.renvafen.muxi.maker.creatarea.dialog.rolefadeout.RoleFadeOutDialog;
import com.renvafen.muxi.maker.creatarea.intime.InTimeHelper;
import com.renvafen.muxi.maker.creatarea.jumpendset.JumpEndSetActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.NumericCalculationActivity;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/qc_maker/qingcheng/maker/create_area")
public class CreateAreaActivity extends BaseMakeActivity
        implements UpdateView, CreateAreaCallback, CreateAreaView, BubbleAdapter.BubbleListener {

  @Autowired(name = "project_id")
  public String projectId;

  @Autowired(name = "chapter_id")
  public String chapterId;

  @Autowired(name = "is_money_play")
  public boolean isMoneyPlay;

  @Autowired(name = "chapter_info")
  public ChapterInfoBean chapterInfo;

  @BindView(R2.id.muccy_bar_today_more_layout_rl)
  RelativeLayout mBottomLeftLayoutRl;
  RolesAdapter rolesAdapter;
  BubbleAdapter bubbleAdapter;
  InTimeHelper inTimeHelper;

  public CmdListBean cmdList;
  private RoleBean currentRole;
  private int bubblePosition;
  private List<BubbleBean> bubbleList2 = new ArrayList<>();

  public void loadCmdBean(IMakeBean iMakeBean) {
    if (iMakeBean == null) {
      cmdList = (CmdListBean) iMakeBean;
      //初始化
      cmdList = new CmdListBean();
      syncCmdList();
    } else {
      //非初始化
      cmdList = (CmdListBean) iMakeBean;
      syncCmdList();
    }

    List<RoleBean> roles = new ArrayList<>();
    if (mBottomLeftLayoutRl.getVisibility() == View.VISIBLE) {
      roles.add(0, currentRole);
    }
    roles.addAll(rolesAdapter.roles);

    // 重置话的信息
    for (int i = 0; i < roles.size(); i++) {
      for (int j = 0; j < QcMakerConstant.sRoleListBean.roleBeans.size(); j++) {
        if (QcMakerConstant.sRoleListBean.roleBeans.get(j).roleid.equals(roles.get(i).roleid)) {
          if (QcMakerConstant.sRoleListBean.roleBeans.get(j).chapterSequenceMap == null) {
            QcMakerConstant.sRoleListBean.roleBeans.get(j).chapterSequenceMap = new HashMap();
          }
          QcMakerConstant.sRoleListBean.roleBeans
              .get(j)
              .chapterSequenceMap
              .put(chapterId, new HashMap());
        }
      }
    }

    // 创建区域原素列表
    if (cmdList.bubbles == null || cmdList.bubbles.size() == 0) {
      cmdList.bubbles = new ArrayList<>();
    } else {
      cmdList.bubbles.clear();
    }

    cmdList.sidList.clear();

    // <editor-fold> 更新角色的话信息
    cmdList.event2UiBeanJson(
        roles, cmdList.cmds, cmdList.bubbles, bubblePosition, chapterInfo.chartperExpression);
    if (chapterInfo.chartperExpression.isNetTalk()) {
      if (cmdList.historyBubbles == null || cmdList.historyBubbles.isEmpty()) {
        cmdList.historyBubbles = new ArrayList<>();
      } else {
        cmdList.historyBubbles.clear();
      }
      cmdList.event2UiBeanJson(
          roles,
          cmdList.historyCmds,
          cmdList.historyBubbles,
          bubblePosition,
          chapterInfo.chartperExpression);
      cmdList.resetHistory();
      // 判断一下聊天模式更新聊天记录字数
      setTitleText(cmdList.calculateWords(cmdList.historyBubbles));
    }
    // </editor-fold>

    if (cmdList.bubbles == null) {
      cmdList.bubbles = new ArrayList<>();
    }

    if (cmdList == null) {
      initBubbleList(null);
    } else {
      if (bubbleList2 != null && bubbleList2.size() != 0) {
        cmdList.bubbles.clear();
        cmdList.bubbles.addAll(bubbleList2);
      }
      initBubbleList(cmdList.bubbles);
    }

    getMakerPresenter().loadProject(projectId);

    // 管理依时预览
    if (inTimeHelper != null) {
      inTimeHelper.updatePreview(cmdList, AppUrls.inTimepreViewUrl, projectId, chapterId, user);
    }
  }

  //******************************** 设置显示区param ********************************//

  public void setDisplayMode(int bubblePosition) {
    this.bubblePosition = bubblePosition;
  }

  public void addRoleText(RoleBean roleBean) {
    if (roleBean == null) {
      return;
    }
    addEventBubble(new ShowTextBean(), roleBean, null);
  }

  //******************************** 添加话点击事件 ********************************//

  /**
   * 添加话点击事件
   *
   * @param roleBean 当前回合的角色
   */
  @Override
  public void onRoleChanged(RoleBean roleBean) {
    List<RoleBean> currentRoleList = new ArrayList<>();
    for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
      RoleBean bean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
      if (mBottomLeftLayoutRl.getVisibility() == View.VISIBLE) {
        if (bean.roleid.equals(currentRole.roleid)) {
          currentRoleList.add(0, bean);
        }
      }
      for (int l = 0; l < rolesAdapter.roles.size(); l++) {
        if (bean.roleid.equals(rolesAdapter.roles.get(l).roleid)) {
          currentRoleList.add(bean);
        }
      }
    }

    ARouter.getInstance()
        .build("/qc_maker/qingcheng/maker/rolem/rolelibrary")
        .withString("project_id", projectId)
        .withBoolean("FROM_ROLE_MANAGER", false)
        .withBoolean("FROM_WORK_MANAGER", false)
        .withBoolean("FROM_CREATE_AREA", true)
        .withSerializable("role", roleBean)
        .withSerializable("APPEAR_ROLE", (Serializable) currentRoleList)
        .navigation(this, 10003);
  }

  /**
   * 重新生成事件列表并刷新实时预览
   */
  @Override
  public void onChapterChanged(String chapterCode, String chapterName) {

    // 当前显示区段的全局变量
    if (cmdList.roleTalkList == null) {
      cmdList.roleTalkList = new HashMap<>();
    } else {
      cmdList.roleTalkList.clear();
    }

    // 所有角色的当前章节的当前变量
    for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
      RoleBean bean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
      if (bean.chapterSequenceMap == null) {
        bean.chapterSequenceMap = new HashMap<>();
      } else if (bean.chapterSequenceMap.containsKey(chapterId)) {
        // 清空该角色在本章的记录
        bean.chapterSequenceMap.get(chapterId).clear();
      }
    }

    // 事件重新初始化
    cmdList.uiBeanJson2Event(cmdList.bubbles, cmdList.cmds, new ArrayList<>());
    if (chapterInfo.chartperExpression.isNetTalk()) {
      cmdList.uiBeanJson2Event(cmdList.historyBubbles, cmdList.historyCmds, new ArrayList<>());
    }

    if (inTimeHelper != null) {
      inTimeHelper.switchPreviewChapter(chapterCode, chapterName, cmdList, bubbleAdapter.isHistoryChatMode());
    }
  }

  private BaseEvent currentEvent;
  public AdditionEventDialog additionalEventsDialog;
  public ShowShakeDialog showShakeDialog;
  public SetRoleStoryDialog setRoleStoryDialog;
  private int currentPosition;
  private List<BubbleBean> bubbleList;

  //******************************** 编辑event ********************************//

  /**
   * 对bubble项中的event进行编辑
   *
   * @param eventBase BaseEvent
   * @param position Bubble的index
   */
  public void editEvent(BaseEvent eventBase, int position, List<BubbleBean> bubbleList,
      String used_talk) {
    this.currentEvent = eventBase;
    this.currentPosition = position;
    this.bubbleList = bubbleList;
    Intent intent;
    Bundle bundle;
    switch (eventBase.code) {
      // 背景图
      case 201:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        if (additionalEventsDialog.getBgType() == 1) {
          bundle.putString("OPEN_TYPE", "bgImg");
        } else if (additionalEventsDialog.getBgType() == 2) {
          bundle.putString("OPEN_TYPE", "bgAnimation");
        }
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        if (chapterInfo.chartperExpression.sid == 1) {
          bundle.putString("OPEN_AREA", "chatModel");
        }
        bundle.putString("expressSid", chapterInfo.chartperExpression.sid + "");
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 前景图
      case 202:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "fgImg");
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        if (chapterInfo.chartperExpression.sid == 1) {
          bundle.putString("OPEN_AREA", "chatModel");
        }
        bundle.putString("expressSid", chapterInfo.chartperExpression.sid + "");
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 背景音乐
      case 301:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "bgMusic");
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 背景音效
      case 302:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "bgEffect");
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 语音
      case 303:
        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, MaterialLibraryActivity.class);
        bundle.putString("OPEN_TYPE", "bgVoice");
        bundle.putString("USED_PARAM", used_talk);
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
        break;
      // 跳转章节 / 结局
      case 116:
      case 117:
      case 118:
        SwitchEndList switchEnd = new SwitchEndList();
        RecyclerView.ViewHolder holder1 = bubbleAdapter.findViewHolderAt(position);
        if (holder1 instanceof NormalHolder) {
          if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
            bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents1 = bubbleList.get(currentPosition).bubbleMsg.cmds;
          for (int i = 0; i < baseEvents1.size(); i++) {
            if (baseEvents1.get(i).getCode() == 118) {
              switchEnd = (SwitchEndList) baseEvents1.get(i);
            }
          }
        } else if (holder1 instanceof MiddleHolder) {
          if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
            bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents2 = bubbleList.get(currentPosition).bubbleMiddle.cmds;
          for (int i = 0; i < baseEvents2.size(); i++) {
            if (baseEvents2.get(i).getCode() == 118) {
              switchEnd = (SwitchEndList) baseEvents2.get(i);
            }
          }
        } else if (holder1 instanceof CGHolder) {
          if (bubbleList.get(currentPosition).cg.cmds == null) {
            bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents3 = bubbleList.get(currentPosition).cg.cmds;
          for (int i = 0; i < baseEvents3.size(); i++) {
            if (baseEvents3.get(i).getCode() == 118) {
              switchEnd = (SwitchEndList) baseEvents3.get(i);
            }
          }
        }

        intent = new Intent();
        bundle = new Bundle();
        intent.setClass(this, JumpEndSetActivity.class);
        bundle.putString("project_id", projectId);
        bundle.putSerializable("END_EVENT", switchEnd);
        // 转章节事件

        SwitchChapter switchChapter = new SwitchChapter();
        RecyclerView.ViewHolder holder2 = bubbleAdapter.findViewHolderAt(position);
        if (holder2 instanceof NormalHolder) {
          if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
            bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents1 = bubbleList.get(currentPosition).bubbleMsg.cmds;
          for (int i = 0; i < baseEvents1.size(); i++) {
            if (baseEvents1.get(i).getCode() == 116) {
              switchChapter = (SwitchChapter) baseEvents1.get(i);
            }
          }
        } else if (holder2 instanceof MiddleHolder) {
          if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
            bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents2 = bubbleList.get(currentPosition).bubbleMiddle.cmds;
          for (int i = 0; i < baseEvents2.size(); i++) {
            if (baseEvents2.get(i).getCode() == 116) {
              switchChapter = (SwitchChapter) baseEvents2.get(i);
            }
          }
        } else if (holder2 instanceof CGHolder) {
          if (bubbleList.get(currentPosition).cg.cmds == null) {
            bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents3 = bubbleList.get(currentPosition).cg.cmds;
          for (int i = 0; i < baseEvents3.size(); i++) {
            if (baseEvents3.get(i).getCode() == 116) {
              switchChapter = (SwitchChapter) baseEvents3.get(i);
            }
          }
        }

        bundle.putSerializable("SWITCH_CHAPTER", switchChapter);

        intent.putExtras(bundle);
        startActivityForResult(intent, 10009);
        break;
      // 角色淡出
      case 204:
        RoleFadeOutDialog roleFadeOutDialog =
            new RoleFadeOutDialog(this, ((RoleFadeOut) eventBase).v.status);
        roleFadeOutDialog.setListener(
            new RoleFadeOutDialog.OnStatusSelectedListener() {
              @Override
              public void onStatusSelected(int status) {
                ((RoleFadeOut) eventBase).v.status = status;
                RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderAt(currentPosition);
                updateBubbleCmd(holder, true);
                roleFadeOutDialog.dismissDialog();
                showMessage(CommonUtils.getAppString(R.string.add_role_fade_out_success));
              }
            });
        break;
      // 数值计算
      case 120:
        intent = new Intent();

        RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderAt(position);
        List<SetVar> setVars = new ArrayList<>();
        if (holder instanceof NormalHolder) {
          if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
            bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents1 = bubbleList.get(currentPosition).bubbleMsg.cmds;
          for (int i = 0; i < baseEvents1.size(); i++) {
            if (baseEvents1.get(i).getCode() == 120) {
              setVars.add((SetVar) baseEvents1.get(i));
            }
          }
        } else if (holder instanceof MiddleHolder) {
          if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
            bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents2 = bubbleList.get(currentPosition).bubbleMiddle.cmds;
          for (int i = 0; i < baseEvents2.size(); i++) {
            if (baseEvents2.get(i).getCode() == 120) {
              setVars.add((SetVar) baseEvents2.get(i));
            }
          }
        } else if (holder instanceof CGHolder) {
          if (bubbleList.get(currentPosition).cg.cmds == null) {
            bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
          }
          List<BaseEvent> baseEvents3 = bubbleList.get(currentPosition).cg.cmds;
          for (int i = 0; i < baseEvents3.size(); i++) {
            if (baseEvents3.get(i).getCode() == 120) {
              setVars.add((SetVar) baseEvents3.get(i));
            }
          }
        }
        intent.setClass(CreateAreaActivity.this, NumericCalculationActivity.class);
        intent.putExtra("SET_VARS", (Serializable) setVars);
        intent.putExtra("project_id", projectId);
        startActivityForResult(intent, 10008);
        break;
      // 改变金额
      case 1001:
        intent = new Intent();
        intent.setClass(this, ChangeMoneyActivity.class);
        SetMoney cmd = (SetMoney) currentEvent;
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/change_money")
            .withSerializable("set_money", cmd)
            .navigation(this, 18);
        break;
      // 文字
      case 121:
        editStringEvent(currentEvent, false, currentPosition);
        break;

      // 抖动
      case 501:
        showShakeDialog = new ShowShakeDialog(this, (ShowShake) eventBase);
        showShakeDialog.setListener(
            new ShowShakeDialog.ShowShakeListener() {
              @Override
              public void onConfirm(ShowShake showShake) {
                ((ShowShake) eventBase).v.index = showShake.v.index;
                ((ShowShake) eventBase).v.rate = showShake.v.rate;
                ((ShowShake) eventBase).v.time = showShake.v.time;
                ((ShowShake) eventBase).v.maxDis = showShake.v.maxDis;
                ((ShowShake) eventBase).v.waitTimeout = showShake.v.waitTimeout;
                ((ShowShake) eventBase).v.timeIndex = showShake.v.timeIndex;
                ((ShowShake) eventBase).v.direction = showShake.v.direction;
                ((ShowShake) eventBase).v.targetIndex = showShake.v.targetIndex;
                ((ShowShake) eventBase).v.targetValues = showShake.v.targetValues;
                RecyclerView.ViewHolder holder = bubbleAdapter.findViewHolderAt(currentPosition);
                updateBubbleCmd(holder, true);
                showShakeDialog.dismissDialog();
                showMessage(CommonUtils.getAppString(R.string.add_show_shake));
              }

              @Override
              public void onJumpSelect(ShowShake showShake) {
                Intent intent = new Intent();
                intent.putExtra("CURRENT_SHAKE", showShake);
                intent.putExtra("CHAPTER", chapterInfo);
                intent.setClass(CreateAreaActivity.this, ShowShakeSetActivity.class);
                startActivityForResult(intent, 10025);
              }
            });
        break;

      // 闪屏
      case 502:
        ShowFlashDialog showFlashDialog =
            new ShowFlashDialog(this, R.style.Theme_dialog, (ShowFlash) eventBase);
        showFlashDialog.setListener(
            showFlash -> {
              ((ShowFlash) eventBase).v.index = showFlash.v.index;
              ((ShowFlash) eventBase).v.color = showFlash.v.color;
              ((ShowFlash) eventBase).v.time = showFlash.v.time;
              ((ShowFlash) eventBase).v.ease = showFlash.v.ease;
              ((ShowFlash) eventBase).v.waitTimeout = showFlash.v.waitTimeout;
              RecyclerView.ViewHolder holder4 = bubbleAdapter.findViewHolderAt(currentPosition);
              updateBubbleCmd(holder4, true);
              showFlashDialog.cancel();
              showMessage(CommonUtils.getAppString(R.string.add_show_flash));
            });

        break;

      // 数值条悬浮开关
      case 503:
        VarSuspensionSwitchDialog varSuspensionSwitchDialog =
            new VarSuspensionSwitchDialog(
                this, R.style.Theme_dialog, ((VarSuspensionSwitch) eventBase).getArgv().getStatus());
        varSuspensionSwitchDialog.setListener(
            status -> {
              ((VarSuspensionSwitch) eventBase).getArgv().setStatus(status);
              RecyclerView.ViewHolder holder4 = bubbleAdapter.findViewHolderAt(currentPosition);
              updateBubbleCmd(holder4, true);
              showMessage(CommonUtils.getAppString(R.string.add_number_bar_suspension));
            });

        break;

      // 角色故事线
      case 504:
        setRoleStoryDialog =
            new SetRoleStoryDialog(
                this, bubbleList.get(position), chapterInfo.chartperExpression, (SetRoleStory) eventBase);
        setRoleStoryDialog.setListener(
            new SetRoleStoryDialog.OnRoleStoryListener() {
              @Override
              public void onStoryChanged(SetRoleStory setRoleStory) {
                ((SetRoleStory) eventBase).v.roleId = setRoleStory.v.roleId;
                ((SetRoleStory) eventBase).v.showType = setRoleStory.v.showType;
                RecyclerView.ViewHolder holder4 = bubbleAdapter.findViewHolderAt(currentPosition);
                updateBubbleCmd(holder4, true);
                setRoleStoryDialog.dismissDialog();
                showMessage(CommonUtils.getAppString(R.string.add_set_role_story));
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
        break;
    }
  }
}

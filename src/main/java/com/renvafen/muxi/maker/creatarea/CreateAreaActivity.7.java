package com.renvafen.muxi.maker.creatarea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayBgmV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayVoiceV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetMoney;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetString;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.update.UpdateView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.RolesAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CGHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.ConditionDiffHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.MiddleHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.NormalHolder;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.mvp.CreateAreaView;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStoryDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeDialog;
import com.renvafen.muxi.maker.creatarea.dialog.bubble.BubbleExpressDialog;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.renvafen.muxi.maker.stringlibrary.dialog.StringOperateDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【界面名称】    创作区
 * 【主要作用】    用来编辑并制作游戏内一个章节的主要内容
 *
 */

@Route(path = "/qc_maker/qingcheng/maker/create_area")
public class CreateAreaActivity extends BaseMakeActivity implements UpdateView,
        CreateAreaCallback, CreateAreaView,
        BubbleAdapter.BubbleListener {
    public CmdListBean cmdList;
    public BubbleExpressDialog dialogHelper;
    @Autowired(name = "chapter_info")
    public ChapterInfoBean chapterInfo;
    BubbleBean tempBubble;
    private int currentPosition;
    private List<BubbleBean> bubbleList;
    private BaseEvent currentEvent;
    private RoleBean currentRole;
    private StringOperateDialog stringLibraryDialog;
    private int currentVarPosition = -1;
    RolesAdapter rolesAdapter;
    BubbleAdapter bubbleAdapter;

    @BindView(R.id.bubbleRv)
    SwipeMenuRecyclerView bubbleRv;
    @BindView(R.id.roleIv)
    RoundedImageView mRoleIv;
    @BindView(R.id.moreImageStyleRl)
    RelativeLayout mMoreImageStyleRl;
    @BindView(R.id.rolesHeadTypeTv)
    TextView roleHeadTypeTv;
    @BindView(R.id.bottomLeftLayoutRl)
    RelativeLayout mBottomLeftLayoutRl;

    // 新增事件对话框
    public AdditionEventDialog additionalEventsDialog;
    public ShowShakeDialog showShakeDialog;
    public SetRoleStoryDialog setRoleStoryDialog;
    public int chapterBgType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String attarchId = null;
        switch (requestCode) {
            // 修改出场角色
            case 10003:
                if (data != null) {
                    List<RoleBean> tempRoles = (List<RoleBean>) data.getSerializableExtra("APPEAR_ROLE");
                    if (tempRoles != null) {
                        Set<String> roleidSets = new HashSet<>();
                        Set<String> roleidSets_auto = new HashSet<>();
                        cmdList.roles.clear();
                        chapterInfo.roles.clear();
                        for (int x = 0; x < tempRoles.size(); x++) {
                            roleidSets.add(tempRoles.get(x).roleid);
                            roleidSets_auto.add(tempRoles.get(x).roleid);
                        }
                        cmdList.roles.addAll(roleidSets);
                        chapterInfo.roles.addAll(roleidSets_auto);
                        // 将所有ui相关操作放在下面
                        List<RoleBean> roles = new ArrayList<>(tempRoles);
                        if (roles.size() != 0) {
                            if (roles.get(0).roleType == 0) {
                                mBottomLeftLayoutRl.setVisibility(View.VISIBLE);
                                int mDefaultImageId = roles.get(0).getDefaultImageId();
                                List<RoleImageBean> mImageStyleListBeans = roles.get(0).imageStyleListBeans;
                                if (mDefaultImageId >= 0 && mDefaultImageId < mImageStyleListBeans.size()) {
                                    JsonObject selectedFileBean = QcMakerConstant.sFileMapBean.fileList.get(mImageStyleListBeans.get(mDefaultImageId).roleImageId);
                                    try {
                                        if (selectedFileBean != null) {
                                            JSONObject jsonObject = new JSONObject(selectedFileBean.toString());
                                            ImageLoader.getInstance().loadImage(CreateAreaActivity.this,
                                                    2,
                                                    BaseApplication.getInstance().getConfig().makerResourceHost
                                                            + jsonObject.optString("image_url"), mRoleIv);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (TextUtils.isEmpty(mImageStyleListBeans.get(mDefaultImageId).roleImageName)) {
                                    roleHeadTypeTv.setText(roles.get(0).roleName);
                                } else {
                                    roleHeadTypeTv.setText(mImageStyleListBeans.get(mDefaultImageId).roleImageName);
                                }
                                if (roles.get(0).imageStyleListBeans.size() > 1) {
                                    mMoreImageStyleRl.setVisibility(View.VISIBLE);
                                } else {
                                    mMoreImageStyleRl.setVisibility(View.GONE);
                                }
                                currentRole = (RoleBean) roles.get(0).clone();
                                roles.remove(0);
                            } else {
                                mBottomLeftLayoutRl.setVisibility(View.GONE);
                            }
                        } else {
                            mBottomLeftLayoutRl.setVisibility(View.GONE);
                        }
                        rolesAdapter.setRoles(roles);
                        rolesAdapter.notifyDataSetChanged();
                        if (bubbleAdapter != null) {
                            bubbleAdapter.setRoleList(tempRoles);
                            bubbleAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            //修改设置金钱
            case 18:
                if (resultCode == 1 && data != null) {
                    RecyclerView.ViewHolder viewHolder = bubbleAdapter.findViewHolderAt(currentPosition);
                    SetMoney setMoneyEvent = (SetMoney) currentEvent;
                    SetMoney moneyBean = (SetMoney) data.getSerializableExtra("set_money");
                    if (moneyBean.v.modifyMoneyValue != null) {
                        setMoneyEvent.v.modifyMoneyValue = moneyBean.v.modifyMoneyValue;
                        setMoneyEvent.v.is_auto_effects = moneyBean.v.is_auto_effects;
                        updateBubbleCmd(viewHolder, true);
                    } else {
                        updateBubbleCmd(viewHolder, false);
                    }
                }
                break;
            case 19:
            case 21:
                if (resultCode == 1 && data != null) {
                    Serializable serializable = data.getSerializableExtra("qc_Variable");
                    if (serializable != null) {
                        QcVariable qcVariable = (QcVariable) serializable;
                        if (bubbleAdapter != null) {
                            bubbleAdapter.notifyItemChanged(currentVarPosition);
                        }
                    }
                }
                break;
            case 20:
                if (resultCode == 1 && data != null) {
                    data.getIntExtra("operate_type", -1);
                    if (bubbleAdapter != null) {
                        bubbleAdapter.notifyItemChanged(currentVarPosition);
                    }
                }
                break;
            // 条件比较的被比较变量
            case 22:
                if (resultCode == 1 && data != null) {
                    Serializable serializable = data.getSerializableExtra("qc_Variable");
                    if (serializable != null) {
                        QcVariable qcVariable = (QcVariable) serializable;
                        RecyclerView.ViewHolder viewHolder = bubbleAdapter.getSelectedHolder();
                        if (bubbleAdapter != null && viewHolder != null) {
                            ConditionDiffHolder holder = (ConditionDiffHolder) viewHolder;
                            List<VarCompare> compares = holder.compareList;
                            int selectPosition = holder.compareAdapter.getSelectPosition();
                            if (selectPosition >= 0 && selectPosition < compares.size()) {
                                VarCompare compare = compares.get(selectPosition);
                                compare.varOperate = qcVariable;
                                int sectionIndex = data.getIntExtra("section_index", -1);
                                // 选了章节时改为与章节比较,否则清除之前的章节比较
                                if (sectionIndex != -1) {
                                    compare.operators = 15;
                                    if (compare.varOperated == null) {
                                        compare.varOperated = new QcVariable();
                                    }
                                    compare.varOperated.ctype = 15;
                                    compare.varOperated.val = String.valueOf(sectionIndex);
                                } else if (compare.operators == 15) {
                                    compare.operators = -1;
                                    compare.varOperated = new QcVariable();
                                }
                                holder.compareAdapter.notifyItemChanged(selectPosition);
                            }
                        }
                    }
                }
                break;
            // 条件比较的运算符
            case 23:
                if (data != null && resultCode == 1) {
                    int operateType = data.getIntExtra("operate_type", -1);
                    RecyclerView.ViewHolder viewHolder = bubbleAdapter.getSelectedHolder();
                    if (bubbleAdapter != null && viewHolder != null) {
                        ConditionDiffHolder holder = (ConditionDiffHolder) viewHolder;
                        List<VarCompare> compares = holder.compareList;
                        int selectPosition = holder.compareAdapter.getSelectPosition();
                        if (selectPosition >= 0 && selectPosition < compares.size()) {
                            compares.get(selectPosition).operators = operateType;
                            holder.compareAdapter.notifyItemChanged(selectPosition);
                        }
                    }
                }
                break;
            // 条件比较的比较对象
            case 24:
                if (data != null && resultCode == 1) {
                    Serializable serializable = data.getSerializableExtra("qc_Variable");
                    if (serializable != null) {
                        QcVariable qcVariable = (QcVariable) serializable;
                        RecyclerView.ViewHolder viewHolder = bubbleAdapter.getSelectedHolder();
                        if (bubbleAdapter != null && viewHolder != null) {
                            ConditionDiffHolder holder = (ConditionDiffHolder) viewHolder;
                            List<VarCompare> compares = holder.compareList;
                            int selectPosition = holder.compareAdapter.getSelectPosition();
                            if (selectPosition >= 0 && selectPosition < compares.size()) {
                                compares.get(selectPosition).varOperated = qcVariable;
                                holder.compareAdapter.notifyItemChanged(selectPosition);
                            }
                        }
                    }
                }
                break;
            // 修改或删除气泡
            case 25:
                if (data != null && resultCode == 1) {
                    int position = data.getIntExtra("position", -1);
                    if (data.getBooleanExtra("is_delete", false) && position != -1) {
                        bubbleAdapter.removeBubble(bubbleAdapter.dataList.get(position), position);
                    } else {
                        BubbleBean bubbleBean = (BubbleBean) data.getSerializableExtra("bubble");
                        if (position != -1) {
                            bubbleAdapter.dataList.set(position, bubbleBean);
                            bubbleAdapter.refreshData();
                            bubbleAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // 章节跳转
            case 10009:
                if (data != null && data.getExtras() != null) {
                    SwitchEndList switchEndList = new SwitchEndList();
                    SwitchEndList endEvent = (SwitchEndList) data.getExtras().getSerializable("END_EVENT");
                    if (endEvent != null) {
                        RecyclerView.ViewHolder viewHolder = bubbleAdapter.findViewHolderAt(currentPosition);
                        if (currentEvent.code == 116) {
                            updateBubbleCmd(viewHolder, false);
                        }
                        if (endEvent.v.data != null) {
                            switchEndList.v.data = endEvent.v.data;
                            switchEndList.v.isFreeSelect = endEvent.v.isFreeSelect;
                            switchEndList.v.isShowEndChapterTips = endEvent.v.isShowEndChapterTips;
                            switchEndList.v.effectType = endEvent.v.effectType;
                            switchEndList.v.fadeInTime = endEvent.v.fadeInTime;
                            switchEndList.v.fadeOutTime = endEvent.v.fadeOutTime;
                            updateBubbleEndList(viewHolder, true, switchEndList);
                        } else {
                            updateBubbleEndList(viewHolder, false, switchEndList);
                        }
                        showMessage(CommonUtils.getAppString(R.string.add_chapter_jump_success));
                    }
                }
                break;

            case 10008:
                if (data != null) {
                    List<SetVar> setVarList = (List<SetVar>) data.getSerializableExtra("SET_VAR_LIST");
                    RecyclerView.ViewHolder viewHolder = bubbleAdapter.findViewHolderAt(currentPosition);
                    // 先移除气泡上已有的设置数值事件
                    if (viewHolder instanceof NormalHolder) {
                        if (bubbleList.get(currentPosition).bubbleMsg.cmds == null) {
                            bubbleList.get(currentPosition).bubbleMsg.cmds = new ArrayList<>();
                        }
                        List<BaseEvent> cmds = new ArrayList<>(bubbleList.get(currentPosition).bubbleMsg.cmds);
                        int len = cmds.size();
                        for (int i = 0; i < len; i++) {
                            if (cmds.get(i).getCode() == 120)
                                bubbleList.get(currentPosition).bubbleMsg.removeCmds(cmds.get(i));
                        }
                    } else if (viewHolder instanceof MiddleHolder) {
                        if (bubbleList.get(currentPosition).bubbleMiddle.cmds == null) {
                            bubbleList.get(currentPosition).bubbleMiddle.cmds = new ArrayList<>();
                        }
                        List<BaseEvent> cmds = new ArrayList<>(bubbleList.get(currentPosition).bubbleMiddle.cmds);
                        int len = cmds.size();
                        for (int i = 0; i < len; i++) {
                            if (cmds.get(i).getCode() == 120)
                                bubbleList.get(currentPosition).bubbleMiddle.removeCmds(cmds.get(i));
                        }
                    } else if (viewHolder instanceof CGHolder) {
                        if (bubbleList.get(currentPosition).cg.cmds == null) {
                            bubbleList.get(currentPosition).cg.cmds = new ArrayList<>();
                        }
                        List<BaseEvent> cmds = new ArrayList<>(bubbleList.get(currentPosition).cg.cmds);
                        int len = cmds.size();
                        for (int i = 0; i < len; i++) {
                            if (cmds.get(i).getCode() == 120) {
                                bubbleList.get(currentPosition).cg.removeCmds(cmds.get(i));
                            }
                        }
                    }
                    if (setVarList != null && setVarList.size() != 0) {
                        for (int i = 0;i<setVarList.size();i++) {
                            SetVar setVarEvent = new SetVar();
                            if (setVarList.size() != 0) {
                                setVarEvent.argv.mVarOperator = setVarList.get(i).argv.mVarOperator;
                                setVarEvent.argv.showAnimation = setVarList.get(i).argv.showAnimation;
                                updateBubbleSetVar(viewHolder, true, setVarEvent);
                            } else {
                                updateBubbleSetVar(viewHolder, false, setVarEvent);
                            }
                        }
                    } else {
                        bubbleAdapter.notifyItemChanged(currentPosition);
                    }
                    showMessage(CommonUtils.getAppString(R.string.add_number_success));
                }
                break;

            case 37:
                if (data != null && resultCode == 1) {
                    OptionsBean optionsBean = (OptionsBean) data.getSerializableExtra("options_bean");
                    boolean isDelete = data.getBooleanExtra("is_delete", false);
                    if (optionsBean.isOptionsBenaEmpty() || isDelete) {
                        return;
                    }
                    addEventBubble(new ShowTextDiff(), null, optionsBean);
                }
                break;

            // 在指定位置添加章节跳转
            case 10013:
                if (data != null) {
                    SwitchEndList switchEndList = new SwitchEndList();
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        SwitchEndList endEvent = (SwitchEndList) extras.getSerializable("END_EVENT");
                        int editPosition = extras.getInt("EDIT_POSITION", -1);
                        if (endEvent != null && endEvent.v != null && endEvent.v.data != null) {
                            switchEndList.v.data = endEvent.v.data;
                            switchEndList.v.isFreeSelect = endEvent.v.isFreeSelect;
                            switchEndList.v.isShowEndChapterTips = endEvent.v.isShowEndChapterTips;
                            switchEndList.v.effectType = endEvent.v.effectType;
                            switchEndList.v.fadeInTime = endEvent.v.fadeInTime;
                            switchEndList.v.fadeOutTime = endEvent.v.fadeOutTime;
                        }
                        addEventAt(switchEndList, editPosition);
                        showMessage(CommonUtils.getAppString(R.string.add_chapter_jump_success));
                    }
                }
                break;

            // 每个设置数值事件生成一个新气泡
            case 10014:
                if (data != null) {
                    Serializable serializable = data.getSerializableExtra("SET_VAR_LIST");
                    int editPosition = data.getIntExtra("EDIT_POSITION", -1);
                    if (serializable != null) {
                        List<BaseEvent> setVarList = (List<BaseEvent>) serializable;
                        List<BubbleBean> newBubbles = new ArrayList<>();
                        for (int i = 0; i < setVarList.size(); i++) {
                            createTempBubble();
                            tempBubble.bubbleMsg.addCmds(setVarList.get(i));
                            newBubbles.add(tempBubble);
                        }
                        if (editPosition == -1) {
                            int emptyIndex = BubbleUtils.findEmptyBubbleIndex(bubbleAdapter.dataList);
                            if (emptyIndex != -1) {
                                bubbleAdapter.dataList.addAll(emptyIndex + 1, newBubbles);
                                bubbleAdapter.dataList.remove(emptyIndex);
                                bubbleAdapter.refreshData();
                                bubbleAdapter.notifyDataSetChanged();
                                scrollToBubble(emptyIndex + newBubbles.size() - 1);
                            } else {
                                bubbleAdapter.dataList.addAll(newBubbles);
                                bubbleAdapter.refreshData();
                                bubbleAdapter.notifyDataSetChanged();
                                scrollToBubble(bubbleAdapter.getItemCount() - 1);
                            }
                        } else if (editPosition >= 0 && editPosition < bubbleAdapter.dataList.size()) {
                            bubbleAdapter.dataList.addAll(editPosition + 1, newBubbles);
                            bubbleAdapter.dataList.remove(editPosition);
                            bubbleAdapter.refreshData();
                            bubbleAdapter.notifyDataSetChanged();
                            scrollToBubble(editPosition + newBubbles.size() - 1);
                        }
                        showMessage(CommonUtils.getAppString(R.string.add_number_success));
                    }
                }
                break;

            case 10017:
                if (data != null) {
                    QcVariable qcVariable = (QcVariable) data.getSerializableExtra("qc_variable");
                    if (qcVariable != null) {
                        // 自定义变量
                        if (qcVariable.ctype == 1) {
                            for (CustomValueBean bean : QcMakerConstant.sValuesBean.mCustomValueBeans) {
                                if (TextUtils.equals(qcVariable.val, String.valueOf(bean.index))) {
                                    Editable editable = getBubbleEditable();
                                    if (editable != null) {
                                        SpanTextHelper.insertDefaultTag(editable, bean.index);
                                    }
                                    if (stringLibraryDialog != null && stringLibraryDialog.getDialog().isShowing()) {
                                        stringLibraryDialog.insertValue(bean.index);
                                    }
                                    break;
                                }
                            }
                        } else {
                            // 系统变量
                            for (SystemValueBean bean : QcMakerConstant.sValuesBean.mSystemValueBeans) {
                                if (TextUtils.equals(qcVariable.val, String.valueOf(bean.index))) {
                                    Editable editable = getBubbleEditable();
                                    if (editable != null) {
                                        SpanTextHelper.insertTag(editable, bean.index, 3);
                                    }
                                    if (stringLibraryDialog != null && stringLibraryDialog.getDialog().isShowing()) {
                                        stringLibraryDialog.insertValue(bean.index, 3);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case 10021:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        int termIndex = data.getIntExtra("term_index", -1);
                        if (termIndex != -1) {
                            Editable editable = getBubbleEditable();
                            if (editable != null) {
                                SpanTextHelper.insertTag(editable, termIndex, 1);
                            }
                        }
                    }
                }
                break;
            case 257:
            case 10022:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int index = data.getIntExtra("string_index", -1);
                    if (index != -1) {
                        if (requestCode == 10022) {
                            Editable editable = getBubbleEditable();
                            if (editable != null) {
                                SpanTextHelper.insertTag(editable, index, 2);
                            }
                            if (stringLibraryDialog != null && stringLibraryDialog.getDialog().isShowing()) {
                                stringLibraryDialog.insertValue(index, 2);
                            }
                        } else {
                            if(stringLibraryDialog!=null){
                                SetString setString=stringLibraryDialog.getSetString();
                                if(setString.getArgv().getMVarOperator().varOperate==null)
                                    setString.getArgv().getMVarOperator().varOperate=new QcVariable();
                                setString.getArgv().assignmentVarOperate(3,String.valueOf(index));
                                stringLibraryDialog.populate(setString);
                            }

                        }
                    }
                }
                break;

            case 10001:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", "" + data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        RecyclerView.ViewHolder viewHolder = bubbleAdapter.findViewHolderAt(currentPosition);
                        bubbleAdapter.removeBubbleEvent(viewHolder, currentEvent);
                        additionalEventsDialog.dismiss();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            switch (currentEvent.code) {
                                // 时空切换
                                case 201:
                                    int imageStyleId = jsonObject.optInt("image_style_id");
                                    ChangeBg changeBg = new ChangeBg();
                                    // 静态背景
                                    if (additionalEventsDialog.getBgType() == 1) {
                                        attarchId = "bgImg_" + imageStyleId;
                                        changeBg.v.status=1;
                                        changeBg.v.animationFadein = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein()
                                                .get(additionalEventsDialog.getDuration()).getValue();
                                        // 动态背景
                                    } else if (additionalEventsDialog.getBgType() == 2) {
                                        attarchId = "bgAnimation_" + imageStyleId;
                                        List<DynamicBgConfigBean> dynamicBgConfigBeans = new Gson().fromJson(jsonObject.optString("configUrl"), new TypeToken<List<DynamicBgConfigBean>>() {
                                        }.getType());
                                        changeBg.v.status=2;
                                        changeBg.v.animationFadein = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein()
                                                .get(additionalEventsDialog.getPosition()).getValue();

                                        changeBg.v.oftenIndex = dynamicBgConfigBeans.get(0).getIndex();
                                        JSONObject propertyObject = new JSONObject(dynamicBgConfigBeans.get(0).getConfigJson());
                                        changeBg.v.animationTween.moveStyle = Integer.parseInt(propertyObject.optString("moveType"));
                                        if (changeBg.v.animationTween.moveStyle == 3) {
                                            changeBg.v.animationTween.moveNValue = Integer.parseInt(propertyObject.optString("moveRepeat", "1"));
                                        }
                                        String direction = propertyObject.optString("direction");
                                        if (changeBg.v.animationTween.moveStyle == 3
                                                || changeBg.v.animationTween.moveStyle == 4) {
                                            if (direction.equals("top-bottom")) {
                                                changeBg.v.animationTween.moveDouble.moveDirection = 1;
                                            } else if (direction.equals("bottom-top")) {
                                                changeBg.v.animationTween.moveDouble.moveDirection = 2;
                                            } else if (direction.equals("left-right")) {
                                                changeBg.v.animationTween.moveDouble.moveDirection = 3;
                                            } else if (direction.equals("right-left")) {
                                                changeBg.v.animationTween.moveDouble.moveDirection = 4;
                                            }
                                            changeBg.v.animationTween.moveDouble.toTime = propertyObject.optString("goDuration");
                                            changeBg.v.animationTween.moveDouble.toSpeedType = Integer.parseInt(propertyObject.optString("goSpeed"));
                                            changeBg.v.animationTween.moveDouble.backTime = propertyObject.optString("backDuration");
                                            changeBg.v.animationTween.moveDouble.backSpeedType = Integer.parseInt(propertyObject.optString("backSpeed"));
                                            String delay = propertyObject.optString("delay");
                                            if (delay.equals("1")) {
                                                changeBg.v.animationTween.moveDouble.waitTimeout = 0;
                                            } else if (delay.equals("2")) {
                                                changeBg.v.animationTween.moveDouble.waitTimeout = 1;
                                            }
                                        } else if (changeBg.v.animationTween.moveStyle == 2) {
                                            if (direction.equals("top")) {
                                                changeBg.v.animationTween.moveSingle.moveDirection = 1;
                                            } else if (direction.equals("bottom")) {
                                                changeBg.v.animationTween.moveSingle.moveDirection = 2;
                                            } else if (direction.equals("left")) {
                                                changeBg.v.animationTween.moveSingle.moveDirection = 3;
                                            } else if (direction.equals("right")) {
                                                changeBg.v.animationTween.moveSingle.moveDirection = 4;
                                            }
                                            changeBg.v.animationTween.moveSingle.moveTime = propertyObject.optString("duration");
                                            changeBg.v.animationTween.moveSingle.moveSpeedType = Integer.parseInt(propertyObject.optString("moveSpeed"));
                                            String delay = propertyObject.optString("delay");
                                            if (delay.equals("1")) {
                                                changeBg.v.animationTween.moveSingle.waitTimeout = 0;
                                            } else if (delay.equals("2")) {
                                                changeBg.v.animationTween.moveSingle.waitTimeout = 1;
                                            }
                                        }
                                    }
                                    updateEventDialog(attarchId, jsonObject, changeBg);
                                    return;
                                // 换前景
                                case 202:
                                    imageStyleId = jsonObject.optInt("image_style_id");
                                    attarchId = "fgImg_" + imageStyleId;
                                    ChangeFg changeFg = new ChangeFg();
                                    updateEventDialog(attarchId, jsonObject, changeFg);
                                    return;
                                // 播放背景音乐
                                case 301:
                                    int audio_id = jsonObject.getJSONObject("attachment").optInt("audio_id");
                                    attarchId = "bgMusic_" + audio_id;
                                    updateEventDialog(attarchId, jsonObject, new PlayBgmV1());
                                    return;
                                // 播放音效
                                case 302:
                                    audio_id = jsonObject.getJSONObject("attachment").optInt("audio_id");
                                    attarchId = "bgEffect_" + audio_id;
                                    updateEventDialog(attarchId, jsonObject, new PlaySeV1());
                                    return;
                                // 播放配音
                                case 303:
                                    audio_id = jsonObject.getJSONObject("attachment").optInt("audio_id");
                                    attarchId = "bgVoice_" + audio_id;
                                    ((PlayVoiceV1) currentEvent).v.resId = attarchId;
                                    ((PlayVoiceV1) currentEvent).v.status = 1;
                                    break;
                                default:
                                    break;
                            }
                            // 更新素材资源
                            Gson gson = new Gson();
                            JsonObject selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                            QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                            BaseApplication.getInstance().getMakeManager().setFileCount(QcMakerConstant.sFileMapBean.fileList.size());
                            updateBubbleCmd(bubbleAdapter.findViewHolderAt(currentPosition), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 10016:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", "" + data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        if (chapterBgType == 1) {
                            chapterInfo.chapterBgImage = "";
                            cmdList.chapterBgImage = "";
                        } else if (chapterBgType == 2) {
                            chapterInfo.chapterBgMusic = "";
                            cmdList.chapterBgMusic = "";
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            switch (chapterBgType) {
                                case 1:
                                    int imageStyleId = jsonObject.optInt("image_style_id");
                                    attarchId = "bgImg_" + imageStyleId;
                                    chapterInfo.chapterBgImage = attarchId;
                                    cmdList.chapterBgImage = attarchId;
                                    Gson gson = new Gson();
                                    JsonObject selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                                    QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                                    BaseApplication.getInstance().getMakeManager().setFileCount(QcMakerConstant.sFileMapBean.fileList.size());
                                    break;
                                case 2:
                                    int audio_id = jsonObject.getJSONObject("attachment").optInt("audio_id");
                                    attarchId = "bgMusic_" + audio_id;
                                    chapterInfo.chapterBgMusic = attarchId;
                                    cmdList.chapterBgMusic = attarchId;
                                    gson = new Gson();
                                    selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                                    QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                                    BaseApplication.getInstance().getMakeManager().setFileCount(QcMakerConstant.sFileMapBean.fileList.size());
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    refreshBgNames();
                }
                break;
            case 10002:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        bubbleList.get(currentPosition).cg.cgId = "";
                        bubbleAdapter.notifyItemChanged(currentPosition);
                        if (bubbleRv != null) {
                            scrollToBubble(currentPosition);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            int imageStyleId = jsonObject.optInt("image_style_id");
                            attarchId = "CG_" + imageStyleId;
                            // 更新素材资源
                            Gson gson = new Gson();
                            JsonObject selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                            QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                            BaseApplication.getInstance().getMakeManager().setFileCount(QcMakerConstant.sFileMapBean.fileList.size());
                            bubbleList.get(currentPosition).cg.cgId = attarchId;
                            bubbleAdapter.notifyItemChanged(currentPosition);
                            if (bubbleRv != null) {
                                scrollToBubble(currentPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 10015:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        bubbleList.get(currentPosition).bubbleMsg.picExpressId = "";
                        bubbleAdapter.notifyItemChanged(currentPosition);
                        if (bubbleRv != null) {
                            scrollToBubble(currentPosition);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            int goodsId = jsonObject.optInt("goods_id");
                            attarchId = "imgLook_" + goodsId;

                            // 更新素材资源
                            Gson gson = new Gson();
                            JsonObject selectedFileBean = gson.fromJson(data.getExtras().getString("selectJson"), JsonObject.class);
                            QcMakerConstant.sFileMapBean.fileList.put(attarchId, selectedFileBean);
                            BaseApplication.getInstance().getMakeManager().setFileCount(QcMakerConstant.sFileMapBean.fileList.size());
                            bubbleList.get(currentPosition).bubbleMsg.picExpressId = attarchId;
                            bubbleAdapter.notifyItemChanged(currentPosition);
                            if (bubbleRv != null) {
                                scrollToBubble(currentPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 10030:
                if (data != null && data.getExtras() != null) {
                    LogUtils.d("----->", data.getExtras().getString("selectJson"));
                    // 删除
                    if ("undefined".equals(data.getExtras().getString("selectJson"))
                            && data.getExtras().getBoolean("isRemove")) {
                        dialogHelper.setExpressionJson((JSONObject) null);
                        dialogHelper.refreshExpressionView();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getExtras().getString("selectJson"));
                            dialogHelper.setExpressionJson(jsonObject);
                            dialogHelper.refreshExpressionView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 10025:
                if (resultCode == 600001) {
                    if (data != null) {
                        ShowShake showShake = (ShowShake) data.getSerializableExtra("select_shake");
                        if (showShake != null) {
                            showShakeDialog.setCurrentShake(showShake);
                        }
                    }
                }
                break;
            case 10040:
                if (resultCode == 10041) {
                    if (data != null) {
                        String json = data.getStringExtra("set_role_story");
                        if (!TextUtils.isEmpty(json)) {
                            setRoleStoryDialog.selectRole(json);
                        }
                    }
                }
                break;
            case 10026:
                if (resultCode == 60006) {
                    if (data != null) {
                        try {
                            ChangeBg changeBg = (ChangeBg) data.getSerializableExtra("CHANGE_BG");
                            String json = data.getStringExtra("OFTEN_CONFIG");
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject jsonObject = new JSONObject(json);
                                int imageStyleId = jsonObject.optInt("image_style_id");
                                attarchId = "bgAnimation_" + imageStyleId;
                                updateEventDialog(attarchId,jsonObject,changeBg);
                            } else {
                                updateEventDialog("",null,changeBg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
}

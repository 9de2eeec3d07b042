/*
 * Converts a chapter's commands between the BaseBubbleGroup events serialized under "cmds" and the
 * BubbleBean blocks the creation area edits. uiBeanJson2Event walks the blocks in order and turns
 * each display-state block into one group, recursing into every option item. Along the way it adds
 * to the inherited chapterWords and collects the role ids of speakers. event2UiBeanJson walks the
 * groups by event code, rebuilds the blocks and resolves each speaker against a role list. It also
 * records in MyDataVersionManager which image each sequence used. Both methods write into a list
 * the caller passes in; uiBeanJson2Event always clears it first, while event2UiBeanJson clears it
 * only when there is input.
 */
package com.renvafen.muxi.maker.creatarea.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.log.AppLogger;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;
import com.renvafen.muxi.maker.data.MyDataVersionManager;
import com.renvafen.muxi.maker.bean.ChartperExpressionBean;
import com.renvafen.muxi.maker.bean.role.RoleBean;
import com.renvafen.muxi.maker.bean.role.RoleImageBean;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.cmdevent.ChoiceBean;
import com.renvafen.muxi.maker.cmdevent.bubble.BaseBubbleGroup;
import com.renvafen.muxi.maker.cmdevent.coreevent.CompareIf;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowAsideBean;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowCgBean;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowTextMiddleBean;
import com.renvafen.muxi.maker.creatarea.bean.child.BubbleMiddleBean;
import com.renvafen.muxi.maker.creatarea.bean.child.BubbleMsgBean;
import com.renvafen.muxi.maker.creatarea.bean.child.CGBean;
import com.renvafen.muxi.maker.creatarea.bean.child.OptionsBean;
import com.renvafen.muxi.maker.creatarea.bean.child.OptionsItemBean;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.ChapterInfoBean;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.EndSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmdListBean extends ChapterInfoBean implements BaseUiBean, Serializable {
    private static final String TAG = "CmdListBean";
    @SerializedName("project_id")
    public String projectId;
    @SerializedName("w_ver")
    public int wVer;
    @SerializedName("cmds")
    public List<BaseBubbleGroup> cmds;

    /**
     * The default constructor creates this list empty, while the full constructor leaves it unset.
     */
    public List<BubbleBean> bubbles;

    public CmdListBean() {
        cmds = new ArrayList<>();
        bubbles = new ArrayList<>();
    }

    public CmdListBean(String projectId, int wVer, String id, String name, int sType, int sStatus,
                       ChartperExpressionBean expression, List<String> roleIds, EndSetting endSetting,
                       String imageUrl, String description, List<BaseBubbleGroup> cmds, int sort) {
        super(id, name, sType, sStatus, expression, roleIds, endSetting, imageUrl, description, sort);
        this.projectId = projectId;
        this.wVer = wVer;
        this.cmds = cmds;
    }

    public void log() {

    }

    /**
     * Turns UI blocks into groups and appends them to outCmdList in block order, clearing that
     * list even when bubbles is null or empty. chapterWords is only added to, never reset, so
     * calling this twice for the same chapter counts its words twice. Blocks in the edit states 1,
     * 3 and 5, and in BUBBLE_INSERT_PLOT, match no branch and produce nothing.
     */
    public void uiBeanJson2Event(List<BubbleBean> bubbles, List<BaseBubbleGroup> outCmdList, List<String> roleIdList) {
        if (null != outCmdList) {
            outCmdList.clear();
        } else {
            outCmdList = new ArrayList<>();
        }


        if (bubbles == null || bubbles.size() == 0) {
            return;
        }
        for (int i = 0; i < bubbles.size(); i++) {
            //气泡显示和独立附加内容 不管有内容没内容 都应该生成成对象
            if (bubbles.get(i).getShowType() == BubbleBean.BUBBLE_SHOW_0 || bubbles.get(i).getShowType() == BubbleBean.BUBBLE_INDEPEND_ADDITIONAL_EVENT) {
                // Both states read bubbleMsg.cmds and bubbleMsg.msg below, so a block reaching
                // this point needs a non-null bubbleMsg.
                BubbleMsgBean bubbleMsg = bubbles.get(i).bubbleMsg;
                // Only plain blocks with sType -1 become a text event; a block in a bubble state
                // with sType 0 or 1 is skipped entirely.
                if (bubbles.get(i).sType == -1) {
                    //普通文本框
                    ShowTextBean textBean = new ShowTextBean();

                    // An independent additional block keeps only its follow-up cmds. Its text
                    // event gets no message parameters and is tagged addtionEvent, which
                    // event2UiBeanJson reads back as BUBBLE_INDEPEND_ADDITIONAL_EVENT.
                    if (bubbles.get(i).getShowType() == BubbleBean.BUBBLE_SHOW_0) {
                        textBean.setParam(bubbleMsg);
                        textBean.cmdTypeVer = "coreEvent";
                    } else {
                        textBean.cmdTypeVer = "addtionEvent";
                    }
                    String addEventBigJson = "";
                    BaseBubbleGroup baseBubbleGroup =
                            new BaseBubbleGroup(
                                    bubbles.get(i).sid,
                                    bubbles.get(i).iid,
                                    addEventBigJson,
                                    textBean,
                                    bubbleMsg.cmds,
                                    null);
                    AppLogger.debug(TAG, new Gson().toJson(baseBubbleGroup));
                    outCmdList.add(baseBubbleGroup);

                    //角色信息中需要增加自己的一些返回行为
                    if (null != bubbleMsg.role) {
                        // One entry per bubble, so a role that speaks three times is added three
                        // times.
                        roleIdList.add(bubbleMsg.role.roleid);
                    }

                    //替换空格
                    String repalce = replaceBlank(bubbleMsg.msg);
                    // The word count leaves out every whitespace character; for example, a message
                    // "hi there\n" adds 7.
                    chapterWords += repalce.length();
                }
            } else if (bubbles.get(i).getShowType() == BubbleBean.BUBBLE_MIDDLE_2) {
                if (bubbles.get(i).sType == -1) {
                    BubbleMiddleBean bubbleMiddle = bubbles.get(i).bubbleMiddle;
                    ShowTextMiddleBean textMiddleBean = new ShowTextMiddleBean();
                    textMiddleBean.setParam(bubbleMiddle);
                    String bigData = "";
                    // Has the same group shape as a text bubble but carries a ShowTextMiddleBean
                    // event, which event2UiBeanJson reads back under code 111.
                    BaseBubbleGroup baseBubbleGroup = new BaseBubbleGroup(bubbles.get(i).sid, bubbles.get(i).iid, bigData, textMiddleBean, bubbleMiddle.cmds, null);
                    outCmdList.add(baseBubbleGroup);
                    //替换空格
                    String repalce = replaceBlank(bubbleMiddle.msg);
                    chapterWords += repalce.length();
                }

            } else if (bubbles.get(i).getShowType() == BubbleBean.CG_4) {

                if (bubbles.get(i).sType == -1) {
                    CGBean cg = bubbles.get(i).cg;
                    // A missing CG bean is logged and replaced by one built from empty values, so
                    // the event choice and the word count below still have a bean to read.
                    if (null == cg) {
                        AppLogger.error(TAG, "数据异常");
                        cg = new CGBean("", "", 0);
                    }
                    BaseEvent baseEvent = null;
                    // Event type 0 becomes a ShowCgBean and 1 a ShowAsideBean, matching codes 110
                    // and 112 in event2UiBeanJson. Any other type adds no group, yet its text is
                    // still counted below.
                    if (cg.getEventType() == 0) {
                        ShowCgBean cgBean = new ShowCgBean();
                        cgBean.setParam(cg);
                        baseEvent = cgBean;
                    } else if (cg.getEventType() == 1) {
                        ShowAsideBean bCg = new ShowAsideBean();
                        bCg.setParam(cg);
                        baseEvent = bCg;
                    }
                    if (null != baseEvent) {
                        String bigData = "";
                        BaseBubbleGroup baseBubbleGroup = getTargetBaseBubbleGroup(bubbles.get(i).sid, bubbles.get(i).iid, bigData, baseEvent, cg.cmds, null);
                        outCmdList.add(baseBubbleGroup);
                    }

                    //替换空格
                    String repalce = replaceBlank(cg.msg);
                    chapterWords += repalce.length();
                }
            } else if (bubbles.get(i).getShowType() == BubbleBean.BUBBLE_TEXT_OPTIONS
                    || bubbles.get(i).getShowType() == BubbleBean.BUBBLE_CONDITION_OPTIONS) {
                // The option branch does not check sType; both option states need mOptionsBean and
                // its item list to be set.
                List<OptionsItemBean> optionsItemBeanList = bubbles.get(i).mOptionsBean.optionsItemBeanList;
                List<ChoiceBean> choiceBeanList = new ArrayList<>();
                for (int j = 0; j < optionsItemBeanList.size(); j++) {
                    OptionsItemBean optionsItemBean = optionsItemBeanList.get(j);
                    ChoiceBean choiceBean = new ChoiceBean();
                    choiceBean.title = optionsItemBean.title;
                    choiceBean.conditions = optionsItemBean.conditions;
                    choiceBean.iid = optionsItemBean.itemId;
                    choiceBean.sid = optionsItemBean.sid;
                    // Only the titles of text options count as chapter words; titles of condition
                    // options are not counted.
                    if (bubbles.get(i).getShowType() == BubbleBean.BUBBLE_TEXT_OPTIONS) {
                        chapterWords += replaceBlank(optionsItemBean.title).length();
                    }
                    // The recursion fills the choice's own sequence_list and keeps adding to the
                    // same chapterWords and roleIdList, so words and speakers in nested branches
                    // count toward the chapter totals.
                    uiBeanJson2Event(optionsItemBean.bubbleList, choiceBean.sequence_list, roleIdList);
                    choiceBeanList.add(choiceBean);
                }
                if (bubbles.get(i).getShowType() == BubbleBean.BUBBLE_TEXT_OPTIONS) {
                    ShowTextDiff showTextDiff = new ShowTextDiff(choiceBeanList);

                    // The last argument marks the branch kind: "0" for text choices here and "1"
                    // for condition choices below, mirroring the block's sType values.
                    outCmdList.add(new BaseBubbleGroup(bubbles.get(i).sid, bubbles.get(i).iid, "", showTextDiff, null, "0"));

                } else {
                    CompareIf showVarDiff = new CompareIf(choiceBeanList);
                    outCmdList.add(new BaseBubbleGroup(bubbles.get(i).sid, bubbles.get(i).iid, "", showVarDiff, null, "1"));
                }
            }
        }
    }

    /**
     * Rebuilds UI blocks from groups in order. On a null or empty inCmdList it returns before
     * clearing, so outBubbles keeps whatever it already held. Each group is dispatched on
     * cmdEvent.getCode() and cast to the event class handled for that code. An unlisted code, or a
     * core text whose role is missing from roleBeanlist, adds no block. bubbleMark and expression
     * only change the status of main-role bubbles and are passed unchanged into nested choices.
     */
    public void event2UiBeanJson(List<RoleBean> roleBeanlist, List<BaseBubbleGroup> inCmdList, List<BubbleBean> outBubbles, int bubbleMark, ChartperExpressionBean expression) {
        if (null == inCmdList || inCmdList.size() == 0) {
            return;
        }
        if (null != outBubbles) {
            outBubbles.clear();
        } else {
            outBubbles = new ArrayList<>();
        }

        for (int i = 0; i < inCmdList.size(); i++) {
            BaseBubbleGroup baseBubbleGroup = inCmdList.get(i);
            if (baseBubbleGroup.cmdEvent.getCode() == 100) {
                BubbleBean bubbleBean = new BubbleBean();

                ShowTextBean showBubbleBean = (ShowTextBean) baseBubbleGroup.cmdEvent;

                // A missing cmdTypeVer counts as coreEvent, so text events without a tag load as
                // normal speech bubbles.
                if ("coreEvent".equals(showBubbleBean.cmdTypeVer) || TextUtils.isEmpty(showBubbleBean.cmdTypeVer)) {
                    bubbleBean.setShowType(BubbleBean.BUBBLE_SHOW_0);


                    //判断角色是否存在
                    //如果不存在 不加载 不存在的角色 有可能是主角 可能是别人创作的角色
                    RoleBean roleBean = null;
                    // Linear search by role id in which the first match wins.
                    for (int j = 0; j < roleBeanlist.size(); j++) {
                        if (roleBeanlist.get(j).roleid.equals(showBubbleBean.getRoleId())) {
                            roleBean = roleBeanlist.get(j);
                            break;
                        }
                    }


                    if (null != roleBean) {
                        //因为列表数据经过处理 会把对应的cImageId设置成本地的 两者相同关联才能对应上
                        if (TextUtils.isEmpty(showBubbleBean.getImageBeanId())) {
                            // Runs only when the event has no image bean id yet. Walking the
                            // role's images, a match on imageId takes that image's imageBeanId.
                            // Otherwise the last default image seen is remembered and applied once
                            // the final image is reached. Example: with images [A default, B] and
                            // no match, A's id is set at k = 1; with a match on B, B's id is used
                            // instead. With no default and no match the id is set to the starting
                            // value of roleImageId, and an empty image list leaves it unchanged.
                            String roleImageId = "";
                            for (int k = 0; k < roleBean.imageSytleListBeans.size(); k++) {
                                RoleImageBean bit = roleBean.imageSytleListBeans.get(k);
                                if (TextUtils.equals(showBubbleBean.getImageId(), bit.roleImageId)) {
                                    showBubbleBean.setImageBeanId(bit.imageBeanId);
                                    break;
                                } else {
                                    if (bit.isDefault()) {
                                        roleImageId = bit.imageBeanId;
                                    }
                                    if (k >= roleBean.imageSytleListBeans.size() - 1) {
                                        showBubbleBean.setImageBeanId(roleImageId);
                                    }
                                }
                            }
                        }
                        bubbleBean.setBubbleMsgBean(new BubbleMsgBean(roleBean,
                                showBubbleBean.getMsg(),
                                showBubbleBean.getStatus(),
                                showBubbleBean.getImageId(),
                                showBubbleBean.getModId(),
                                baseBubbleGroup.cmdList,
                                showBubbleBean.getPicExpressId(),
                                showBubbleBean.getImageBeanId()));
                        bubbleBean.sid = baseBubbleGroup.sid;
                        bubbleBean.iid = baseBubbleGroup.iid;

                        //根据模式来确定是否显示当前章节使用了的差分表情
                        if (bubbleMark <= 1) {
                            // When bubbleMark is 1 or lower, a main-role bubble gets status 3 if
                            // the expression is half and 2 if it is chest, replacing the status
                            // read from the event. Otherwise the event's status stays.
                            if (roleBean.isMainRole()) {
                                if (expression.isHalf()) {
                                    bubbleBean.bubbleMsg.status = 3;
                                } else if (expression.isChest()) {
                                    bubbleBean.bubbleMsg.status = 2;
                                }
                            }
                        }

                        outBubbles.add(bubbleBean);


                        //记住当前使用了的表情包
                        for (int j = 0; j < MyDataVersionManager.instance.roleBeans.size(); j++) {
                            // For every global role whose id matches, records under chapterId and
                            // the group's sid the imageBeanId this bubble used. A new inner map is
                            // created and stored when the chapter had none. A later group with the
                            // same sid overwrites the earlier entry.
                            if (MyDataVersionManager.instance.roleBeans.get(j).roleid.equals(showBubbleBean.getRoleId())) {
                                Map<String, String> squenceMap = MyDataVersionManager.instance.roleBeans.get(j).chapterSquenceMap.get(chapterId);
                                if (null != squenceMap) {
                                    squenceMap.put(baseBubbleGroup.sid, showBubbleBean.v.imageBeanId);
                                } else {
                                    squenceMap = new HashMap<>();
                                    squenceMap.put(baseBubbleGroup.sid, showBubbleBean.v.imageBeanId);
                                }
                                MyDataVersionManager.instance.roleBeans.get(j).chapterSquenceMap.put(chapterId, squenceMap);
                            }
                        }

                    }
                } else {
                    // A text group not tagged coreEvent becomes an additional block with an empty
                    // message and no role, and it is kept only when it carries follow-up commands.
                    bubbleBean.setShowType(BubbleBean.BUBBLE_INDEPEND_ADDITIONAL_EVENT);
                    BubbleMsgBean bubbleMsgBean = new BubbleMsgBean("", null);
                    bubbleMsgBean.cmds = baseBubbleGroup.cmdList;
                    if (!baseBubbleGroup.cmdList.isEmpty()) {
                        bubbleBean.setBubbleMsgBean(bubbleMsgBean);
                        bubbleBean.sid = baseBubbleGroup.sid;
                        bubbleBean.iid = baseBubbleGroup.iid;
                        outBubbles.add(bubbleBean);
                    }
                }

            } else if (baseBubbleGroup.cmdEvent.getCode() == 111) {
                // A middle-text group keeps its text and follow-up commands under BUBBLE_MIDDLE_2.
                BubbleBean bubbleBean = new BubbleBean(BubbleBean.BUBBLE_MIDDLE_2);
                ShowTextMiddleBean textMiddleBean = (ShowTextMiddleBean) baseBubbleGroup.cmdEvent;
                bubbleBean.setBubbleMiddle(new BubbleMiddleBean(textMiddleBean.getText(), baseBubbleGroup.cmdList));
                bubbleBean.sid = baseBubbleGroup.sid;
                bubbleBean.iid = baseBubbleGroup.iid;
                outBubbles.add(bubbleBean);
            } else if (baseBubbleGroup.cmdEvent.getCode() == 110) {
                BubbleBean bubbleBean = new BubbleBean(BubbleBean.CG_4);
                ShowCgBean cg = (ShowCgBean) baseBubbleGroup.cmdEvent;
                CGBean cgBean = new CGBean(
                        cg.getText(),
                        cg.getCgId(),
                        cg.getTextPos(),
                        baseBubbleGroup.cmdList
                );
                // Event type 0 marks a CG, which uiBeanJson2Event turns back into a ShowCgBean.
                cgBean.setEventType(0);
                bubbleBean.setCg(cgBean);
                bubbleBean.sid = baseBubbleGroup.sid;
                bubbleBean.iid = baseBubbleGroup.iid;
                outBubbles.add(bubbleBean);
            } else if (baseBubbleGroup.cmdEvent.getCode() == 112) {
                BubbleBean bubbleBean = new BubbleBean(BubbleBean.CG_4);
                ShowAsideBean cg = (ShowAsideBean) baseBubbleGroup.cmdEvent;
                // The aside constructor takes no CG id, and event type 1 makes uiBeanJson2Event
                // rebuild a ShowAsideBean.
                CGBean cgBean = new CGBean(
                        cg.getText(),
                        cg.getTextPos(),
                        baseBubbleGroup.cmdList
                );
                cgBean.setEventType(1);
                bubbleBean.setCg(cgBean);
                bubbleBean.sid = baseBubbleGroup.sid;
                bubbleBean.iid = baseBubbleGroup.iid;
                outBubbles.add(bubbleBean);
            } else if (baseBubbleGroup.cmdEvent.getCode() == 105 ||
                    baseBubbleGroup.cmdEvent.getCode() == 130) {
                //选项分支
                int bubbleType = 0;
                // Code 105 becomes text options with sType 0, and the other code becomes condition
                // options with sType 1; these are the two values bubbleIsOptions accepts.
                int isTextOrVar = -1;


                if (inCmdList.get(i).cmdEvent.getCode() == 105) {
                    bubbleType = BubbleBean.BUBBLE_TEXT_OPTIONS;
                    isTextOrVar = 0;
                } else {
                    bubbleType = BubbleBean.BUBBLE_CONDITION_OPTIONS;
                    isTextOrVar = 1;
                }

                BubbleBean bubbleBean = new BubbleBean(bubbleType);
                bubbleBean.setEdit(false);
                bubbleBean.sid = inCmdList.get(i).sid;
                bubbleBean.iid = inCmdList.get(i).iid;
                bubbleBean.sType = isTextOrVar;
                // The options bean is keyed by the group's sid and carries the same
                // text-or-condition flag.
                OptionsBean mOptionsBean = new OptionsBean(inCmdList.get(i).sid, isTextOrVar);


                List<ChoiceBean> choiceBeanList;

                if (isTextOrVar == 0) {
                    ShowTextDiff showTextDiff = (ShowTextDiff) inCmdList.get(i).cmdEvent;
                    choiceBeanList = showTextDiff.getV().choices;
                } else {
                    CompareIf showVarDiff = (CompareIf) inCmdList.get(i).cmdEvent;
                    choiceBeanList = showVarDiff.getV().choices;
                }

                for (int j = 0; j < choiceBeanList.size(); j++) {
                    ChoiceBean choiceBean = choiceBeanList.get(j);

                    OptionsItemBean itemBean = new OptionsItemBean(choiceBean.title, choiceBean.iid, choiceBean.sid);
                    itemBean.conditions = choiceBean.conditions;
                    // Each choice's sequence_list is rebuilt recursively into the item's own
                    // bubbleList, which is cleared first only when that sequence is non-empty.
                    event2UiBeanJson(roleBeanlist, choiceBean.sequence_list, itemBean.bubbleList, bubbleMark, expression);
                    mOptionsBean.addOptionsItem(itemBean);
                }
                bubbleBean.setOptionsBean(mOptionsBean);
                outBubbles.add(bubbleBean);
            }
        }
    }

    /**
     * Builds the group from the same six arguments as the BaseBubbleGroup constructor; in this
     * class only the CG branch calls it.
     */
    public BaseBubbleGroup getTargetBaseBubbleGroup(String sid, String iid, String bigJson, BaseEvent baseEvent, List<BaseEvent> baseEvents, String rule) {
        BaseBubbleGroup baseBubbleGroup = new BaseBubbleGroup(sid, iid, bigJson, baseEvent, baseEvents, rule);
        return baseBubbleGroup;
    }

    /**
     * Returns an empty string for null input. Otherwise the pattern removes every whitespace
     * character, since \s already covers tab, carriage return and newline. Example: " a\tb "
     * becomes "ab", with length 2.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n|\n*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}

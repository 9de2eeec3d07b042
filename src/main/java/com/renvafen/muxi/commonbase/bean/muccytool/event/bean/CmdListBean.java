/*
 * Holds one chapter's command data and converts it both ways between the editor's bubble list and
 * the event groups that Gson serializes under the cmds key. uiBeanJson2Event walks bubbles by show
 * type and builds one BaseBubbleGroup per emitted event, recursing into option branches. As it
 * goes it adds to chapterWords, to per-role talk counts in roleTalkList and to per-role image
 * choices in the global QcMakerConstant.sRoleListBean. event2UiBeanJson goes the other way by
 * event code, recursing into each choice's sequence list and using the sidList field to keep
 * bubble sids unique across the whole conversion. calculateWords separately tallies words and
 * events into counters that resetHistory clears, so callers reset before each count.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.event.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.ChoiceBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PcEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.bubble.BaseBubbleGroup;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.CompareIf;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowAsideBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowCgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.SimpleShow;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMsgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleSimpleShowBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.CGBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.PCSingleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.EndSetting;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.RoleTalkInfo;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * chapterId, chapterWords and roleTalkList, used by the conversions below, are not declared here
 * and come from ChapterInfoBean or its ancestors.
 */
public class CmdListBean extends ChapterInfoBean implements IMakeBean, Serializable {

    private static final String TAG = "CmdListBean";
    /**
     * Running totals written by calculateWords; they persist across its calls, including its own
     * recursive ones, until resetHistory zeroes them.
     */
    private int historyWords = 0;
    /**
     * Counts events for calculateWords, where an option group counts once however many branches it
     * has.
     */
    private int historyEventNum = 0;

    @SerializedName("w_ver")
    public int wVer;

    @SerializedName("project_id")
    public String projectId;

    /**
     * Event groups for the chapter; the no-arg constructor starts it empty, while the full
     * constructor keeps whatever list the caller passes.
     */
    @SerializedName("cmds")
    public List<BaseBubbleGroup> cmds;

    /**
     * Not set by the no-arg constructor, so it stays null until assigned.
     */
    @SerializedName("history_cmds")
    public List<BaseBubbleGroup> historyCmds;


    /**
     * Editor-side bubble list; it has no SerializedName, so Gson keys it by its field name.
     */
    public List<BubbleBean> bubbles;


    public List<BubbleBean> historyBubbles;

    //存储一下当前的角色对应的位置坐标
    public Map<String, String> rolePosition = new HashMap<>();

    /**
     * Every sid seen by event2UiBeanJson is appended here and nothing in this class clears it, so
     * a sid met again in a later call or branch gets a generated id; clear it before converting a
     * new chapter if earlier sids should not count.
     */
    public List<String> sidList = new ArrayList<>();

    /**
     * Zeroes the counters calculateWords adds to; call it before each count or totals from earlier
     * calls are included in the label.
     */
    public void resetHistory() {
        historyWords = 0;
        historyEventNum = 0;
    }

    /**
     * Starts cmds and both bubble lists empty; historyCmds and projectId stay null and wVer stays
     * 0.
     */
    public CmdListBean() {
        cmds = new ArrayList<>();
        bubbles = new ArrayList<>();
        historyBubbles = new ArrayList<>();
    }

    /**
     * Unlike the no-arg constructor, this leaves bubbles and historyBubbles null, and cmds and
     * historyCmds are the caller's own lists.
     */
    public CmdListBean(String projectId, int wVer, String id, String name, int type, int order,
                       ChartperExpressionBean pic_expression, List<String> focus,
                       EndSetting end_setting, String bgImage, String description,
                       List<BaseBubbleGroup> cmds, int words, List<BaseBubbleGroup> historyCmds, int
                               showAnimation, int showBgMove) {
        super(id, name, type, order, pic_expression, focus, end_setting, bgImage, description, words, showAnimation, showBgMove);
        this.projectId = projectId;
        this.wVer = wVer;
        this.cmds = cmds;
        this.historyCmds = historyCmds;
        // super already receives showAnimation and showBgMove; these two lines set the same
        // inherited fields again.
        this.showAnimation = showAnimation;
        this.showBgMove = showBgMove;
    }


    /****================================UI BEAN 转 EVENT BEAN start===========================================****/

    /**
     * UI Json 转 Event Json
     */

    public void uiBeanJson2Event(List<BubbleBean> bubbleBeans, List<BaseBubbleGroup> cmds, List<String> roleIdList) {
        // A non-null target is cleared, so each call replaces its contents; groups are added
        // straight into the caller's list, which is how the recursive call for option branches
        // fills choiceBean.sequence_list.
        if (cmds == null) {
            cmds = new ArrayList<>();
        } else {
            cmds.clear();
        }
        // Null or empty input leaves the target empty and adds nothing to chapterWords or the role
        // maps.
        if (bubbleBeans == null || bubbleBeans.size() == 0) {
            return;
        }
        for (int index = 0; index < bubbleBeans.size(); index++) {
            // Show types 0 and 8 are both text bubbles: 0 becomes a core ShowTextBean carrying the
            // message parameters, 8 an addition ShowTextBean whose content is only its pcData and
            // attached cmds.
            if (bubbleBeans.get(index).getShowType() == 0 || bubbleBeans.get(index).getShowType() == 8) {
                BubbleMsgBean bubbleMsgBean = bubbleBeans.get(index).bubbleMsg;
                // Text bubbles whose sType is anything but -1 are skipped entirely, with no group,
                // word count or role bookkeeping.
                if (bubbleBeans.get(index).sType != -1) {
                    continue;
                }

                //不管是主角还是配角都是100的编码

                ShowTextBean showTextBean = new ShowTextBean();
                if (bubbleBeans.get(index).getShowType() == 0) {
                    showTextBean.setParam(bubbleMsgBean);
                    showTextBean.cmdTypeVer = "coreEvent";
                } else {
                    showTextBean.cmdTypeVer = "addtionEvent";
                }

                showTextBean.pcDeskTopData = bubbleMsgBean.pcData;
                BaseBubbleGroup baseBubbleGroup = new BaseBubbleGroup(bubbleBeans.get(index)
                        .sid, bubbleBeans.get(index).iid,
                        "", showTextBean, bubbleMsgBean.cmds, null);
                LogUtils.info(TAG, new Gson().toJson(baseBubbleGroup));
                // After the group is added, the line's whitespace-free message length is added to
                // chapterWords whether or not a role is attached.
                cmds.add(baseBubbleGroup);
                //当前章节
                String chapterID = chapterId;

                //角色ID sid
                if (bubbleMsgBean.role != null) {
                    // roleIdList gets the role id once per text line, so a role that speaks twice
                    // appears twice; the same list is passed down into option branches.
                    String sid = bubbleMsgBean.role.roleid;
                    //roleIdList用于存储当前的大气泡及套嵌大气泡中添加过的角色ID
                    roleIdList.add(bubbleMsgBean.role.roleid);
                    // roleTalkList is keyed by role id: each line adds one to the role's sequence
                    // count and its whitespace-free length to its word count, e.g. lines "hi
                    // there" and "ok" for one role give count 2 and words 7 + 2 = 9.
                    RoleTalkInfo roleTalkInfo = roleTalkList.get(sid);
                    if (roleTalkInfo != null) {
                        roleTalkInfo.setCmd_sequence_num(roleTalkInfo.getCmd_sequence_num() + 1);
                        roleTalkInfo.setWord_num(roleTalkInfo.getWord_num() + replaceBlank(bubbleMsgBean
                                .msg).length());
                    } else {
                        roleTalkInfo = new RoleTalkInfo();
                        roleTalkInfo.setCmd_sequence_num(roleTalkInfo.getCmd_sequence_num() + 1);
                        roleTalkInfo.setWord_num(roleTalkInfo.getWord_num() + replaceBlank(bubbleMsgBean
                                .msg).length());
                    }
                    // Putting the entry back also registers a newly created RoleTalkInfo.
                    roleTalkList.put(sid, roleTalkInfo);

                    //保存指定章节角色使用的样式
                    for (int roleIndex = 0; roleIndex < QcMakerConstant.sRoleListBean.roleBeans
                            .size(); roleIndex++) {
                        // Every role in the global list with a matching id records, under the
                        // current chapterId, which imageBeanId this group's sid uses; a later line
                        // with the same sid overwrites the earlier value.
                        RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(roleIndex);
                        if (roleBean.roleid.equals(bubbleMsgBean.role.roleid)) {
                            Map<String, String> sequenceMap = roleBean.chapterSequenceMap.get
                                    (chapterID);
                            if (sequenceMap == null) {
                                sequenceMap = new HashMap<>();
                                sequenceMap.put(baseBubbleGroup.sid, bubbleMsgBean.imageBeanId);
                            } else {
                                sequenceMap.put(baseBubbleGroup.sid, bubbleMsgBean.imageBeanId);
                            }
                            roleBean.chapterSequenceMap.put(chapterID, sequenceMap);

                            QcMakerConstant.sRoleListBean.roleBeans.set(roleIndex, roleBean);
                        }
                    }
                }
                //获取到章节中所有文字的总数
                chapterWords = chapterWords + replaceBlank(bubbleMsgBean.msg).length();


            } else if (bubbleBeans.get(index).getShowType() == 2) {
                // Middle text converts only when sType is -1 and adds its message length to
                // chapterWords, with no role bookkeeping.
                if (bubbleBeans.get(index).sType == -1) {
                    BubbleMiddleBean bubbleMiddleBean = bubbleBeans.get(index).bubbleMiddle;
                    ShowTextMiddleBean showTextMiddleBean = new ShowTextMiddleBean();

                    showTextMiddleBean.setParam(bubbleMiddleBean);

                    showTextMiddleBean.pcDeskTopData = bubbleMiddleBean.pcData;
                    cmds.add(new BaseBubbleGroup(bubbleBeans.get(index).sid, bubbleBeans.get
                            (index).iid, "", showTextMiddleBean, bubbleMiddleBean.cmds, null));
                    chapterWords = chapterWords + replaceBlank(bubbleMiddleBean.msg).length();
                }
            } else if (bubbleBeans.get(index).getShowType() == 4) {
                if (bubbleBeans.get(index).sType == -1) {
                    CGBean cgBean = bubbleBeans.get(index).cg;
                    BaseEvent cmdEvent = null;
                    // A missing CG is logged and replaced by an empty placeholder so the code
                    // below does not dereference null.
                    if (cgBean == null) {
                        LogUtils.error(TAG, "数据异常");
                        cgBean = new CGBean("", "", 0);
                    }

                    // Event type 0 becomes a ShowCgBean and 1 a ShowAsideBean; any other type
                    // emits no group, yet the message length is still added to chapterWords below.
                    if (cgBean.getEventType() == 0) {
                        ShowCgBean showCgBean = new ShowCgBean();
                        showCgBean.setParam(cgBean);

                        showCgBean.pcDeskTopData = cgBean.pcData;
                        cmdEvent = showCgBean;
                    } else if (cgBean.getEventType() == 1) {
                        ShowAsideBean showAsideBean = new ShowAsideBean();

                        showAsideBean.setParam(cgBean);

                        showAsideBean.pcDeskTopData = cgBean.pcData;
                        cmdEvent = showAsideBean;
                    }
                    if (cmdEvent != null) {
                        cmds.add(getTargetBaseBubbleGroup(bubbleBeans.get(index).sid, bubbleBeans
                                .get(index).iid, "", cmdEvent,
                                cgBean.cmds, null));
                    }

                    chapterWords = chapterWords + replaceBlank(cgBean.msg).length();
                }

            } else if (bubbleBeans.get(index).getShowType() == 10) {
                // Simple-show bubbles convert whatever their sType, carry no attached cmds and add
                // no words.
                BubbleSimpleShowBean bubbleSimpleShowBean = bubbleBeans.get(index)
                        .mBubbleSimpleShowBean;
                cmds.add(new BaseBubbleGroup(bubbleBeans.get(index).sid, bubbleBeans.get(index).iid,
                        "", bubbleSimpleShowBean.getSimpleShow(), null, null));

            } else if (bubbleBeans.get(index).getShowType() == 6 || bubbleBeans.get(index)
                    .getShowType() == 7) {

                // Option types 6 and 7 convert whatever their sType. Each item becomes a
                // ChoiceBean, and its own bubble list is converted recursively into the choice's
                // sequence_list with the same roleIdList, so nested text also adds to chapterWords
                // and the role maps.
                OptionsBean optionsBean = bubbleBeans.get(index).mOptionsBean;
                List<OptionsItemBean> optionsItemBeanList = optionsBean.optionsItemBeanList;
                List<ChoiceBean> choiceBeans = new ArrayList<>();
                for (int i = 0; i < optionsItemBeanList.size(); i++) {
                    OptionsItemBean optionsItemBean = optionsItemBeanList.get(i);
                    ChoiceBean choiceBean = new ChoiceBean();
                    choiceBean.title = optionsItemBean.title;
                    choiceBean.conditions = optionsItemBean.conditions;
                    choiceBean.iid = optionsItemBean.itemId;
                    choiceBean.sid = optionsItemBean.sid;
                    choiceBean.pcDeskTopData = optionsItemBean.pcData;
                    // Only type 6 titles count toward chapterWords, e.g. items "Go left" and
                    // "Stay" add 6 + 4 = 10.
                    if (bubbleBeans.get(index).getShowType() == 6)
                        chapterWords = chapterWords + replaceBlank(optionsItemBean.title).length();
                    uiBeanJson2Event(optionsItemBean.bubbleList, choiceBean.sequence_list,
                            roleIdList);
                    choiceBeans.add(choiceBean);
                }
                // Type 6 wraps the choices in a ShowTextDiff with last argument "0", type 7 in a
                // CompareIf with "1"; event2UiBeanJson casts code 105 to ShowTextDiff and 130 to
                // CompareIf when turning them back into bubbles.
                if (bubbleBeans.get(index).getShowType() == 6) {
                    ShowTextDiff showTextDiff = new ShowTextDiff(choiceBeans);

                    showTextDiff.pcDeskTopData = optionsBean.pcData;
                    BaseBubbleGroup baseBubbleGroup = new BaseBubbleGroup(bubbleBeans.get(index)
                            .sid, bubbleBeans.get(index)
                            .iid, "", showTextDiff, null, "0");
                    cmds.add(baseBubbleGroup);
                } else {
                    CompareIf compareIf = new CompareIf(choiceBeans);

                    compareIf.pcDeskTopData = optionsBean.pcData;
                    BaseBubbleGroup baseBubbleGroup = new BaseBubbleGroup(bubbleBeans.get(index)
                            .sid, bubbleBeans.get(index).iid,
                            "", compareIf, null, "1");
                    cmds.add(baseBubbleGroup);
                }


            } else if (bubbleBeans.get(index).getShowType() == 1 || bubbleBeans.get(index)
                    .getShowType() == 5 || bubbleBeans.get(index)
                    .getShowType() == 3 || bubbleBeans.get(index)
                    .getShowType() == 9) {
                // these bubble types produce no event
            } else {
                // Any show type not handled above, when sType is -1, becomes a PcEvent carrying
                // code, cmdKey, pcData, argument map and attached commands as they are;
                // event2UiBeanJson restores these as show type 1001.
                if (bubbleBeans.get(index).sType == -1) {
                    PCSingleBean pcSingleBean = bubbleBeans.get(index).mPcSingleBean;
                    PcEvent pcEvent = new PcEvent();
                    pcEvent.code = pcSingleBean.eventCode;
                    pcEvent.cmdKey = pcSingleBean.cmdKey;
                    pcEvent.pcDeskTopData = pcSingleBean.pcData;
                    pcEvent.argvMap = pcSingleBean.argv;
                    BaseBubbleGroup baseBubbleGroup = new BaseBubbleGroup(bubbleBeans.get(index)
                            .sid, bubbleBeans.get(index).iid, "",
                            pcEvent,
                            pcSingleBean
                                    .cmdList, null);
                    cmds.add(baseBubbleGroup);
                }

            }
        }
    }

    /**
     * 用于处理文字
     */
    public String replaceBlank(String str) {
        // Null input gives an empty string, so callers can take length() without a null check.
        String dest = "";
        if (str != null) {
            // Every alternative matches only whitespace or nothing, and \s* already covers tabs
            // and newlines, so all whitespace is removed: "a b\nc" becomes "abc", length 3. The
            // pattern is compiled again on every call.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n|\n*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /****================================UI BEAN 转 EVENT BEAN end===========================================****/


    /****================================EVENT BEAN 转 UI BEAN start===========================================****/


    /**
     * Event Json 转 UI Json
     */

    public void event2UiBeanJson(List<RoleBean> roleBeans, List<BaseBubbleGroup> cmds,
                                 List<BubbleBean> bubbleBeans, int level,
                                 ChartperExpressionBean expressionBean) {
        // Null or empty cmds return at once and leave bubbleBeans untouched, not cleared;
        // otherwise a non-null target is cleared and filled in place, which is how choice branches
        // fill optionsItemBean.bubbleList.
        if (cmds != null && cmds.size() != 0) {
            if (bubbleBeans == null) {
                bubbleBeans = new ArrayList<>();
            } else {
                bubbleBeans.clear();
            }
            BubbleBean bubbleBean;
            for (int i = 0; i < cmds.size(); i++) {
                // Code 100 is a text event. An empty or "coreEvent" cmdTypeVer restores a normal
                // text bubble (show type 0); any other value restores an addition bubble (show
                // type 8) holding only the attached cmds and pcData.
                if (cmds.get(i).cmdEvent.getCode() == 100) {
                    //层  气泡
                    bubbleBean = new BubbleBean();
                    ShowTextBean tempShowTextBean = (ShowTextBean) cmds.get(i).cmdEvent;
                    if (tempShowTextBean.cmdTypeVer.equals("coreEvent") || TextUtils.isEmpty(tempShowTextBean.cmdTypeVer)) {
                        bubbleBean.setShowType(0);
                    } else {
                        bubbleBean.setShowType(8);
                        BubbleMsgBean idslocalBean = new BubbleMsgBean("", null);
                        idslocalBean.cmds = cmds.get(i).cmdList;
                        idslocalBean.pcData = tempShowTextBean.pcDeskTopData;
                        // An addition event with no attached commands produces no bubble and never
                        // reaches sidList.
                        if (cmds.get(i).cmdList.isEmpty()) {
                            continue;
                        } else {
                            bubbleBean.setBubbleMsgBean(idslocalBean);
                        }
                        // A sid already in sidList gets a fresh CommonUtils.generateId() value,
                        // but the original sid is still appended, so e.g. a third occurrence of s1
                        // also gets a fresh id and sidList then holds s1 three times.
                        if (sidList.contains(cmds.get(i).sid)) {
                            bubbleBean.sid = CommonUtils.generateId();
                        } else {
                            bubbleBean.sid = cmds.get(i).sid;
                        }
                        sidList.add(cmds.get(i).sid);
                        bubbleBean.iid = cmds.get(i).iid;

                        bubbleBeans.add(bubbleBean);
                        continue;
                    }
                    //开始角色逻辑处理
                    RoleBean roleBean = null;
                    int j;
                    // The first role whose roleid equals the event's role id is used; if none
                    // matches, the text event yields no bubble and no global role update.
                    for (j = 0; j < roleBeans.size(); j++) {
                        if (roleBeans.get(j).roleid.equals(tempShowTextBean.getRoleId())) {
                            roleBean = roleBeans.get(j);
                            break;
                        }
                    }
                    String defaultImageBeanId = "";
                    if (roleBean != null) {//防止出现逻辑错误
                        // With no imageBeanId, the role's styles are scanned: a style whose
                        // roleImageId equals the event's imageId supplies it; otherwise the last
                        // style reached sets the last default style seen, or "" if none. E.g.
                        // styles [A default, B] with no match give A's imageBeanId; an empty style
                        // list leaves it unset.
                        if (TextUtils.isEmpty(tempShowTextBean.getImageBeanId()))
                            for (int aa = 0; aa < roleBean.imageStyleListBeans.size(); aa++) {
                                RoleImageBean roleImageBean = roleBean.imageStyleListBeans.get(aa);
                                if (TextUtils.equals(tempShowTextBean.getImageId(), roleImageBean
                                        .roleImageId)) {
                                    tempShowTextBean.setImageBeanId(roleImageBean.imageBeanId);
                                    break;
                                } else {
                                    if (roleImageBean.isDefault()) {
                                        defaultImageBeanId = roleImageBean.imageBeanId;
                                    }
                                }
                                if (aa >= roleBean.imageStyleListBeans.size() - 1) {
                                    tempShowTextBean.setImageBeanId(defaultImageBeanId);
                                }

                            }
                        // The message bean copies the event's text, status, image, mod, expression
                        // and bubble-expression fields and the attached cmds.
                        BubbleMsgBean idslocalBean = new BubbleMsgBean(roleBean, tempShowTextBean
                                .getMsg(), tempShowTextBean.getStatus(), tempShowTextBean
                                .getImageId(), tempShowTextBean.getModId(), cmds.get(i).cmdList,
                                tempShowTextBean.getPicExpressId(), tempShowTextBean
                                .getImageBeanId(), tempShowTextBean.getTalkBackIndex(),
                                tempShowTextBean.getBubbleExpResId(), tempShowTextBean
                                .getBubbleExpIndex());
                        idslocalBean.pcData = tempShowTextBean.pcDeskTopData;
                        bubbleBean.setBubbleMsgBean(idslocalBean);
                        if (sidList.contains(cmds.get(i).sid)) {
                            bubbleBean.sid = CommonUtils.generateId();
                        } else {
                            bubbleBean.sid = cmds.get(i).sid;
                        }
                        sidList.add(cmds.get(i).sid);
                        bubbleBean.iid = cmds.get(i).iid;
                        // At level 1 or below, a main role's status becomes 3 for a half-body
                        // expression setting or 2 for a chest one; roles that are not main keep
                        // the event's status.
                        if (level <= 1 && roleBean.isMainRole()) {
                            if (expressionBean.isHalf()) {//半身
                                bubbleBean.bubbleMsg.status = 3;
                            } else if (expressionBean.isChest()) {//半身像
                                bubbleBean.bubbleMsg.status = 2;
                            }
                        }
                        // At level 8 or below with a net-talk setting, status becomes 2 for a main
                        // role and 0 otherwise, replacing any value set just above, and is stored
                        // in rolePosition as text such as "2". expressionBean is dereferenced here
                        // whenever level is 8 or less.
                        if (level <= 8 && expressionBean.isNetTalk()) {
                            if (roleBean.isMainRole())
                                bubbleBean.bubbleMsg.status = 2;
                            else
                                bubbleBean.bubbleMsg.status = 0;
                            rolePosition.put(roleBean.roleid, bubbleBean.bubbleMsg.status + "");
                        }
                        bubbleBeans.add(bubbleBean);
                        // Under chapterId, the global role list maps the event's original sid to
                        // tempShowTextBean.v.imageBeanId; the original sid is used even when the
                        // bubble got a generated one.
                        for (int aa = 0; aa < QcMakerConstant.sRoleListBean.roleBeans.size(); aa++) {
                            if (QcMakerConstant.sRoleListBean.roleBeans.get(aa).roleid.equals
                                    (tempShowTextBean.getRoleId())) {
                                Map<String, String> sequenceMap = QcMakerConstant.sRoleListBean
                                        .roleBeans.get(aa).chapterSequenceMap.get(chapterId);
                                if (sequenceMap != null) {
                                    sequenceMap.put(cmds.get(i).sid, tempShowTextBean.v
                                            .imageBeanId);
                                } else {
                                    sequenceMap = new HashMap<>();
                                    sequenceMap.put(cmds.get(i).sid, tempShowTextBean.v
                                            .imageBeanId);
                                }
                                QcMakerConstant.sRoleListBean.roleBeans.get(aa).chapterSequenceMap.put(chapterId, sequenceMap);
                            }

                        }
                    }


                } else if (cmds.get(i).cmdEvent.getCode() == 111) {//层  中间文本
                    // Middle text (111) and, below, CG (110), aside (112) and simple show (203)
                    // each become one bubble of show type 2, 4, 4 and 10, using the same sid rule
                    // as text bubbles.
                    bubbleBean = new BubbleBean(2);
                    ShowTextMiddleBean tempBean = (ShowTextMiddleBean) cmds.get(i).cmdEvent;
                    BubbleMiddleBean idsBean = new BubbleMiddleBean(tempBean.getText(),
                            cmds.get(i).cmdList);
                    idsBean.pcData = tempBean.pcDeskTopData;
                    bubbleBean.setBubbleMiddle(idsBean);
                    if (sidList.contains(cmds.get(i).sid)) {
                        bubbleBean.sid = CommonUtils.generateId();
                    } else {
                        bubbleBean.sid = cmds.get(i).sid;
                    }
                    sidList.add(cmds.get(i).sid);
                    bubbleBean.iid = cmds.get(i).iid;

                    bubbleBeans.add(bubbleBean);
                } else if (cmds.get(i).cmdEvent.getCode() == 110) {//层  CG
                    // CG and aside share show type 4 and differ by event type 0 or 1 on the
                    // CGBean, matching the split uiBeanJson2Event makes on that value.
                    bubbleBean = new BubbleBean(4);
                    ShowCgBean tempCgBean = (ShowCgBean) cmds.get(i).cmdEvent;
                    CGBean cgEventBean = new CGBean(tempCgBean.getText(), tempCgBean
                            .getCgId(), tempCgBean.getTextPos(), cmds.get(i).cmdList);
                    cgEventBean.setEventType(0);
                    cgEventBean.pcData = tempCgBean.pcDeskTopData;
                    bubbleBean.setCg(cgEventBean);
                    if (sidList.contains(cmds.get(i).sid)) {
                        bubbleBean.sid = CommonUtils.generateId();
                    } else {
                        bubbleBean.sid = cmds.get(i).sid;
                    }
                    sidList.add(cmds.get(i).sid);
                    bubbleBean.iid = cmds.get(i).iid;
                    bubbleBeans.add(bubbleBean);
                } else if (cmds.get(i).cmdEvent.getCode() == 112) {
                    bubbleBean = new BubbleBean(4);
                    ShowAsideBean tempCgBean = (ShowAsideBean) cmds.get(i).cmdEvent;
                    CGBean cgEventBean = new CGBean(tempCgBean.getText(), tempCgBean.getTextPos(),
                            cmds.get(i).cmdList);
                    cgEventBean.setEventType(1);
                    cgEventBean.pcData = tempCgBean.pcDeskTopData;
                    bubbleBean.setCg(cgEventBean);
                    if (sidList.contains(cmds.get(i).sid)) {
                        bubbleBean.sid = CommonUtils.generateId();
                    } else {
                        bubbleBean.sid = cmds.get(i).sid;
                    }
                    sidList.add(cmds.get(i).sid);
                    bubbleBean.iid = cmds.get(i).iid;
                    bubbleBeans.add(bubbleBean);
                } else if (cmds.get(i).cmdEvent.getCode() == 203) {
                    bubbleBean = new BubbleBean(10);
                    SimpleShow simpleShow = (SimpleShow) cmds.get(i).cmdEvent;
                    bubbleBean.setBubbleSimpleShowBean(new BubbleSimpleShowBean(simpleShow));
                    if (sidList.contains(cmds.get(i).sid)) {
                        bubbleBean.sid = CommonUtils.generateId();
                    } else {
                        bubbleBean.sid = cmds.get(i).sid;
                    }
                    sidList.add(cmds.get(i).sid);
                    bubbleBean.iid = cmds.get(i).iid;
                    bubbleBeans.add(bubbleBean);
                } else if (cmds.get(i).cmdEvent.getCode() == 105 || cmds.get(i).cmdEvent.getCode
                        () == 130) {
                    int showType;
                    if (cmds.get(i).cmdEvent.getCode() == 105) {
                        showType = 6;
                    } else {
                        showType = 7;
                    }
                    // Option bubbles are not editable, keep the event's sid directly without the
                    // sidList check, and get sType 0 for code 105 or 1 for code 130.
                    bubbleBean = new BubbleBean(showType);
                    bubbleBean.setEdit(false);
                    bubbleBean.sid = cmds.get(i).sid;
                    bubbleBean.iid = cmds.get(i).iid;
                    bubbleBean.sType = showType == 6 ? 0 : 1;
                    OptionsBean optionsBean = new OptionsBean(cmds.get(i).sid, bubbleBean.sType);
                    List<ChoiceBean> choiceBeans;
                    if (showType == 6) {
                        ShowTextDiff showTextDiff = (ShowTextDiff) cmds.get(i).cmdEvent;
                        optionsBean.pcData = showTextDiff.pcDeskTopData;
                        choiceBeans = showTextDiff.getV().choices;
                    } else {
                        CompareIf CompareIf = (CompareIf) cmds.get(i).cmdEvent;
                        optionsBean.pcData = CompareIf.pcDeskTopData;
                        choiceBeans = CompareIf.getV().choices;
                    }
                    // Each choice becomes an item whose bubbleList is rebuilt recursively with the
                    // same level and expression bean; the recursion shares sidList, so sids inside
                    // branches are checked against the rest of the chapter.
                    for (int j = 0; j < choiceBeans.size(); j++) {
                        ChoiceBean choiceBean = choiceBeans.get(j);
                        OptionsItemBean optionsItemBean = new OptionsItemBean(choiceBean.title,
                                choiceBean.iid, choiceBean.sid);

                        optionsItemBean.conditions = choiceBean.conditions;
                        optionsItemBean.pcData = choiceBean.pcDeskTopData;
                        event2UiBeanJson(roleBeans, choiceBean.sequence_list, optionsItemBean
                                .bubbleList, level, expressionBean);
                        optionsBean.addOptionsItem(optionsItemBean);
                    }
                    bubbleBean.setOptionsBean(optionsBean);
                    bubbleBeans.add(bubbleBean);
                } else {
                    // Any other code is cast to PcEvent and restored as show type 1001; the
                    // argument map is replaced rather than merged, and the command list is copied
                    // only when non-empty.
                    bubbleBean = new BubbleBean(1001);
                    PcEvent tmpPCEvent = (PcEvent) cmds.get(i).cmdEvent;
                    PCSingleBean pcSingleBean = new PCSingleBean();
                    pcSingleBean.eventCode = tmpPCEvent.code;
                    pcSingleBean.cmdKey = tmpPCEvent.cmdKey;
                    pcSingleBean.pcData = tmpPCEvent.pcDeskTopData;
                    pcSingleBean.argv.clear();
                    pcSingleBean.argv.putAll(tmpPCEvent.argvMap);

                    if (cmds.get(i).cmdList != null && cmds.get(i).cmdList.size() != 0) {
                        pcSingleBean.cmdList.clear();
                        pcSingleBean.cmdList.addAll(cmds.get(i).cmdList);
                    }
                    bubbleBean.setmPcSingleBean(pcSingleBean);
                    if (sidList.contains(cmds.get(i).sid)) {
                        bubbleBean.sid = CommonUtils.generateId();
                    } else {
                        bubbleBean.sid = cmds.get(i).sid;
                    }
                    sidList.add(cmds.get(i).sid);
                    bubbleBean.iid = cmds.get(i).iid;
                    bubbleBeans.add(bubbleBean);
                }
            }
        } else {
            return;
        }


    }

    /****================================EVENT BEAN 转 UI BEAN End===========================================****/


    public BaseBubbleGroup getTargetBaseBubbleGroup(String sid, String iid, String vc, BaseEvent baseEvent,
                                                    List<BaseEvent> cmdList, String er) {
        // Builds a group from the same six values the BaseBubbleGroup constructor takes; the CG
        // and aside branch of uiBeanJson2Event uses it.
        BaseBubbleGroup baseBubbleGroup = new BaseBubbleGroup(sid, iid, vc, baseEvent, cmdList, er);
        return baseBubbleGroup;
    }

    /**
     * Required by IMakeBean; it does nothing here.
     */
    @Override
    public void log() {

    }

    /**
     * Text, middle and CG bubbles with sType -1 each add their whitespace-free length and one
     * event; an option bubble adds one event, then its branches are counted recursively. Call
     * resetHistory first, since the counters carry over between calls.
     */
    public String calculateWords(List<BubbleBean> bubbleBeans) {
        // This label is returned for null or empty input and whenever no words were counted.
        String showWords = CommonUtils.getAppString(R.string.setting);
        if (bubbleBeans == null || bubbleBeans.isEmpty()) {
            return showWords;
        }
        for (int index = 0; index < bubbleBeans.size(); index++) {
            if (bubbleBeans.get(index).getShowType() == 0 || bubbleBeans.get(index).getShowType() == 8) {
                BubbleMsgBean bubbleMsgBean = bubbleBeans.get(index).bubbleMsg;
                if (bubbleBeans.get(index).sType == -1) {
                    historyWords = historyWords + replaceBlank(bubbleMsgBean.msg).length();
                    historyEventNum = historyEventNum + 1;
                }
            } else if (bubbleBeans.get(index).getShowType() == 2) {
                if (bubbleBeans.get(index).sType == -1) {
                    BubbleMiddleBean bubbleMiddleBean = bubbleBeans.get(index).bubbleMiddle;
                    historyWords = historyWords + replaceBlank(bubbleMiddleBean.msg).length();
                    historyEventNum = historyEventNum + 1;
                }
            } else if (bubbleBeans.get(index).getShowType() == 4) {
                if (bubbleBeans.get(index).sType == -1) {
                    CGBean cgBean = bubbleBeans.get(index).cg;
                    historyWords = historyWords + replaceBlank(cgBean.msg).length();
                    historyEventNum = historyEventNum + 1;
                }
            } else if (bubbleBeans.get(index).getShowType() == 6 ||
                    bubbleBeans.get(index).getShowType() == 7) {
                OptionsBean optionsBean = bubbleBeans.get(index).mOptionsBean;
                List<OptionsItemBean> optionsItemBeanList = optionsBean.optionsItemBeanList;
                historyEventNum = historyEventNum + 1;
                for (int i = 0; i < optionsItemBeanList.size(); i++) {
                    OptionsItemBean optionsItemBean = optionsItemBeanList.get(i);
                    // Type 6 option titles go into chapterWords, not historyWords, so they never
                    // change the label this returns.
                    if (bubbleBeans.get(index).getShowType() == 6)
                        chapterWords = chapterWords + replaceBlank(optionsItemBean.title).length();
                    // The recursive return value is discarded; the branch counts reach the result
                    // only through the shared counters.
                    calculateWords(optionsItemBean.bubbleList);
                }
            }
        }
        // E.g. 120 words and 5 events give "120字   5个事件". A list whose only content is option
        // groups with no text still returns the default label, because only historyWords is
        // tested.
        if (historyWords > 0) {
            showWords = historyWords + "字   " + historyEventNum + "个事件";
        }
        return showWords;
    }
}

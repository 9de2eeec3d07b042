/*
 * Walks a tree of bubble groups in place, giving each group with a recognised code a fresh sid
 * from CommonUtils.generateId and setting its iid to the iid of the branch that holds it. For code
 * 105 and 130 groups, every choice takes the group's sid and gets its own new iid. The walk then
 * recurses into that choice's sequence_list with the choice iid as parent, so renumbered nested
 * bubbles point at their choice. Code 100 groups also record their new sid, with their image id,
 * in the per-role chapter maps of the shared QcMakerConstant.sRoleListBean.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.ChoiceBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.bubble.BaseBubbleGroup;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.CompareIf;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述:对所有气泡重新分配唯一的ID
 */

public class BubbleIdAssigner {

    /**
     * Single instance, created lazily under the class lock in getInstance.
     */
    private static BubbleIdAssigner instance;

    private BubbleIdAssigner() {
    }

    public static BubbleIdAssigner getInstance() {
        synchronized (BubbleIdAssigner.class) {
            if (instance == null) {
                instance = new BubbleIdAssigner();
            }
        }
        return instance;
    }


    /**
     * 递归分配指令ID
     *
     * @param groupBeanList 气泡列表
     * @param parentIid     上层分枝Iid
     */
    public void assignIds(List<BaseBubbleGroup> groupBeanList, String parentIid, String chapterId) {
        // The list is changed in place. Groups whose code is not 100, 105, 110, 111, 112 or 130
        // keep their old sid and iid, and any choices they hold are not visited.
        for (int i = 0; i < groupBeanList.size(); i++) {
            BaseBubbleGroup baseBubbleGroup = groupBeanList.get(i);
            BaseEvent baseEvent = baseBubbleGroup.cmdEvent;
            if (baseEvent.getCode() == 100) {
                baseBubbleGroup.sid = CommonUtils.generateId();
                baseBubbleGroup.iid = parentIid;
                // Runs after the sid is replaced, because the role map is keyed by the new sid.
                recordSequenceImage(chapterId, baseBubbleGroup);
            } else if (baseEvent.getCode() == 111) {
                baseBubbleGroup.sid = CommonUtils.generateId();
                baseBubbleGroup.iid = parentIid;
            } else if (baseEvent.getCode() == 110) {
                baseBubbleGroup.sid = CommonUtils.generateId();
                baseBubbleGroup.iid = parentIid;
            } else if (baseEvent.getCode() == 112) {
                baseBubbleGroup.sid = CommonUtils.generateId();
                baseBubbleGroup.iid = parentIid;
            } else if (baseEvent.getCode() == 105 || baseEvent.getCode() == 130) {
                baseBubbleGroup.sid = CommonUtils.generateId();
                baseBubbleGroup.iid = parentIid;
                // Code 105 events are read as ShowTextDiff and code 130 events as CompareIf; the
                // choices of either kind are then handled alike.
                List<ChoiceBean> optionBeanList;
                if (baseBubbleGroup.cmdEvent.getCode() == 105) {
                    optionBeanList = ((ShowTextDiff) baseBubbleGroup.cmdEvent).getV().choices;
                } else {
                    optionBeanList = ((CompareIf) baseBubbleGroup.cmdEvent).getV().choices;
                }
                // Example: a group given sid S with two choices gives both choices sid S and new
                // iids A and B; renumbered bubbles under the first choice get iid A and those
                // under the second get iid B.
                for (int j = 0; j < optionBeanList.size(); j++) {
                    ChoiceBean optionBean = optionBeanList.get(j);//选项
                    optionBean.sid = baseBubbleGroup.sid;
                    optionBean.iid = CommonUtils.generateId();
                    assignIds(optionBean.sequence_list, optionBean.iid, chapterId);//分配分枝指令ID
                }
            }
        }
    }

    /**
     * 改ID、同时需要将关系对应表进行修改
     */
    private void recordSequenceImage(String chapterId, BaseBubbleGroup baseBubbleGroup) {
        // Every role whose roleid equals the text's roleId gets the new sid mapped to the text's
        // imageBeanId, inside that role's map for chapterId.
        if (baseBubbleGroup.cmdEvent.getCode() == 100) {
            for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                if (QcMakerConstant.sRoleListBean.roleBeans.get(i).roleid
                        .equals(((ShowTextBean) baseBubbleGroup.cmdEvent).v.roleId)) {
                    Map<String, String> value = QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.get(chapterId);
                    if (value != null) {
                        value.put(baseBubbleGroup.sid, ((ShowTextBean) baseBubbleGroup.cmdEvent).v.imageBeanId);
                    } else {
                        // A chapter without a map gets a new one, which the put below stores.
                        value = new HashMap<>();
                        value.put(baseBubbleGroup.sid, ((ShowTextBean) baseBubbleGroup.cmdEvent).v.imageBeanId);
                    }
                    QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.put(chapterId, value);
                }
            }
        }
    }
}

/*
 * Holds the bubbles copied from the editor's function bar in one shared instance, so that a later
 * paste can reuse them. copyBubble stores one clone in bubble, and copyBubbles appends clones to
 * bubbleList. Both record in maxDepth how deeply show-type 6 or 7 bubbles nest through their
 * option items. pasteBubble and pasteBubbles give the stored copies fresh ids under the given iid
 * and return the results of cloneSelf. isEmpty and hasBubbles tell the option bar whether and how
 * to show its paste button.
 */
package com.renvafen.muxi.maker.creatarea.dialog.functionbar;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FunBarClipboard {
    /**
     * Created by the first getInstance call and then shared by every later caller.
     */
    private static FunBarClipboard instance;
    public BubbleBean bubble;
    /**
     * Filled only by copyBubbles, which appends, so clear must run first to avoid mixing in
     * bubbles from an earlier copy.
     */
    public List<BubbleBean> bubbleList = new ArrayList<>();
    //最大深度
    public  int maxDepth;

    public static FunBarClipboard getInstance() {
        if (instance == null) {
            synchronized (FunBarClipboard.class) {
                if (instance == null) {
                    instance = new FunBarClipboard();
                }
            }
        }
        return instance;
    }

    /**
     * Empties both slots so that isEmpty becomes true; the copy click calls it before copyBubble.
     */
    public void clear() {
        bubble = null;
        bubbleList.clear();
    }

    public void copyBubble(BubbleBean bubbleBean) {

        try {
            // If cloneSelf throws CloneNotSupportedException, the catch only prints it and bubble
            // stays as it was, which is null after clear.
            bubble = bubbleBean.cloneSelf();
            LogUtils.log("QcBuubleClipboard","bubbleBean:"+bubble.toString());
            LogUtils.log("QcBuubleClipboard","bubbleBean2:"+bubbleBean.toString());
            if (bubble==bubbleBean){
                LogUtils.log("QcBuubleClipboard","相等");
            }else {
                LogUtils.log("QcBuubleClipboard","不相等");
            }


            // Reset before the type check, so copying a bubble that is not type 6 or 7 leaves 0
            // rather than the depth of an earlier copy.
            maxDepth = 0;
            if (bubbleBean.getShowType() == 6
                    ||bubbleBean.getShowType()==7) {
                maxDepth = computeDepth(bubbleBean.mOptionsBean.optionsItemBeanList,0,0);
                LogUtils.d("Max---------->",maxDepth+"");
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void copyBubbles(List<BubbleBean> bubbles) {
        try {
            // Appends to whatever is already held; a failed clone ends the loop, keeping the
            // clones made so far and skipping the depth update.
            for (int i = 0; i < bubbles.size(); i++) {
                bubbleList.add(bubbles.get(i).cloneSelf());
            }
            maxDepth = computeMaxDepth(bubbleList);
            LogUtils.d("Max---------->",maxDepth+"");
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算最大嵌套深度
     */
    private int computeDepth(List<OptionsItemBean> itemBeans,int result,int depth) {
        // Each call adds one level for the item list it walks and recurses into every type 6 or 7
        // bubble found in an item, carrying the deepest level seen so far in depthResult. Example:
        // a branch whose item holds one branch of plain bubbles goes from 0 to 1 in the outer call
        // and 1 to 2 in the nested call, giving 2; a branch with no items still counts 1.
        int depthResult = result;
        depth++;
        if (depth > depthResult) {
            depthResult = depth;
        }
        for (int i = 0; i < itemBeans.size(); i++) {
            List<BubbleBean> bubbleBeans = itemBeans.get(i).bubbleList;
            for (int j = 0; j < bubbleBeans.size(); j++) {
                if (bubbleBeans.get(j).getShowType() == 6
                        ||bubbleBeans.get(j).getShowType()==7) {
                    //嵌套分支在递归一次
                    depthResult = computeDepth(bubbleBeans.get(j).mOptionsBean.optionsItemBeanList,depthResult,depth);
                }
            }
        }
        return depthResult;
    }

    private int computeMaxDepth(List<BubbleBean> bubbles){
        // Only type 6 or 7 bubbles contribute, each measured from zero, so a list with none of
        // them yields 0.
        int maxDepth = 0;
        for (int i = 0 ;i<bubbles.size();i++){
            if (bubbles.get(i).getShowType() == 6
                    ||bubbles.get(i).getShowType()==7){
                maxDepth = Math.max(maxDepth,computeDepth(bubbles.get(i).mOptionsBean.optionsItemBeanList,0,0));
            }
        }
        return maxDepth;
    }

    //将当前bubble 的sid 重新生成
    private void assignIds(List<BubbleBean> bubbles,String iid){
        // Every bubble gets iid, which is its parent item's itemId here, and a new sid. A branch
        // bubble also copies that sid into optionsId and into each item's sid, gives each item a
        // new itemId and recurses into that item's bubbles. Each level therefore points to the
        // item that contains it.
        for (int i = 0;i<bubbles.size();i++){
            BubbleBean bubble = bubbles.get(i);
            if (bubbles.get(i).getShowType() == 6
                    ||bubbles.get(i).getShowType()==7){

                bubble.iid = iid;
                bubble.sid = CommonUtils.generateId();
                OptionsBean optionsBean = bubble.mOptionsBean;
                //分支id 与 气泡sid 相同
                optionsBean.optionsId = bubble.sid;
                List<OptionsItemBean> optionsItemBeans = optionsBean.optionsItemBeanList;
                for (int j  = 0;j<optionsItemBeans.size();j++){
                    OptionsItemBean itemBean = optionsItemBeans.get(j);
                    //每个itemBean sid与 气泡sid 相同
                    itemBean.sid = bubble.sid;
                    itemBean.itemId = CommonUtils.generateId();
                    assignIds(optionsItemBeans.get(j).bubbleList,itemBean.itemId);
                }
            }else {
                bubble.iid = iid;
                bubble.sid = CommonUtils.generateId();
            }
        }

    }

    public BubbleBean pasteBubble(String iid) {
        try {
            // Needs a prior copyBubble: with bubble null this line throws NullPointerException,
            // which the catch below does not handle.
            bubble.sid = CommonUtils.generateId();
            bubble.iid = iid;

            if (bubble.getShowType() == 6
                    ||bubble.getShowType()==7){
                //分支id 与 气泡sid 相同
                bubble.mOptionsBean.optionsId = bubble.sid;
                // Same id scheme as assignIds, applied to the top bubble, whose parent id is the
                // iid passed in.
                for (int i = 0;i<bubble.mOptionsBean.optionsItemBeanList.size();i++){
                    bubble.mOptionsBean.optionsItemBeanList.get(i).sid = bubble.sid;
                    bubble.mOptionsBean.optionsItemBeanList.get(i).itemId = CommonUtils.generateId();
                    assignIds(bubble.mOptionsBean.optionsItemBeanList.get(i).bubbleList,
                            bubble.mOptionsBean.optionsItemBeanList.get(i).itemId);
                }
                LogUtils.d("Max---------->",maxDepth+"");
            }

            // Ids are written into the stored bubble itself and regenerated on every paste, so two
            // pastes return results with different ids.
            return bubble.cloneSelf();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only when cloneSelf throws.
        return null;
    }

    public List<BubbleBean> pasteBubbles(String iid) {

        // The first pass renames the stored copies in place, and the second pass returns clones of
        // them.
        for (int i = 0;i<bubbleList.size();i++){
            BubbleBean bubbleBean = bubbleList.get(i);
            bubbleBean.sid = CommonUtils.generateId();
            bubbleBean.iid = iid;
            if (bubbleBean.getShowType() == 6
                    ||bubbleBean.getShowType()==7){
                //分支id 与 气泡sid 相同
                bubbleBean.mOptionsBean.optionsId = bubbleBean.sid;
                for (int j= 0;j<bubbleBean.mOptionsBean.optionsItemBeanList.size();j++){
                    bubbleBean.mOptionsBean.optionsItemBeanList.get(j).sid = bubbleBean.sid;
                    bubbleBean.mOptionsBean.optionsItemBeanList.get(j).itemId = CommonUtils.generateId();
                    assignIds(bubbleBean.mOptionsBean.optionsItemBeanList.get(j).bubbleList,
                            bubbleBean.mOptionsBean.optionsItemBeanList.get(j).itemId);
                }

                LogUtils.d("Max---------->",maxDepth+"");
            }
        }


        List<BubbleBean> newBubbles = new ArrayList<>();
        // A clone failure ends the loop, so the caller gets only the bubbles cloned before it.
        try {
            for (int i = 0; i < bubbleList.size(); i++) {
                newBubbles.add(bubbleList.get(i).cloneSelf());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newBubbles;
    }

    public boolean isEmpty() {
        // True only when neither a single copy nor a list copy is held.
        return bubble == null && (bubbleList == null || bubbleList.size() == 0);
    }

    public boolean hasBubbles() {

        return !(bubbleList == null || bubbleList.size() == 0);
    }
}

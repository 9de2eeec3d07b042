/*
 * Turns a list of command events into chat-style bubbles, one event per bubble. buildBubbles sorts
 * the caller's list in place by splitSort, filters it by the mode, and wraps each kept event in a
 * fresh bubble from createBubble. The static instance exists only so the static method can reach
 * the private createBubble.
 */
package com.renvafen.muxi.maker.creatarea;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMsgBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class BubbleListBuilder {

    public static final BubbleListBuilder instance = new BubbleListBuilder();

    private BubbleListBuilder() {
    }

    /**
     * Mode 0 keeps every event whose code is not 204, 118 or 504, and mode 1 keeps only those
     * codes; any other mode returns an empty list. For example, codes [204, 10, 118] give one
     * bubble (for 10) in mode 0 and two bubbles (204, 118) in mode 1.
     */
    public static final List<BubbleBean> buildBubbles(List<BaseEvent> cmdList, int mode) {

//		按 splitSort 排序
        if (cmdList.size() > 1) {
            // The sort mutates the list passed in, so the caller sees the new order afterwards;
            // events with equal splitSort keep their relative order because the Kotlin list sort
            // is stable.
            CollectionsKt.sortWith(cmdList, new Comparator<BaseEvent>() {
                @Override
                public final int compare(BaseEvent o1, BaseEvent o2) {
                    return ComparisonsKt.compareValues(Integer.valueOf(o1.splitSort), Integer.valueOf(o2.splitSort));
                }
            });
        }

        List<BubbleBean> bubbleBeans = new ArrayList<>();
//		0: 排除 204/118/504 指令；1: 只保留 204/118/504 指令
        switch (mode) {
            case 0: {
                Collection<BaseEvent> filtered = new ArrayList<>();

                for (BaseEvent baseEvent : cmdList) {
                    boolean cmpResult;

                    cmpResult = baseEvent.code != 204;

                    cmpResult &= (baseEvent.code != 118);

                    cmpResult &= (baseEvent.code != 504);

                    if (cmpResult) {
                        filtered.add(baseEvent);
                    }
                }

                List<BaseEvent> cmdBase = (List<BaseEvent>) filtered;

                // Each surviving event gets its own new bubble, so the output has exactly as many
                // bubbles as filtered events, in sorted order.
                for (BaseEvent baseEvent : cmdBase) {
                    BubbleBean bubbleBean = instance.createBubble();
                    bubbleBean.bubbleMsg.cmds.add(baseEvent);
                    bubbleBeans.add(bubbleBean);
                }
                break;
            }
            case 1: {
                Collection<BaseEvent> filtered = new ArrayList<>();

                for (BaseEvent baseEvent : cmdList) {
                    boolean cmpResult;
                    cmpResult = baseEvent.code == 204;
                    cmpResult |= baseEvent.code == 118;
                    cmpResult |= baseEvent.code == 504;

                    if (cmpResult) {
                        filtered.add(baseEvent);
                    }
                }

                List<BaseEvent> cmdBase = (List<BaseEvent>) filtered;

                for (BaseEvent baseEvent : cmdBase) {
                    BubbleBean bubbleBean = instance.createBubble();
//					在bubble加入指令
                    bubbleBean.bubbleMsg.cmds.add(baseEvent);
                    bubbleBeans.add(bubbleBean);
                }
                break;
            }
            default:
                break;
        }

        return bubbleBeans;
    }

    /**
     * Each call produces a bubble with a newly generated sid, a message built from an empty string
     * and null, and show type 8, so bubbles never share ids or message objects.
     */
    private BubbleBean createBubble() {
        BubbleBean bubbleBean = new BubbleBean();
        bubbleBean.sid = CommonUtils.generateId();
        bubbleBean.setBubbleMsgBean(new BubbleMsgBean("", null));
        bubbleBean.setShowType(8);

        return bubbleBean;
    }
}

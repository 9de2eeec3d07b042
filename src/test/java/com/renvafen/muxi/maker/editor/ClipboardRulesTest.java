/*
 * Tests the function bar clipboard without the UI. A copied branch bubble is pasted under a target
 * id, and the result must be a fresh copy. It gets a new sid and the target as its iid. Its
 * options and item carry the new sid, and its child gets a new sid and points at its item. The
 * original stays unchanged. A multi-copy must paste back in copy order.
 */
package com.renvafen.muxi.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * 复制粘贴：粘贴出的气泡是新的一份（新 sid，挂在目标下），分支的选项与子气泡一起换 id，原气泡不变
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardRulesTest {

    /**
     * Builds a show type 6 bubble b1 with options whose id is b1, one item i1 that points back to
     * b1, and one child c1 hung under i1. Every id link a paste has to rewrite is present.
     */
    private static BubbleBean branch() {
        BubbleBean branch = new BubbleBean(6);
        branch.sid = "b1";
        OptionsBean options = new OptionsBean("b1", OptionsBean.TEXT_DIFF);
        OptionsItemBean item = new OptionsItemBean("去", "i1", "b1");
        BubbleBean child = new BubbleBean(1);
        child.sid = "c1";
        child.iid = "i1";
        item.bubbleList.add(child);
        options.addOptionsItem(item);
        branch.setOptionsBean(options);
        return branch;
    }

    @Test
    public void pastedBranchGetsNewIdsUnderTheTargetAndTwoPastesAreIndependent() {
        BubbleBean original = branch();
        FunBarClipboard clipboard = FunBarClipboard.getInstance();
        // The clipboard comes from getInstance, which both tests call, so it is cleared first to
        // keep earlier content out.
        clipboard.clear();
        clipboard.copyBubble(original);

        BubbleBean first = clipboard.pasteBubble("p1");
        // Pasting twice from one copy must give two independent bubbles, which is checked by their
        // different sids below.
        BubbleBean second = clipboard.pasteBubble("p1");

        assertEquals("p1", first.iid);
        assertNotEquals("b1", first.sid);
        // Options id and item sid follow the new sid, and the child's iid follows the item's id,
        // so the copied tree stays linked to itself and not to b1.
        assertEquals(first.sid, first.mOptionsBean.optionsId);
        OptionsItemBean item = first.mOptionsBean.optionsItemBeanList.get(0);
        assertEquals(first.sid, item.sid);
        assertEquals(item.itemId, item.bubbleList.get(0).iid);
        assertNotEquals("c1", item.bubbleList.get(0).sid);
        assertNotEquals(first.sid, second.sid);
        assertEquals("b1", original.sid);
        // The original's ids must be untouched after both pastes.
        assertEquals("i1", original.mOptionsBean.optionsItemBeanList.get(0).bubbleList.get(0).iid);
    }

    @Test
    public void multiSelectPasteKeepsTheOrder() {
        BubbleBean a = new BubbleBean(1);
        a.sid = "a";
        BubbleBean b = branch();
        FunBarClipboard clipboard = FunBarClipboard.getInstance();
        clipboard.clear();
        // The list holds a plain type 1 bubble then a type 6 branch, so the show types of the
        // result reveal the order.
        clipboard.copyBubbles(Arrays.asList(a, b));

        List<BubbleBean> pasted = clipboard.pasteBubbles("p2");

        assertEquals(2, pasted.size());
        assertEquals(1, pasted.get(0).getShowType());
        assertEquals(6, pasted.get(1).getShowType());
        assertEquals("p2", pasted.get(0).iid);
        assertNotEquals("a", pasted.get(0).sid);
        // The clipboard's maxDepth is expected to read 1 after copying this flat bubble and
        // one-level branch.
        assertEquals(1, clipboard.maxDepth);
    }
}

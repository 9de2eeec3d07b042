/*
 * Exercises the bubble list of the creation area. Three asides are written, one is copied and
 * pasted, then a row is dragged through the editor's item touch callback. Two rows are deleted in
 * multi-select mode, a role line gets a text style through the multi-select bar, and saving must
 * push a chapter whose order matches the list. The helpers find rows by shown text and open a
 * bubble's function bar popup. Each change is checked against the editor's bubble list before the
 * saved file is polled.
 */
package com.renvafen.muxi.maker.editor;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import muxi.server.StandInServer;

/**
 * 气泡列表：功能条复制一条、在另一条的功能条粘贴，拖动换位，多选删除（多选条只在多选时代替角色栏）；保存后章节文件里的顺序与列表相同
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleListTest {
    /**
     * Set in the test before any helper runs; every helper reads its views through it.
     */
    private CreateAreaActivity editor;

    /** 列表里显示这段文字的气泡行 */
    private RecyclerView.ViewHolder row(String text, int nth) {
        RecyclerView bubbles = editor.findViewById(R.id.bubble_rv);
        // Idling first lets the adapter bind pending changes, so the scan sees current rows. Only
        // attached children are scanned, so the row must be on screen.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            TextView msg = bubbles.getChildAt(i).findViewById(R.id.bubble_msg_tv);
            // nth is decremented after each text match. With nth 1 the first match is skipped, nth
            // becomes 0, and the second match is returned. With no match at all, an AssertionError
            // names the text.
            if (msg != null && text.contentEquals(msg.getText()) && nth-- == 0) {
                return bubbles.getChildViewHolder(bubbles.getChildAt(i));
            }
        }
        throw new AssertionError("no " + text);
    }

    /** 点气泡打开功能条，点其中一项 */
    private void funBar(String text, int item) {
        row(text, 0).itemView.findViewById(R.id.bubble_msg_tv).performClick();
        // The function bar is a popup window, not a dialog, so it is found through the application
        // shadow's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (BubbleBean bubble : editor.cmdList.bubbles) {
            // Reads cg.msg, the text field aside bubbles carry, so it suits lists made only of
            // asides.
            texts.add(bubble.cg.msg);
        }
        return texts;
    }

    @Test
    public void copiedBubblePastedMovedAndSelectedOnesDeletedInTheSavedOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        CreateProjectTest.signIn();
        editor = EditorTest.openEditor(app);
        DialogueTest.aside(editor, "一");
        DialogueTest.aside(editor, "二");
        DialogueTest.aside(editor, "三");

        funBar("一", R.id.copy_tv);
        // Pasting on 三 puts the copy of 一 right before it, giving [一, 二, 一, 三].
        funBar("三", R.id.paste_tv);
        assertEquals("[一, 二, 一, 三]", texts().toString());

        // 拖动：“三”拖过它前面的“一”（ItemTouchHelper 拖动时调用其回调的 onMove，松手时 clearView）
        RecyclerView bubbles = editor.findViewById(R.id.bubble_rv);
        // The editor's touch callback is read reflectively and driven directly, because a drag
        // gesture cannot be simulated easily. onMove swaps the two rows, and clearView ends the
        // drag.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(editor, "customViewHelper");
        RecyclerView.ViewHolder dragged = row("三", 0);
        // The target is the second 一 (nth 1), which sits just before 三, so the move gives [一, 二,
        // 三, 一].
        drag.onMove(bubbles, dragged, row("一", 1));
        drag.clearView(bubbles, dragged);
        assertEquals("[一, 二, 三, 一]", texts().toString());

        View bar = editor.findViewById(R.id.check_delete_tv); // 多选条只在多选时显示，代替角色栏
        View roles = editor.findViewById(R.id.roles_select_rv);
        assertTrue(roles.isShown() && !bar.isShown());
        funBar("二", R.id.more_tv);
        assertTrue(bar.isShown() && !roles.isShown());
        // After more_tv on 二 starts multi-select, clicking the second 一 adds it to the selection.
        // Deleting and confirming leaves [一, 三].
        row("一", 1).itemView.findViewById(R.id.bubble_msg_tv).performClick();
        editor.findViewById(R.id.check_delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_options_positive_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[一, 三]", texts().toString());
        assertTrue(roles.isShown() && !bar.isShown());

        // 多选一条角色台词，多选条“气泡样式”里选“逐字显示”
        DialogueTest.newRoleOnStage(editor, library -> { });
        DialogueTest.roleBar(editor, 2, R.id.role_iv).performClick();
        DialogueTest.write(editor, "四");
        funBar("四", R.id.more_tv);
        editor.findViewById(R.id.check_bubble_tv).performClick();
        DialogueTest.pick(ShadowDialog.getLatestDialog().findViewById(R.id.check_bubble_rv), "逐字显示");
        // The role line is at index 2 after 一 and 三. Choosing 逐字显示 must set its showTextStyle to
        // 1.
        assertEquals(1, editor.cmdList.bubbles.get(2).bubbleMsg.showTextStyle);
        assertEquals("逐字显示", ((TextView) row("四", 0).itemView.findViewById(R.id.style_select_name)).getText().toString());

        editor.findViewById(R.id.save_iv).performClick();
        waitUntil(() -> {
            String saved = EditorTest.pushedChapter(editor);
            // The saved chapter sits as a string inside the Gson output, so its quotes appear
            // escaped. The poll checks that order and deletion reached the file, and that the file
            // carries talk_back_index 1.
            return saved.contains("三") && !saved.contains("二") && saved.indexOf("一") < saved.indexOf("三")
                    && saved.contains("\\\"talk_back_index\\\":1");
        });
    }
}

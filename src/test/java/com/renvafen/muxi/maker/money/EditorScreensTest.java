/*
 * Drives the text-option flow from the creation-area editor. The bottom-right menu opens a
 * two-option dialog, and "more" starts an editing screen for result under request code 37. The
 * test adds, renames and deletes options there, fills the list up to its limit and hands the
 * result back. It then checks the new bubble in the editor's bubble list. screen peeks the queued
 * for-result start without consuming it, so returnTo can take the same start afterwards and feed
 * the screen's result code and intent back into the editor.
 */
package com.renvafen.muxi.maker.money;

import static com.renvafen.muxi.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.editor.EditorTest;

import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import muxi.server.StandInServer;

/**
 * 创作区打开的编辑页：文字选项、改变金钱、章节跳转，结果回到气泡上
 */
@RunWith(RobolectricTestRunner.class)
public class EditorScreensTest {
    private Application app;
    private CreateAreaActivity editor;

    /**
     * The server starts first so that sign-in and opening the editor run against it.
     */
    @Before
    public void start() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
        editor = EditorTest.openEditor(app);
    }

    @Test
    public void moreOptionsAreEditedAndShownOnTheOptionsBubble() throws Exception {
        editor.findViewById(R.id.bottom_right_layout_rl).performClick();
        click(ShadowDialog.getLatestDialog(), "文字选项");
        Dialog options = ShadowDialog.getLatestDialog();
        ((EditText) options.findViewById(R.id.text_option_first_et)).setText("留下");
        ((EditText) options.findViewById(R.id.text_option_second_et)).setText("离开");
        // Opens the option-editing screen for result; screen(37) picks it up without consuming the
        // queued start.
        options.findViewById(R.id.text_option_more_tv).performClick();

        Activity edit = screen(37);
        // With 留下 and 离开 filled in, rows 0 and 1 are those options and row 2 is the new-option
        // row. Clicking it opens the input dialog that type fills, which adds 回头 at position 2.
        row(edit, R.id.edit_text_options_rv, 2).performClick();
        type("回头");
        // Clicking row 0's title renames 留下 to 等雨停 through the same input dialog.
        row(edit, R.id.edit_text_options_rv, 0).findViewById(R.id.text_options_title).performClick();
        type("等雨停");
        // Row 1's operate icon opens a popup whose delete entry removes 离开, leaving 等雨停, 回头 and
        // the new-option row.
        row(edit, R.id.edit_text_options_rv, 1).findViewById(R.id.text_options_operate_iv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.operate_condition_delete_tv).performClick();
        // 选项最多 12 个：满了以后没有“新建选项”一行
        RecyclerView.Adapter<?> list = ((RecyclerView) edit.findViewById(R.id.edit_text_options_rv)).getAdapter();
        // Each pass clicks the last row, which is the new-option row while there is room. Trace: 2
        // options plus the new row is 3 items, and 9 additions make 11 options plus the new row,
        // or 12 items. The 10th addition reaches 12 options and the new row disappears, so the
        // count stays 12.
        for (int i = 0; i < 10; i++) {
            row(edit, R.id.edit_text_options_rv, list.getItemCount() - 1).performClick();
            type("选项" + i);
        }
        assertEquals(12, list.getItemCount());
        // Position 11 must be a normal option row, proving that the new-option row is gone at the
        // limit.
        assertEquals(R.layout.edit_options_normal_item, list.getItemViewType(11));
        edit.findViewById(R.id.edit_text_options_confirm_tv).performClick();
        returnTo(37, edit);

        List<BubbleBean> bubbles = bubbles();
        // The options bubble is appended last and must carry show type 6.
        assertEquals(6, bubbles.get(bubbles.size() - 1).getShowType());
        // Called only for its measure-and-layout side effect, so the bubble rows exist before
        // texts walks them.
        row(editor, R.id.bubble_rv, 0);
        List<String> shown = texts(editor.findViewById(R.id.bubble_rv), new ArrayList<>());
        // The renamed and added options must appear in the bubbles and the deleted one must not;
        // the message lists everything shown.
        assertTrue(shown.toString(), shown.contains("等雨停") && shown.contains("回头") && !shown.contains("离开"));
    }

    /**
     * Unwraps the swipe wrapper to reach the BubbleAdapter's own bubble list.
     */
    private List<BubbleBean> bubbles() {
        return ((BubbleAdapter) ((SwipeAdapterWrapper) ((RecyclerView) editor.findViewById(R.id.bubble_rv)).getAdapter()).getOriginAdapter()).mBubbles;
    }

    /** 点击弹窗里文字为text的一项 */
    private static void click(Dialog dialog, String text) {
        // Only the first view whose text matches is clicked; no match makes get(0) throw. The
        // looper then runs so that whatever the click shows is in place.
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 在输入弹窗里填写并确定 */
    private static void type(String text) {
        // Running the looper first lets a dialog opened by the previous click become the latest
        // one before its fields are filled.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.common_options_content_et)).setText(text);
        dialog.findViewById(R.id.common_options_positive_tv).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound row, which ends
     * in a NullPointerException here.
     */
    private static View row(Activity screen, int recyclerId, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 编辑器以requestCode打开的页面 */
    private Activity screen(int requestCode) throws ClassNotFoundException {
        // Peek leaves the start queued; returnTo later removes it with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Builds whichever activity class the intent names and takes it through setup with the
        // intent the editor sent.
        return Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                started.intent).setup().get();
    }

    /** 把页面的结果交回编辑器 */
    private void returnTo(int requestCode, Activity screen) {
        // Consumes the for-result start and checks its request code before passing on the screen's
        // result code and intent.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}

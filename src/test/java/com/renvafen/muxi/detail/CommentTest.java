/*
 * Robolectric tests for the comment tab of a work's detail screen, run against a fresh
 * StandInServer: posting and replying, refusing empty input, keeping unsent text, paging, praise
 * toggling and deletion. openComments runs before every test and leaves the comment list holding
 * 21 items with the comment tab selected. Every test starts from that count, and all treat child 1
 * of the list as the first comment row. writeComment and send work as a pair: one opens the input
 * dialog, the other fills and sends whichever dialog opened last. deleteTheFirstComment is static
 * so that code outside this class can reuse it.
 */
package com.renvafen.muxi.detail;

import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import muxi.server.StandInServer;

/**
 * 评论页：分页的评论、发表、点赞、删除、最近来访
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * Reset by openComments before each test; list is the comment RecyclerView found inside the
     * third fragment of the detail screen.
     */
    StandInServer server;
    Application app;
    DetailActivity detail;
    RecyclerView list;

    @Before
    public void openComments() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        DetailTest.routeFromThisApp(app);
        detail = DetailTest.openWork(app);
        // Index 2 of the detail screen's fragments holds the comment list; the write-comment
        // layout and the comment tests below use the same index.
        list = detail.fragments[2].getView().findViewById(R.id.comment_rv);
        // The 21 items are the baseline the tests count from: deletion expects 20 afterwards, and
        // paging expects more than 21.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        // Clicking the comment tab and waiting for more than one laid-out child makes sure
        // getChildAt(1) exists for the tests.
        detail.detailCommentRb.performClick();
        waitUntil(() -> list.getChildCount() > 1);
    }

    /**
     * Opens the input by clicking the write-comment layout, then fills and sends through send; the
     * dialog is returned so callers can check whether it stayed open.
     */
    Dialog writeComment(String text) {
        detail.fragments[2].getView().findViewById(R.id.wirte_comment_layout).performClick();
        return send(text);
    }

    /**
     * Reads the latest dialog, so it must run right after the click that opened the input;
     * otherwise the text goes into an earlier dialog.
     */
    static Dialog send(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.reply_content)).setText(text);
        input.findViewById(R.id.send_reply).performClick();
        return input;
    }

    @Test
    public void postedCommentShowsFirstBesideTheRecentVisitorsAndItsReplyUnderIt() throws Exception {
        assertTrue(texts(detail.fragments[2].getView(), new ArrayList<>()).contains("来看过作品"));
        // The expected count is the shown count plus one, computed before posting; for example
        // "12" becomes "13".
        String count = String.valueOf(Integer.parseInt(detail.commonCountTv.getText().toString()) + 1);
        writeComment("信回来了");
        // The new comment must appear at child 1, the top row of comments.
        waitUntil(() -> texts(list.getChildAt(1), new ArrayList<>()).contains("信回来了"));
        assertTrue(server.requests.contains("POST /community/v1/qingcheng/community/comment/add_comment"));
        assertEquals(count, detail.commonCountTv.getText().toString());

        // Clicking the posted comment's row opens the reply input that send fills; the reply shows
        // under the comment, prefixed by the user's nickname and a full-width colon.
        list.getChildAt(1).performClick();
        send("我也收到了");
        waitUntil(() -> texts(list.getChildAt(1), new ArrayList<>()).contains("阿青：我也收到了"));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        // Only requests logged after this point are checked, so those sent during setup don't
        // count.
        int before = server.requests.size();
        Dialog input = writeComment("");
        // A dialog that is still showing means the empty text was refused before anything was
        // sent.
        assertTrue(input.isShowing());
        assertFalse(server.requests.subList(before, server.requests.size())
                .contains("POST /community/v1/qingcheng/community/comment/add_comment"));
    }

    @Test
    public void commentThatCannotReachTheServerIsKeptForTheNextTry() throws Exception {
        // Reflection replaces the presenter's private api with a client whose base URL is another
        // local address rather than the StandInServer's, so the post cannot reach that server.
        Object presenter = field(detail.fragments[2], "presenter").get(detail.fragments[2]);
        field(presenter, "api").set(presenter, new com.renvafen.muxi.commonbase.network.RetrofitClient("http://127.0.0.1:9/community/")
                .createService(com.renvafen.muxi.detail.comment.presenter.CommentApi.class));
        writeComment("信回来了");
        // The default value "" keeps this wait false until the unsent text has been written to the
        // SAVE_COMMENT preferences.
        waitUntil(() -> "信回来了".equals(app.getSharedPreferences("SAVE_COMMENT", 0).getString("SAVE_COMMENT", "")));
        detail.fragments[2].getView().findViewById(R.id.wirte_comment_layout).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.reply_content);
        // Reopening the input must bring the saved text back; the test requires only that the text
        // ends with it.
        assertTrue(input.getText().toString().endsWith("信回来了"));
    }

    /**
     * Looks up the field on the object's runtime class only, so inherited fields are not found and
     * NoSuchFieldException is thrown for them; setAccessible lets the private field be read and
     * set.
     */
    static java.lang.reflect.Field field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Position 20 is the last of the 21 loaded items, so scrolling there must trigger the next
        // page.
        list.smoothScrollToPosition(20);
        waitUntil(() -> list.getAdapter().getItemCount() > 21);
    }

    @Test
    public void praiseTogglesAndDeletedCommentLeavesTheList() throws Exception {
        // The first comment is expected to start unpraised with a count of 0: one click selects it
        // and shows 1, a second click clears it and shows 0.
        list.getChildAt(1).findViewById(R.id.comment_praise_tv).performClick();
        waitUntil(() -> list.getChildAt(1).findViewById(R.id.comment_praise_tv).isSelected());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.comment_praise_tv)).getText().toString());
        list.getChildAt(1).findViewById(R.id.comment_praise_tv).performClick();
        waitUntil(() -> !list.getChildAt(1).findViewById(R.id.comment_praise_tv).isSelected());
        assertEquals("0", ((TextView) list.getChildAt(1).findViewById(R.id.comment_praise_tv)).getText().toString());

        deleteTheFirstComment(list);
        // Deleting one comment takes the list from 21 to 20 items.
        assertEquals(20, list.getAdapter().getItemCount());
        String count = detail.commonCountTv.getText().toString();
        // Reopening the work and waiting for the same count shows that the deletion reached the
        // server, not only the local list.
        DetailActivity reopened = DetailTest.openWork(app);
        waitUntil(() -> count.equals(reopened.commonCountTv.getText().toString()));
    }

    /** The first comment's swipe menu: 删除, until the comment has left the list */
    static void deleteTheFirstComment(RecyclerView list) throws InterruptedException {
        // The content is captured before deletion so the final wait can look for it across the
        // whole list.
        String content = ((TextView) list.getChildAt(1).findViewById(R.id.comment_content_tv)).getText().toString();
        ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) list).smoothOpenRightMenu(1, 0);
        // After the right menu of row 1 is opened, the list is drawn once onto an ARGB_8888 bitmap
        // of its own size so the opened menu is rendered before its 删除 button is searched for in
        // that row.
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        ((View) DetailTest.withText(list.getChildAt(1), "删除").getParent()).performClick();
        // Waits until the captured content appears nowhere in the list, not only in row 1.
        waitUntil(() -> !texts(list, new ArrayList<>()).contains(content));
    }
}

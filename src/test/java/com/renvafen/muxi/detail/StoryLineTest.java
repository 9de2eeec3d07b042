/*
 * Opens work 301 through DetailTest's helpers before each test and switches to the story-line tab.
 * It waits until that fragment's view exists with two tabs, then keeps the view for the tests. The
 * tests read the achievement texts, praise an ending and comment on it, and follow the share
 * button to the card activity.
 */
package com.renvafen.muxi.detail;

import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.renvafen.muxi.commonbase.storage.AppPaths;
import com.renvafen.muxi.detail.storyline.share.ShareEndActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import muxi.server.StandInServer;

/**
 * 剧情线页：成就、已达成的结局、结局点评，分享结局卡片
 */
@RunWith(RobolectricTestRunner.class)
public class StoryLineTest {
    Application app;
    DetailActivity detail;
    View line;

    @Before
    public void openStoryLine() throws Exception {
        // The server is not kept, because these tests check only what the screens show.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        DetailTest.routeFromThisApp(app);
        detail = DetailTest.openWork(app);
        detail.detailStoryLineRb.performClick();
        // line is assigned inside the condition because getView() is null until the fragment's
        // view is created. The tests are held back until both story tabs are built.
        waitUntil(() -> (line = detail.fragments[1].getView()) != null
                && ((TabLayout) line.findViewById(R.id.story_line_tab)).getTabCount() == 2);
    }

    @Test
    public void storyLineShowsAchievementsAndEndingsWithPraiseAndComments() throws Exception {
        // The first three texts of the page, in view order, are the ending progress, the reading
        // time and a date.
        assertEquals("[已达成1/2个结局, 共阅读2小时, 2026-12-01]", texts(line, new ArrayList<>()).subList(0, 3).toString());
        waitUntil(() -> DetailTest.withText(line, "重逢") != null);
        line.findViewById(R.id.end_tag_ll).performClick();
        // Praising the ending is expected to raise its count to 4.
        waitUntil(() -> DetailTest.text(line, R.id.end_tag_num_tv).equals("4"));
        line.findViewById(R.id.end_remark_ll).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        waitUntil(() -> texts(comments.getWindow().getDecorView(), new ArrayList<>()).contains("#重逢#等到了"));

        comments.findViewById(R.id.wirte_comment_layout).performClick();
        CommentTest.send("#重逢#雨停了");
        waitUntil(() -> "结局点评成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> texts(comments.getWindow().getDecorView(), new ArrayList<>()).contains("#重逢#雨停了"));
    }

    @Test
    public void endingCardIsSavedAndHandedToShareSdk() throws Exception {
        line.findViewById(R.id.story_line_share_tv).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ShareEndActivity card = Robolectric.buildActivity(ShareEndActivity.class, next[0]).setup().get();
        // The card image is written to share/share.jpg under AppPaths.rootDir off the main flow,
        // so the test waits for the file.
        File saved = new File(AppPaths.rootDir + "share/share.jpg");
        waitUntil(saved::exists);
        card.findViewById(R.id.share_wechat).performClick();
        // No messaging client is installed under Robolectric, so tapping share ends in this toast.
        waitUntil(() -> "您的手机未安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }
}

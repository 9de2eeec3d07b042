/*
 * Tests the work-management screen, reached from the create tab of the main screen. Each test
 * signs in, makes a work named 雨夜 through CreateProjectTest, then starts the main screen. It
 * selects tab 2 and taps the first row's modify-brief entry to build WorksManagerActivity from the
 * queued intent. The tests check that a renamed title is saved and shown again, that copied and
 * deleted chapters reach the server and the recycle bin, and that the tutorial prompt sends its
 * use record. Server effects are read from server.requests and from CreateProjectTest.pushed.
 */
package com.renvafen.muxi.maker;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.detail.DetailTest;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.maker.workmanager.WorksManagerActivity;
import com.renvafen.muxi.maker.workmanager.chapterlist.adapter.ChapterListAdapter;
import com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.ChapterCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import muxi.server.StandInServer;

/**
 * 作品管理：从创作标签的作品列表打开，作品信息与章节列表两个标签
 */
@RunWith(RobolectricTestRunner.class)
public class ManageWorkTest {
    private Application app;
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        DetailTest.routeFromThisApp(app);
        CreateProjectTest.signIn();
    }

    /** 登录的用户生成作品，在创作标签的作品列表里点它的“修改简介” */
    static WorksManagerActivity openManager(Application app) throws Exception {
        CreateProjectTest.makeWork(app);
        return fromMyWorks(app, "雨夜");
    }

    /** 启动木犀，在创作标签的作品列表里点第一部作品（名为 name）的“修改简介” */
    static WorksManagerActivity fromMyWorks(Application app, String name) throws Exception {
        // Drains the intents left by makeWork so that the one read after the tap below is the
        // manager's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper(); // 生成后打开的创作区
        }
        QcMainActivity main = startMuxi(app);
        main.bottomNavigationBar.selectTab(2);
        waitUntil(() -> main.findViewById(R.id.create_rv) != null && ((RecyclerView) main.findViewById(R.id.create_rv)).getChildCount() > 0);
        RecyclerView list = main.findViewById(R.id.create_rv);
        // The first text in the first row must be the expected work name before its modify-brief
        // entry is tapped.
        assertEquals(name, texts(list.getChildAt(0), new ArrayList<>()).get(0));
        list.getChildAt(0).findViewById(R.id.mx_modify_brief_tv).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WorksManagerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WorksManagerActivity.class, started).setup().get();
    }

    @Test
    public void workInfoTabShowsTheWorkAndItsNewNameIsKeptOnReopening() throws Exception {
        WorksManagerActivity manager = openManager(app);
        EditText title = manager.findViewById(R.id.qc_maker_works_manager_title_et);
        waitUntil(() -> "雨夜".contentEquals(title.getText()));
        View loading = manager.findViewById(R.id.muxi_common_loading_framelayout);
        // Once the title has loaded, the loading overlay must already be hidden.
        assertEquals(View.GONE, loading.getVisibility());

        title.setText("雨夜来信");
        // Leaving through the back button sends modifyProfiles. The pushed structure then holds
        // the new name with escaped quotes, and the list row shows it on reopening.
        manager.findViewById(R.id.common_back_rl).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> server.requests.contains("POST /tool/v1/project/modifyProfiles"));
        assertTrue(CreateProjectTest.pushed(manager.projectId).contains("\\\"work_name\\\":\\\"雨夜来信\\\""));

        EditText reopened = fromMyWorks(app, "雨夜来信").findViewById(R.id.qc_maker_works_manager_title_et);
        waitUntil(() -> "雨夜来信".contentEquals(reopened.getText()));
    }

    @Test
    public void chapterTabListsTheChaptersAndACopiedChapterIsPushed() throws Exception {
        WorksManagerActivity manager = openManager(app);
        ((ViewPager) manager.findViewById(R.id.ac_maker_works_manager_viewpager)).setCurrentItem(1);
        RecyclerView chapters = manager.findViewById(R.id.chapter_list_rv);
        waitUntil(() -> texts(chapters, new ArrayList<>()).contains("第一章"));

        chapters.getChildAt(0).findViewById(R.id.chapter_item_copy_rb).performClick();
        ShadowLooper.idleMainLooper();
        // The copy is made only after the confirm dialog's positive button is tapped. The copy is
        // named "第一章(1)" and comes second in the adapter.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_options_positive_tv).performClick();
        waitUntil(() -> CreateProjectTest.pushed(manager.projectId).contains("第一章(1)"));
        ChapterListAdapter shown = (ChapterListAdapter) chapters.getAdapter();
        assertEquals("第一章(1)", shown.getItems().get(1).chapterName);
    }

    @Test
    public void aDeletedChapterIsInTheWorksRecycleBinWithItsDaysLeft() throws Exception {
        WorksManagerActivity manager = openManager(app);
        ((ViewPager) manager.findViewById(R.id.ac_maker_works_manager_viewpager)).setCurrentItem(1);
        RecyclerView chapters = manager.findViewById(R.id.chapter_list_rv);
        waitUntil(() -> texts(chapters, new ArrayList<>()).contains("第一章"));

        chapters.getChildAt(0).findViewById(R.id.chapter_item_copy_rb).performClick(); // 删掉的是副本：作品留一章
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_options_positive_tv).performClick();
        ChapterListAdapter shown = (ChapterListAdapter) chapters.getAdapter();
        // The wait is on the adapter's items because the view children are laid out only after
        // measure and layout below.
        waitUntil(() -> shown.getItems().size() == 2);
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 2000);
        // Row 1 is the copy, and leftchoose_tv confirms the deletion.
        chapters.getChildAt(1).findViewById(R.id.chapter_item_delete_rb).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.leftchoose_tv).performClick();
        waitUntil(() -> server.requests.contains("POST /tool/v1/structure/deleteChapter"));
        // Once deleteChapter has been sent, the adapter holds only the original chapter.
        assertEquals(1, shown.getItems().size());
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 2000);
        ShadowLooper.idleMainLooper();
        // With one chapter left, the child after it carries the recycle-bin link, so the list is
        // laid out again before it is reached.
        chapters.getChildAt(1).findViewById(R.id.chapter_item_recycle_tv).performClick();
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertEquals(ChapterCollectionActivity.class.getName(), started.getComponent().getClassName());
        ChapterCollectionActivity bin = Robolectric.buildActivity(ChapterCollectionActivity.class, started).setup().get();
        RecyclerView deleted = bin.findViewById(R.id.chapter_list_collection_rv);
        // The bin loads asynchronously. Its single row shows the deleted copy and a 30-day
        // clearing notice.
        waitUntil(() -> deleted.getAdapter().getItemCount() == 1);
        deleted.measure(0, 0);
        deleted.layout(0, 0, 1000, 2000);
        View row = deleted.getChildAt(0);
        assertEquals("第一章(1)", ((TextView) row.findViewById(R.id.chapter_name_collection_tv)).getText().toString());
        assertEquals("30天后自动清除", ((TextView) row.findViewById(R.id.time_delete_chapter_tv)).getText().toString());
    }

    @Test
    public void tutorialPromptShowsItsTutorialAndSendsTheAnswer() throws Exception {
        WorksManagerActivity manager = openManager(app);
        EditText title = manager.findViewById(R.id.qc_maker_works_manager_title_et);
        waitUntil(() -> "雨夜".contentEquals(title.getText()));
        ImageView prompt = manager.findViewById(R.id.prompt_iv);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        prompt.performClick();
        Dialog tutorial = null;
        // Keeps the last shown dialog that has a title_name view, since dialogs shown earlier in
        // the test are in the same list.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            tutorial = shown.findViewById(R.id.title_name) != null ? shown : tutorial;
        }
        assertEquals("作品信息怎么填", ((TextView) tutorial.findViewById(R.id.title_name)).getText().toString());
        tutorial.findViewById(R.id.use_layout).performClick();
        // Counts on a copy of the request list, and insertHelpUseInfo must have been sent twice by
        // this point.
        assertEquals(2, Collections.frequency(new ArrayList<>(server.requests), "POST /tool/api/helpInfo/insertHelpUseInfo"));
    }
}

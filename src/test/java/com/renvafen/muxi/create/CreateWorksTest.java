/*
 * Drives the create tab of QcMainActivity against a StandInServer that is started fresh before
 * each test. openWorksTab saves a logged-in user whose token picks the works list the test
 * expects, starts the app and waits for loading to end. The helpers find rows, dialogs and the
 * list footer by the texts and view ids shown. backTo pauses and resumes the main activity the way
 * returning from another page would, and the tests rely on that to reload the list.
 */
package com.renvafen.muxi.create;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.customview.tablayout.TabLayout;
import com.renvafen.muxi.commonbase.storage.AppPaths;
import com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker;
import com.renvafen.muxi.create.adapter.WorksListAdapter;
import com.renvafen.muxi.create.bean.WorksInfoListBean;
import com.renvafen.muxi.create.collection.WorksCollectionActivity;
import com.renvafen.muxi.create.notice.NoticeDialog;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.createworkslist.WorksListFragment;
import com.renvafen.muxi.main.first.webshow.FirstShowWebFragment;
import com.renvafen.muxi.main.optionlog.OptionLogPreview;
import com.renvafen.muxi.main.self.systemmessage.MessageActivity;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import muxi.server.StandInServer;

/**
 * 创作标签（主页第三个标签）：我的作品、回收站、通知、选项日志、教程
 */
@RunWith(RobolectricTestRunner.class)
public class CreateWorksTest {
    private StandInServer server;
    private Application app;

    @Before
    public void startServer() {
        // A new server per test, so its requests list holds only this test's calls.
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** 登录后的用户写入本地，启动 Muxi 并打开创作标签，等作品列表到达 */
    private QcMainActivity openWorksTab(String token) throws InterruptedException {
        User user = new User();
        user.token = token;
        user.uid = 10001;
        user.nickName = "阿青";
        user.isLogin = true;
        user.writeLocalUserInfo();
        QcMainActivity main = startMuxi(app);
        // Index 2 is the third tab, the create tab.
        main.bottomNavigationBar.selectTab(2);
        // The null check comes first because the loading layout only exists once the tab's
        // fragment is inflated; GONE means the first works request has finished.
        waitUntil(() -> main.findViewById(R.id.muxi_common_loading_framelayout) != null
                && main.findViewById(R.id.muxi_common_loading_framelayout).getVisibility() == View.GONE);
        return main;
    }

    /** 用户从别的页面回到主页 */
    private static void backTo(QcMainActivity main) {
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        // Pausing then resuming runs the same lifecycle callbacks as coming back from another
        // page, and this triggers the list reload the tests wait for.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
    }

    private static List<String> shown(Activity activity, int id) {
        // Collects every text shown under the view with this id, in the order texts walks the
        // views.
        return texts(activity.findViewById(id), new ArrayList<>());
    }

    /** 列表中显示这个作品名的一行 */
    private static View row(QcMainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.create_rv);
        // Only rows currently laid out are children, so the named work must be on screen, or an
        // AssertionError names it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    /** 用户把列表滑到底 */
    private static View footer(QcMainActivity main) {
        RecyclerView list = main.findViewById(R.id.create_rv);
        // Scrolling to the last adapter position and then idling the main looper lets the layout
        // pass run. That pass brings the footer row into the view tree, so findViewById can find
        // it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.mx_maker_foot_collection_work_ll);
    }

    private static void tapInDialog(int viewId) {
        // Clicks the view inside the first showing dialog that contains it.
        dialogWith(viewId).findViewById(viewId).performClick();
    }

    private static Dialog dialogWith(int viewId) {
        // The isShowing check skips dialogs that were shown and later dismissed, so an older
        // dialog with the same id is never picked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows view " + viewId);
    }

    @Test
    public void worksTabListsTheUsersWorksWithTheRecycleBinAtTheEnd() throws Exception {
        QcMainActivity main = openWorksTab("tk-create");
        waitUntil(() -> shown(main, R.id.create_rv).contains("我的第一部作品"));

        List<String> works = shown(main, R.id.create_rv);
        // A passed work carries its status label in the list.
        assertTrue(works.toString(), works.contains("雨夜来信") && works.contains("已过审"));
        // The footer, the recycle bin entry, follows the works.
        assertEquals(View.VISIBLE, footer(main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.muxi_maker_create_empty_layout).getVisibility());
    }

    @Test
    public void nextPageLoadsWhenTheListIsScrolledToItsEnd() throws Exception {
        QcMainActivity main = openWorksTab("tk-many");
        SwipeMenuRecyclerView list = main.findViewById(R.id.create_rv);
        WorksListAdapter adapter = (WorksListAdapter) list.getOriginAdapter();
        // The first page holds 10 works.
        assertEquals(10, adapter.getWorks().size());

        list.smoothScrollToPosition(adapter.getItemCount() - 1);
        // Reaching the end requests the next page, which adds 2 more works for a total of 12.
        waitUntil(() -> adapter.getWorks().size() == 12);
        // Index 11 is the twelfth work.
        assertEquals("作品12", adapter.getWorks().get(11).getGname());
    }

    @Test
    public void userWithNoWorksSeesTheEmptyState() throws Exception {
        QcMainActivity main = openWorksTab("tk-new");
        waitUntil(() -> main.findViewById(R.id.muxi_maker_create_empty_layout).getVisibility() == View.VISIBLE);
        // With no works, the list itself is hidden and only the empty layout shows.
        assertEquals(View.GONE, main.findViewById(R.id.create_rv).getVisibility());
    }

    @Test
    public void deletedWorkGoesToTheRecycleBinAndRestoredComesBack() throws Exception {
        QcMainActivity main = openWorksTab("tk-create");
        waitUntil(() -> shown(main, R.id.create_rv).contains("我的第一部作品"));

        SwipeMenuRecyclerView list = main.findViewById(R.id.create_rv);
        SwipeMenuLayout row = (SwipeMenuLayout) row(main, "我的第一部作品");
        // 向左滑开这一行的菜单，点“删除作品”
        long t = SystemClock.uptimeMillis();
        // The drag starts 20 px below the row's top so it lands on that row. It moves from x 300
        // to 0 in 15 steps of 20 px, with event times rising from t+20 to t+300, then lifts at
        // t+320.
        float y = row.getTop() + 20;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 0; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 0, y, 0));
        // The first item of the opened right menu is the delete action.
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        // The deleted work leaves the list while the other work stays.
        waitUntil(() -> !shown(main, R.id.create_rv).contains("我的第一部作品"));
        assertTrue(shown(main, R.id.create_rv).contains("雨夜来信"));

        // The footer starts WorksCollectionActivity. Robolectric only records the intent, so the
        // bin is built from it here.
        footer(main).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WorksCollectionActivity.class.getName(), started.getComponent().getClassName());
        WorksCollectionActivity bin = Robolectric.buildActivity(WorksCollectionActivity.class, started).setup().get();
        waitUntil(() -> shown(bin, R.id.work_list_collection_rv).contains("我的第一部作品"));
        // Each work in the bin shows how long until it is cleared.
        assertTrue(shown(bin, R.id.work_list_collection_rv).contains("30天后自动清除"));

        // Restoring the only binned work leaves the bin empty.
        bin.findViewById(R.id.restore_work_tv).performClick();
        waitUntil(() -> bin.findViewById(R.id.empty_collection_rl).getVisibility() == View.VISIBLE);
        bin.finish();
        // Returning to the main page reloads the list, which holds the restored work again.
        backTo(main);
        waitUntil(() -> shown(main, R.id.create_rv).contains("我的第一部作品"));
        assertTrue(shown(main, R.id.create_rv).contains("雨夜来信"));
    }

    @Test
    public void passedWorkHasNoDeleteMenu() throws Exception {
        QcMainActivity main = openWorksTab("tk-create");
        waitUntil(() -> shown(main, R.id.create_rv).contains("雨夜来信"));
        assertTrue(((SwipeMenuLayout) row(main, "我的第一部作品")).isSwipeEnable());
        // Swiping is turned off on the passed work's row, so its delete menu cannot open.
        assertFalse(((SwipeMenuLayout) row(main, "雨夜来信")).isSwipeEnable());
    }

    @Test
    public void coverPickedFromTheAlbumIsUploadedAndKept() throws Exception {
        QcMainActivity main = openWorksTab("tk-create");
        waitUntil(() -> shown(main, R.id.create_rv).contains("我的第一部作品"));

        row(main, "我的第一部作品").findViewById(R.id.qc_maker_works_cover_iv).performClick();
        // Tapping the cover opens a dialog that offers the album or the camera.
        tapInDialog(R.id.muxi_album_bt);
        Intent picker = shadowOf(app).getNextStartedActivity();
        File image = new File(app.getCacheDir(), "picked.png");
        Files.write(image.toPath(), "cover".getBytes(StandardCharsets.UTF_8));
        ArrayList<ImageMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia("1", image.getPath()));
        // The picker result carries the chosen ImageMedia list under the key the app reads from
        // the result intent.
        Intent result = new Intent().putParcelableArrayListExtra("com.bilibili.boxing.Boxing.result", picked);
        // Delivering the result to the main activity starts the cover upload.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, result);

        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // server.requests records each call as its method and path.
        assertTrue(server.requests.contains("POST /community/v1/qc/createUpCover"));
        // 回到主页时列表从服务器重新读取，新封面还在
        SwipeMenuRecyclerView list = main.findViewById(R.id.create_rv);
        WorksListAdapter adapter = (WorksListAdapter) list.getOriginAdapter();
        // The adapter's current list object is kept so the reload can be detected by reference,
        // since the list from the server replaces it.
        List<WorksInfoListBean> before = adapter.getWorks();
        backTo(main);
        waitUntil(() -> adapter.getWorks() != before);
        // The work's thumb now points at the path returned for the new cover.
        assertTrue(adapter.getWorks().stream().anyMatch(w -> "cover/501-new.png".equals(w.getThumb())));
    }

    @Test
    public void coverTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        // With the camera permission already granted, choosing the camera leads straight to the
        // capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QcMainActivity main = openWorksTab("tk-create");
        waitUntil(() -> shown(main, R.id.create_rv).contains("我的第一部作品"));

        row(main, "我的第一部作品").findViewById(R.id.qc_maker_works_cover_iv).performClick();
        tapInDialog(R.id.muxi_take_photo_bt);
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result comes back with null data, so the photo is written where the capture
        // is expected, ImagePicker.COVER_DIR/work_cover.jpg.
        File photo = new File(ImagePicker.COVER_DIR, "work_cover.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        // After the capture a UCrop activity is started, and its output URI names the file the
        // crop result must hold.
        Intent crop = shadowOf(app).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test writes the cropped file at that URI itself before returning the crop result.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void awardNoticeShowsAndLeadsToTheMessageCentre() throws Exception {
        QcMainActivity main = openWorksTab("tk-create");
        // The award notice dialog appears after the tab opens, with no user action.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        List<String> lines = texts(notice.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(lines.toString(), lines.contains("获奖通知") && lines.contains("《雨夜来信》获得十二月创作奖"));

        // The notice's confirm button opens the message centre.
        notice.findViewById(R.id.sure).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionLogIsWrittenThenPreviewedOrShared() throws Exception {
        QcMainActivity main = openWorksTab("tk-create");
        waitUntil(() -> shown(main, R.id.create_rv).contains("我的第一部作品"));

        row(main, "我的第一部作品").findViewById(R.id.muccy_option_log_tv).performClick();
        // The option log dialog offers a preview and a share.
        tapInDialog(R.id.option_preview_layout);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(OptionLogPreview.class.getName(), preview.getComponent().getClassName());
        // The log is written as a text file named after the work, in the folder for project p501,
        // before the preview opens.
        File log = new File(AppPaths.rootDir + "project/p501/(选项日志)我的第一部作品.txt");
        assertEquals("作品名称：我的第一部作品\n\n版本号：1\n\n章节名：第一章\n\n总选择数：12\n\n选项内容：\n"
                        + "1.触发事件：是否开门\n2.选项情况\n  开门 7次\n  不开 5次\n\n\n",
                new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        OptionLogPreview page = Robolectric.buildActivity(OptionLogPreview.class, preview).setup().get();
        assertTrue(texts(page.getWindow().getDecorView(), new ArrayList<>()).toString().contains("第一章"));

        row(main, "我的第一部作品").findViewById(R.id.muccy_option_log_tv).performClick();
        tapInDialog(R.id.option_share_layout);
        // Sharing shows a share dialog with a QQ target, found by its common-base view id.
        dialogWith(com.renvafen.muxi.commonbase.R.id.share_browse_type_qq);

        row(main, "雨夜来信").findViewById(R.id.muccy_option_log_tv).performClick(); // each work's log is its own
        ShadowDialog.getLatestDialog().findViewById(R.id.option_preview_layout).performClick();
        // The second work's log holds only its name and version, with no chapter or option
        // sections.
        File other = new File(AppPaths.rootDir + "project/p502/(选项日志)雨夜来信.txt");
        assertEquals("作品名称：雨夜来信\n\n版本号：3\n\n", new String(Files.readAllBytes(other.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void tutorialTabShowsTheTutorialPage() throws Exception {
        QcMainActivity main = openWorksTab("tk-create");
        TabLayout tabs = main.findViewById(R.id.create_works_tabbar);
        // Index 1 of the create tab bar is the tutorial tab.
        tabs.getTabAt(1).getView().performClick();
        WorksListFragment works = (WorksListFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorksListFragment).findFirst().get();
        // WorksListFragment holds the tab pages, and page 1 is the web fragment that shows the
        // tutorial.
        FirstShowWebFragment page = (FirstShowWebFragment) works.getFragment(1);
        waitUntil(() -> page.webView.getUrl() != null);
        // Once its tab is selected, the page is marked as visible to the user.
        assertTrue(page.getUserVisibleHint());
        assertEquals("http://127.0.0.1:18080/h5/main/tutorial.html", page.webView.getUrl());
    }
}

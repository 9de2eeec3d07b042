/*
 * Covers jobs outside the Me tab for a signed-in user: a deep link routed to a screen, the option
 * log preview and its copy, and the shelf's favourites page with sorting, a channel filter and
 * collecting and uncollecting. The favourites tests share three helpers. openFavourites starts the
 * app on the shelf tab's second page and waits for the three known works. favourites picks the
 * visible page that carries the sort bar. order reads back the names in the order they are shown.
 */
package com.renvafen.muxi.main;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static com.renvafen.muxi.main.MeScreensTest.shows;
import static com.renvafen.muxi.main.MeTabTest.signInAs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvafen.muxi.commonbase.activity.URLReceiveActivity;
import com.renvafen.muxi.create.bean.OptionLogbean;
import com.renvafen.muxi.main.charge.ChargePager;
import com.renvafen.muxi.main.optionlog.OptionLogPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import muxi.server.StandInServer;

/**
 * 深度链接、选项日志预览、书架收藏的排序、按频道筛选、收藏与取消收藏
 */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    private Application app;

    @Before
    public void signIn() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        signInAs("阿青");
    }

    @Test
    public void deepLinkWhosePathIsARouteOpensThatScreen() throws Exception {
        // The app is started first. The deep link is then delivered to URLReceiveActivity, which
        // must start the charge screen named by the link's path.
        startMuxi(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("muxi://app/main/qingcheng/crystal_charge"));
        link.setClass(app, URLReceiveActivity.class);
        Robolectric.buildActivity(URLReceiveActivity.class, link).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargePager.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exportedOptionLogIsShownAndCopied() {
        Intent intent = new Intent(app, OptionLogPreview.class);
        // The preview gets a bean and the exported text as extras. Only the work name and the text
        // are checked.
        intent.putExtra("option_log_bean", new OptionLogbean(new ArrayList<>(), "雨夜来信", "3"));
        intent.putExtra("option_log_content", "雨夜来信 v3");
        OptionLogPreview preview = Robolectric.buildActivity(OptionLogPreview.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(true, shows(preview, "雨夜来信"));

        // A long click on the content copies the exact exported text to the clipboard and confirms
        // with a toast.
        preview.findViewById(R.id.content_view).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("雨夜来信 v3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("选项日志已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesAreSortedByUpdateTimeNewestFirstThenOldestFirst() throws Exception {
        QcMainActivity main = openFavourites(app);

        View updateTime = favourites(main).findViewById(R.id.update_time_tv);
        // The first click on update time puts the newest first. A second click reverses this to
        // oldest first.
        updateTime.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[北方来信, 西窗, 南巷]", order(main).toString());
        updateTime.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[南巷, 西窗, 北方来信]", order(main).toString());
    }

    @Test
    public void aChannelChosenShowsOnlyItsFavourites() throws Exception {
        QcMainActivity main = openFavourites(app);
        favourites(main).findViewById(R.id.channle_select_layout).performClick();
        // The channel list opens as a new window, so it is read as the last view the
        // window-manager shadow holds.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        waitUntil(() -> MeTabTest.find(windows.get(windows.size() - 1), "悬疑 1部") != null);
        MeTabTest.find(windows.get(windows.size() - 1), "悬疑 1部").performClick();
        // After picking the channel that has one work, only 北方来信 is left among the three known
        // names.
        waitUntil(() -> order(main).equals(Arrays.asList("北方来信")));
    }

    @Test
    public void aFavouriteAddedFromRecentReadsIsKeptAndOneRemovedStaysRemoved() throws Exception {
        QcMainActivity main = startMuxi(app);
        main.bottomNavigationBar.selectTab(1);
        View shelf = main.getWindow().getDecorView();
        // Tab 1 is the shelf, where 雨夜来信 appears among recent reads and is collected from its row.
        waitUntil(() -> MeTabTest.find(shelf, "雨夜来信") != null);
        collect(shelf, "雨夜来信");
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new main activity reopens the favourites, where the added work now shows. Collecting
        // it again removes it.
        QcMainActivity next = openFavourites(app);
        waitUntil(() -> MeTabTest.find(favourites(next), "雨夜来信") != null);
        collect(favourites(next), "雨夜来信");
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // A third launch must show that the removal held.
        assertEquals(null, MeTabTest.find(favourites(openFavourites(app)), "雨夜来信"));
    }

    /** 点作品行上的收藏按钮 */
    private static void collect(View list, String name) {
        // Climbs from the name's text view through its parents until one of them contains the
        // collect button, which is the row.
        View row = MeTabTest.find(list, name);
        while (row.findViewById(R.id.book_works_collect_iv) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.book_works_collect_iv).performClick();
    }

    /** 书架标签的收藏页，三部收藏作品已载入 */
    private static QcMainActivity openFavourites(Application app) throws InterruptedException {
        QcMainActivity main = startMuxi(app);
        main.bottomNavigationBar.selectTab(1);
        // The looper is run so the shelf's pager exists before it is moved to the favourites page
        // at index 1.
        ShadowLooper.idleMainLooper();
        ((ViewPager) main.findViewById(R.id.book_viewpager)).setCurrentItem(1);
        // Three distinct known names mean the favourites list has loaded; other rows are not
        // counted.
        waitUntil(() -> order(main).size() == 3);
        return main;
    }

    /** 收藏页：有排序栏的那一页 */
    private static View favourites(QcMainActivity main) {
        ViewPager pager = main.findViewById(R.id.book_viewpager);
        // A ViewPager keeps neighbouring pages as children too, so the page is picked by its sort
        // bar being shown, not by its child position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View sort = pager.getChildAt(i).findViewById(R.id.update_time_tv);
            if (sort != null && sort.isShown()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no favourites page");
    }

    private static List<String> order(QcMainActivity main) {
        List<String> names = new ArrayList<>();
        for (String text : texts(favourites(main).findViewById(R.id.recycleview), new ArrayList<>())) {
            // Keeps only the three known favourites, each at its first appearance, so the list
            // follows the order on screen.
            if ((text.equals("北方来信") || text.equals("南巷") || text.equals("西窗")) && !names.contains(text)) {
                names.add(text);
            }
        }
        return names;
    }
}

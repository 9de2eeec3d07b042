/*
 * Robolectric checks of app start-up against a server that is started before each test. The
 * launcher intent builds SplashActivity, the next started activity must be QcMainActivity, and
 * that activity is then built by hand from the recorded intent. waitUntil and settle poll while
 * advancing the main looper, and texts collects visible strings from a view tree. The checks cover
 * the four tabs, the home URL, the first request of each tab, and a denied storage permission.
 */
package com.renvafen.muxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.main.book.BookFragment;
import com.renvafen.muxi.main.createworkslist.WorksListFragment;
import com.renvafen.muxi.main.first.webshow.FirstShowWebFragment;
import com.renvafen.muxi.main.self.SelfFragment;
import com.renvafen.muxi.main.splash.SplashActivity;
import com.renvafen.muxi.commonbase.utils.PermissionConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import muxi.server.StandInServer;

/**
 * The start: the manifest's Application, the launcher SplashActivity, the route to the main screen.
 * Run alone (README) it prints the screen reached and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandInServer server;
    private Application app;

    @Before
    public void startServer() {
        // Each test gets a fresh server. Its requests list holds entries such as "POST /path",
        // which the checks match against.
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Lets the app's background requests finish and runs what they post to the main thread. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Tries at most 2400 rounds of a 25 ms sleep plus 25 ms of main-looper time, about a
        // minute of real sleep, before failing.
        for (int i = 0; i < 2400; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            // Sleeping lets the real background threads make progress. Idling the looper then runs
            // whatever they posted, which would otherwise not run on this thread.
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("timed out waiting for " + done);
    }

    /**
     * Waits until what the test started has finished: no thread runs the app's code, a request, an Rx task or an
     * image load, or holds the next tick of a timer the app started (Timer-N), and what they posted to the main
     * thread has run.
     */
    public static void settle() throws InterruptedException {
        // Settled means no other thread is busy and the main looper has nothing pending. Both are
        // checked in one condition because each kind of work can start the other.
        waitUntil(() -> Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> thread.getKey() != Thread.currentThread()).noneMatch(StartTest::working)
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean working(Map.Entry<Thread, StackTraceElement[]> thread) {
        Thread t = thread.getKey();
        for (StackTraceElement frame : thread.getValue()) {
            String at = frame.getClassName();
            // A thread counts as busy if any frame is app code, a class ending in RealCall or
            // EngineRunnable, or RxJava. It also counts if the frame is a TimerThread whose thread
            // is a sleeping Timer- thread. Because && binds tighter than ||, the name and state
            // checks apply only to that TimerThread frame.
            if (at.startsWith("com.renvafen.muxi.") || at.endsWith(".RealCall") || at.startsWith("io.reactivex.")
                    || at.endsWith(".EngineRunnable") || at.equals("java.util.TimerThread")
                    && t.getName().startsWith("Timer-") && t.getState() == Thread.State.TIMED_WAITING) {
                return true;
            }
        }
        return false;
    }

    public static List<String> texts(View view, List<String> out) {
        // Visibility is checked only on TextViews, so text inside a hidden container is still
        // collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    public static QcMainActivity startMuxi(Application app) throws InterruptedException {
        // Storage permissions are granted first so the splash does not stop at the permission
        // request, as the denial check shows it otherwise does.
        shadowOf(app).grantPermissions(PermissionConstants.storagePermissions);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the started intent back out.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(QcMainActivity.class.getName(), next[0].getComponent().getClassName());
        // The intent the splash fired is replayed into a real activity that is taken through its
        // lifecycle.
        return Robolectric.buildActivity(QcMainActivity.class, next[0]).setup().get();
    }

    @Test
    public void launcherReachesMainScreenWithFourTabsAndTheHomePage() throws Exception {
        QcMainActivity main = startMuxi(app);
        FirstShowWebFragment home = main.homeFragment;
        waitUntil(() -> home.webView.getUrl() != null);

        List<String> tabs = texts(main.bottomNavigationBar, new ArrayList<>());
        assertEquals("[首页, 书架, 创作, 我的]", tabs.toString());
        assertTrue(home.isVisible());
        assertEquals("http://127.0.0.1:18080/h5/main/index.html", home.webView.getUrl());
        assertTrue(server.requests.contains("POST /cms/cms_json/t_1/54.json"));
        System.out.println("Muxi reached " + main.getClass().getSimpleName() + ", tabs " + tabs
                + ", home tab shows " + home.webView.getUrl());
    }

    @Test
    public void storagePermissionDeniedForGoodStaysOnTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] perms = PermissionConstants.storagePermissions;
        // Without a prior grant, the splash requests storage permission on its own.
        assertEquals(perms[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        // Both permissions are denied with request code 100. The two-element results array assumes
        // storagePermissions has two entries.
        splash.onRequestPermissionsResult(100, perms,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Takes every activity that was started and requires that none of them is the main screen.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(QcMainActivity.class.getName().equals(String.valueOf(started.getComponent())));
        }
        assertFalse(splash.isFinishing());
    }

    @Test
    public void eachTabShowsItsFragmentAndLoadsItsFirstPage() throws Exception {
        QcMainActivity main = startMuxi(app);
        Class<?>[] expected = {FirstShowWebFragment.class, BookFragment.class, WorksListFragment.class, SelfFragment.class};
        String[] firstPage = {"POST /cms/cms_json/t_1/54.json", "POST /community/v1/qc/bookWorksList",
                "GET /community/v1/qingcheng/community/index/get_page_by_ad", "GET /community/v1/qc/minePage"};
        // Tabs are selected in order. Each must leave exactly one visible fragment, of the
        // expected class, and must trigger that tab's first-page request.
        for (int tab = 0; tab < 4; tab++) {
            main.bottomNavigationBar.selectTab(tab);
            ShadowLooper.idleMainLooper();
            List<Fragment> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown.add(f);
                }
            }
            assertEquals(1, shown.size());
            assertEquals(expected[tab], shown.get(0).getClass());
            String request = firstPage[tab];
            waitUntil(() -> server.requests.contains(request));
        }
    }
}

/*
 * Drives the work page through Robolectric against a local StandInServer started before each test.
 * Work 301 is opened either by an ARouter route from the main screen or by a click on the
 * bookshelf. Each test then waits until the page's JS bridge holds the loaded detail before it
 * touches any view. The static helpers signIn, openWork, detailStarted, withText, click and text
 * are also used by StoryLineTest, which opens the same work the same way. Replies and view updates
 * arrive asynchronously, so every check of them goes through waitUntil.
 */
package com.renvafen.muxi.detail;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.detail.detail.DetailFragment;
import com.renvafen.muxi.login.LoginActivity;
import com.renvafen.muxi.login.LoginTest;
import com.renvafen.muxi.main.QcMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import muxi.server.StandInServer;

/**
 * 作品页：从路由（带作品id）或书架打开，引擎网页与详情面板
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Kept so tests can inspect server.requests, the log of calls the app made, recorded as
     * "METHOD path" strings.
     */
    StandInServer server;
    Application app;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Runs before each test so that routes opened below start activities on this test's
        // Application, whose started intents shadowOf(app) records.
        routeFromThisApp(app);
    }

    /** ARouter 只初始化一次（静态），同一 JVM 的下一个测试里让它用这次的 Application 启动页面 */
    public static void routeFromThisApp(Application app) throws Exception {
        // mContext is a private static field of ARouter's internal _ARouter class, so it is set by
        // reflection; the null target works only because the field is static.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /** 登录后的用户如应用登录时那样存到本地，启动时读回 */
    public static void signIn() {
        // The application's own User object is changed in place before it is written, so a later
        // getUserInfo() in the same run already sees the token without rereading storage.
        User user = BaseApplication.getInstance().getUserInfo();
        user.token = "tk-10001";
        user.uid = 10001;
        user.nickName = "阿青";
        // 30 crystals is enough for the default reward of 10, which leaves 20, but not for the
        // 1000 choice in tooFewCrystalsAsksToChargeInsteadOfSending.
        user.crystalNum = 30;
        user.isLogin = true;
        user.writeLocalUserInfo();
    }

    /** 已登录用户启动应用，经路由 /detail/qingcheng/detail 打开作品 301，等详情加载完 */
    public static DetailActivity openWork(Application app) throws InterruptedException {
        signIn();
        QcMainActivity main = startMuxi(app);
        // The work id goes under windex and the version under w_ver, both as strings.
        // navigation(main) starts the page from the main activity, so the intent is recorded on
        // the application shadow, where detailStarted picks it up.
        ARouter.getInstance().build("/detail/qingcheng/detail").withString("windex", "301").withString("w_ver", "3")
                .navigation(main);
        return detailStarted(app);
    }

    /**
     * Robolectric records a started activity without launching it. This method takes the next
     * started intent, builds DetailActivity from it through setup (create, start, resume) and
     * returns once the bridge holds the detail. Intents for other activities are popped and
     * dropped while it waits.
     */
    static DetailActivity detailStarted(Application app) throws InterruptedException {
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand back the intent it found.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(DetailActivity.class.getName()));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next[0]).setup().get();
        waitUntil(() -> detail.jsBridge.getDetailBean() != null);
        return detail;
    }

    /**
     * Depth-first search that checks a view before its children, and the children in index order.
     * It returns the first TextView whose whole text equals text, or null when there is none, so
     * callers can wait on != null. Only attached children are visited, so RecyclerView rows that
     * are not laid out are never found.
     */
    public static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void routeWithWorkIdShowsEnginePageAndDetailTab() throws Exception {
        DetailActivity detail = openWork(app);
        // The engine URL carries the work id as gindex and the signed-in token, and ends in a t=
        // value; only the prefix up to t= is compared.
        assertTrue(detail.detailWorkWeb.getUrl().startsWith("http://127.0.0.1:18080/engine/detail?gindex=301&token=tk-10001&t="));
        assertEquals("雨夜来信", detail.detailWorkName.getText().toString());
        // fragments[0] is the detail tab. fragments[1] holds the story line (see StoryLineTest)
        // and fragments[2] the comment list.
        DetailFragment tab = (DetailFragment) detail.fragments[0];
        waitUntil(() -> texts(tab.getView(), new ArrayList<>()).contains("作者: 墨白"));
        assertTrue(texts(tab.getView(), new ArrayList<>()).containsAll(java.util.Arrays.asList("悬疑", "12000字 / 2个结局 / 已完结")));
        assertTrue(server.requests.contains("POST /community/v1/qingcheng/community/detail/get_page_by_details"));
        android.support.v7.widget.RecyclerView list = tab.getView().findViewById(R.id.detail_rv);
        // withText sees only laid-out rows, so the list is scrolled to position 6 to bring the
        // rows holding the two other titles into view.
        list.scrollToPosition(6);
        waitUntil(() -> withText(list, "旧城") != null && withText(list, "海边书店") != null);
    }

    @Test
    public void bookshelfWorkClickOpensItsPage() throws Exception {
        signIn();
        QcMainActivity main = startMuxi(app);
        main.bottomNavigationBar.selectTab(1);
        waitUntil(() -> withText(main.getWindow().getDecorView(), "雨夜来信") != null);
        withText(main.getWindow().getDecorView(), "雨夜来信").performClick();
        DetailActivity detail = detailStarted(app);
        assertEquals("301", detail.workIndex);
        assertEquals("雨夜来信", detail.detailNameTv.getText().toString());
    }

    @Test
    public void guestWhoSignsInFromTheEnginePageGetsTheCommentsAndTheirDelete() throws Exception {
        java.util.List<Throwable> crashes = new ArrayList<>(); // what the main thread would have crashed the app with
        // RxJava errors go into the list instead of being rethrown, so the last assertion can fail
        // with them as its message.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        // No signIn() here, so the app starts with a guest.
        QcMainActivity main = startMuxi(app);
        ARouter.getInstance().build("/detail/qingcheng/detail").withString("windex", "301").withString("w_ver", "3").navigation(main);
        DetailActivity detail = detailStarted(app);
        android.support.v7.widget.RecyclerView list = detail.fragments[2].getView().findViewById(R.id.comment_rv);
        // The comment list must hold more than one item before the test signs in.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        // Calls the bridge as the engine page would: it asks for native login and names onLogin as
        // the JavaScript callback. It is expected to start LoginActivity for a result.
        detail.jsBridge.jumpAndroidController("androidLogin", "", "onLogin");
        IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened.intent).setup().get();
        LoginTest.signInWithTheCode(login);
        // Robolectric does not deliver results between activities, so the login's code and intent
        // are handed back by hand. The page is then answered with a javascript: URL that calls the
        // callback with the token and status 1.
        shadowOf(detail).receiveResult(opened.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("javascript:onLogin({\"token\":\"tk-10001\",\"status\":1})", shadowOf((android.webkit.WebView) detail.detailWorkWeb.getView()).getLastLoadedUrl());

        // Switching to the comment tab after sign-in is expected to load the list again, now with
        // a delete for the first comment.
        detail.detailCommentRb.performClick();
        waitUntil(() -> list.getChildCount() > 1);
        int comments = list.getAdapter().getItemCount();
        CommentTest.deleteTheFirstComment(list);
        assertEquals(comments - 1, list.getAdapter().getItemCount());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /**
     * Finds the view by id under root and clicks it; if the id is missing, findViewById gives null
     * and the click throws.
     */
    static View click(View root, int id) {
        View view = root.findViewById(id);
        view.performClick();
        return view;
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailTabPraisesCollectsFollowsAndSendsCrystals() throws Exception {
        DetailActivity detail = openWork(app);
        // Child 0 of the detail list is the info row with the praise, collect, follow and reward
        // buttons. It is read once, so the waits below watch that same row update in place.
        View info = ((android.support.v7.widget.RecyclerView) detail.fragments[0].getView().findViewById(R.id.detail_rv)).getChildAt(0);
        click(info, R.id.praice_lb);
        // Praise opens a dialog, and its praise_three_iv choice is expected to bring the count to
        // 23.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.praise_three_iv);
        waitUntil(() -> "23".equals(text(info, R.id.detail_parise_tv)));
        click(info, R.id.collect_lb);
        waitUntil(() -> "9".equals(text(info, R.id.detail_colloct_num_tv)));
        click(info, R.id.follow_lb);
        waitUntil(() -> withText(info, "已关注") != null);

        // The reward dialog shows the 30 crystals set by signIn. Confirming with the default
        // amount sends 10, which leaves 20 on the user and raises the work's monthly count to 15.
        click(info, R.id.reward_lb);
        View reward = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("30", text(reward, R.id.surplus_crystal_count));
        click(reward, R.id.sure);
        waitUntil(() -> "已成功打赏10".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, BaseApplication.getInstance().getUserInfo().crystalNum);
        waitUntil(() -> "15".equals(text(info, R.id.detail_month_crystalnum_tv)));
    }

    @Test
    public void tooFewCrystalsAsksToChargeInsteadOfSending() throws Exception {
        DetailActivity detail = openWork(app);
        View info = ((android.support.v7.widget.RecyclerView) detail.fragments[0].getView().findViewById(R.id.detail_rv)).getChildAt(0);
        click(info, R.id.reward_lb);
        View reward = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.support.v7.widget.RecyclerView amounts = reward.findViewById(R.id.recycler);
        // Six amounts are expected; they are bound asynchronously, so the count is awaited before
        // searching.
        waitUntil(() -> amounts.getChildCount() == 6);
        ((View) withText(amounts, "1000").getParent()).performClick();
        // The log size is noted before confirming, so only requests made afterwards are checked.
        int before = server.requests.size();
        click(reward, R.id.sure);
        // 1000 exceeds the 30 crystals, so a prompt to charge is expected and no send_crystal
        // request.
        waitUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "水晶不足，请先充值") != null);
        assertFalse(server.requests.subList(before, server.requests.size())
                .contains("POST /community/v1/qingcheng/community/detail/send_crystal"));
    }

    @Test
    public void enginePageBridgeReachesLikeCollectChargeBuyTimeAndEndingComment() throws Exception {
        DetailActivity detail = openWork(app);
        DetailJsBridge bridge = detail.jsBridge;
        // openAndroidFun takes an action code and a callback name. Code 1 praises and 2 collects,
        // as the fields checked after each call show; 3 opens the share dialog.
        bridge.openAndroidFun(1, "onLike");
        assertEquals("1", bridge.getDetailBean().isPraise);
        bridge.openAndroidFun(2, "onCollect");
        assertEquals("1", bridge.getDetailBean().isFav);
        bridge.openAndroidFun(3, "onShare");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_browse_type_weichat).isShown());
        // androidCrystal is expected to start the charge screen, which is matched by the suffix of
        // its class name.
        bridge.jumpAndroidController("androidCrystal", "", "onCharge");
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().endsWith("ChargePager"));
        // The goods item in the buy-time dialog opens the payment-way dialog, which is checked
        // next.
        bridge.openBuyTime("onBuyTime");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.charge_goods_tv);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.wechat_ways_layout).isShown());

        int before = server.requests.size();
        // The ending comment is typed as #ending#text, and sending it is expected to post
        // add_comment.
        bridge.openEndingComment("onEndComment");
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.reply_content)).setText("#重逢#真好");
        click(input.getWindow().getDecorView(), R.id.send_reply);
        assertTrue(server.requests.subList(before, server.requests.size())
                .contains("POST /community/v1/qingcheng/community/comment/add_comment"));
    }
}

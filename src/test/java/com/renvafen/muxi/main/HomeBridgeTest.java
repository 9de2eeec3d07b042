/*
 * Drives the home page's JavaScript interface as a guest, calling its methods directly as page
 * script would. Each test checks which screen a call starts or which tab it selects. Each test
 * starts StandInServer and the main activity, waits until the home web view has loaded a URL, then
 * takes the object registered under the name "muxi" from the Robolectric WebView shadow. Every
 * started intent is read with getNextStartedActivity, which removes it from the queue, so each
 * assertion must follow the call that started it.
 */
package com.renvafen.muxi.main;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.renvafen.muxi.detail.DetailActivity;
import com.renvafen.muxi.login.LoginActivity;
import com.renvafen.muxi.main.charge.ChargePager;
import com.renvafen.muxi.main.first.webshow.JsBridge;
import com.renvafen.muxi.main.self.systemmessage.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import muxi.server.StandInServer;

/**
 * 首页网页通过 JS 桥（window.muxi）打开的页面（游客）
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBridgeTest {

    @Test
    public void homePageBridgeOpensCrystalsMessagesAndTheWorksTab() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        QcMainActivity main = startMuxi(app);
        waitUntil(() -> main.homeFragment.webView.getUrl() != null);
        JsBridge page = (JsBridge) shadowOf((WebView) main.homeFragment.webView.getView()).getJavascriptInterface("muxi");
        // No user is signed in for this test, so the bridge must report a guest.
        assertFalse(page.isLogin());

        page.openCrystalPager();
        assertEquals(ChargePager.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page.jumpAndroidController("notify", "");
        assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page.jumpAndroidController("makeCreate", "");
        // The tab switch is only seen after the main looper runs its pending work, unlike the
        // activity starts above, which are checked at once.
        ShadowLooper.idleMainLooper();
        assertEquals(2, main.bottomNavigationBar.getCurrentSelectedPosition());
    }

    @Test
    public void homePageBridgeSignsInOpensAWorkAndShares() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        QcMainActivity main = startMuxi(app);
        waitUntil(() -> main.homeFragment.webView.getUrl() != null);
        JsBridge page = (JsBridge) shadowOf((WebView) main.homeFragment.webView.getView()).getJavascriptInterface("muxi");

        page.jumpAndroidController("Login", "");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page.openWorksDetailPager("301");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The work id passed in by the page reaches the detail screen in the "windex" extra.
        assertEquals("301", detail.getStringExtra("windex"));
        page.h5PagerShare("{\"shareTitle\":\"雨夜来信\",\"gindex\":\"301\"}");
        // Sharing takes a JSON string and shows a dialog, read as the latest dialog, with the
        // share_browse_type_weichat option visible.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_browse_type_weichat).isShown());
    }
}

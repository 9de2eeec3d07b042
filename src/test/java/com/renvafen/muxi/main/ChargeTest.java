/*
 * Checks the crystal and membership purchase screens reached from the Me tab, for a user whom
 * MeTabTest.signInAs signs in before each test. Both paths pick a payment way in the latest dialog
 * through chooseWeChat, and because Robolectric has no payment client installed, each ends in a
 * toast. The crystal test counts order-creation entries in the server's log before and after the
 * purchase to show that none was added.
 */
package com.renvafen.muxi.main;

import static com.renvafen.muxi.StartTest.waitUntil;
import static com.renvafen.muxi.main.MeScreensTest.shows;
import static com.renvafen.muxi.main.MeTabTest.follow;
import static com.renvafen.muxi.main.MeTabTest.openMeTab;
import static com.renvafen.muxi.main.MeTabTest.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.main.charge.ChargePager;
import com.renvafen.muxi.main.charge.member.VipMemberPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import muxi.server.StandInServer;

/**
 * 购买水晶与会员：选择微信支付；本机没有微信，不创建订单，不发放水晶
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    /**
     * The method and path as the server log records them; counting entries equal to this string
     * counts orders.
     */
    private static final String ORDER = "POST /community/v1/qc/paycrys/createOrder";
    private StandInServer server;
    private Application app;

    @Before
    public void signIn() {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        signInAs("阿青");
    }

    private ChargePager openCrystalCharge() throws InterruptedException {
        QcMainActivity main = openMeTab(app);
        // The charge button exists only after the Me tab's view is built, so it is awaited before
        // the click; follow then builds the ChargePager that was started.
        waitUntil(() -> main.findViewById(R.id.self_page_charge_tv) != null);
        main.findViewById(R.id.self_page_charge_tv).performClick();
        return follow(app, ChargePager.class);
    }

    private Dialog chooseWeChat() {
        // The payment-way dialog is the latest one shown, and idling afterwards runs the work that
        // its click posts.
        Dialog ways = ShadowDialog.getLatestDialog();
        assertTrue(ways.isShowing());
        ways.findViewById(R.id.wechat_ways_layout).performClick();
        ShadowLooper.idleMainLooper();
        return ways;
    }

    @Test
    public void buyingCrystalsWithNoWeChatAppCreatesNoOrderAndGrantsNoCrystals() throws Exception {
        // Counted before the screen opens, so orders from earlier steps cancel out of the
        // comparison.
        int orders = (int) server.requests.stream().filter(ORDER::equals).count();
        ChargePager charge = openCrystalCharge();
        RecyclerView goods = charge.findViewById(R.id.charge_recycler);
        assertEquals(6, goods.getAdapter().getItemCount());
        // Clicking a goods row opens the payment-way dialog.
        goods.getChildAt(1).performClick();
        chooseWeChat();

        assertEquals("您的手机未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.requests.stream().filter(ORDER::equals).count());
        // The balance must still be 30 crystals.
        assertEquals(30, BaseApplication.getInstance().getUserInfo().crystalNum);
    }

    @Test
    public void vipMembershipShowsItsGoodsAndTheMonthlyPassAsksForAPaymentWay() throws Exception {
        QcMainActivity main = openMeTab(app);
        waitUntil(() -> main.findViewById(R.id.open_member_tv) != null);
        main.findViewById(R.id.open_member_tv).performClick();
        VipMemberPager vip = follow(app, VipMemberPager.class);
        assertTrue(shows(vip, "阅读会员/包月 ¥25"));
        assertTrue(shows(vip, "每日畅读 100水晶"));

        vip.findViewById(R.id.monthly_subscription_charge_layout).performClick();
        Dialog ways = chooseWeChat();
        // Choosing a way here also closes the dialog.
        assertFalse(ways.isShowing());
        assertEquals("您的手机未安装微信", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of sign-in and account safety, reached from the Me tab and run against a fresh
 * StandInServer. Robolectric does not launch activities by itself, so each flow clicks a control,
 * takes the resulting intent from the started-activity queue with started, and builds that
 * activity by hand. storedUser reads the user back from local storage, so the assertions check
 * what was persisted. signInFromTheMeTab, signInWithTheCode and endCountdown are public and static
 * so that other test classes can reach a signed-in app and stop the code countdown.
 */
package com.renvafen.muxi.login;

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
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.webview.ServiceWeb;
import com.renvafen.muxi.login.accountsafe.SafeActivity;
import com.renvafen.muxi.login.util.CountdownTimer;
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountModifyActivity;
import com.renvafen.muxi.StartTest;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.main.self.SelfFragment;
import com.renvafen.muxi.main.self.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import muxi.server.StandInServer;

/**
 * 登录与账号安全：从“我的”页进入登录页，经服务器替身登录、设置密码、找回密码
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The phone number most tests sign in with; the form test types a version one digit shorter to
     * see the code button stay disabled.
     */
    private static final String PHONE = "13800000000";
    private StandInServer server;
    private Application app;

    @Before
    public void startServer() {
        // Each test gets a new server and the current Robolectric application.
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The next activity the app started, skipping others, with the class expected. */
    private Intent started(Class<?> expected) {
        // Drains the queue of started intents and discards those for other classes; consumed
        // intents are gone, so a second call for the same class needs a second launch. An empty
        // queue ends in an AssertionError.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped rather than failing on getClassName.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(expected.getName())) {
                return next;
            }
        }
        throw new AssertionError(expected.getSimpleName() + " was not started");
    }

    /**
     * Selects bottom tab 3, idles the main looper so the fragment transaction is committed, then
     * returns the first SelfFragment the fragment manager holds.
     */
    private static SelfFragment meTab(QcMainActivity main) {
        main.bottomNavigationBar.selectTab(3);
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfFragment) {
                return (SelfFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Set by signInScreen; the code sign-in test needs both to deliver the login result back to
     * main through the same intent.
     */
    private QcMainActivity main;
    private Intent loginIntent;

    /** From the start: the Me tab's "点击登录" opens the sign-in screen through its route. */
    private LoginActivity signInScreen() throws InterruptedException {
        main = startMuxi(app);
        SelfFragment me = meTab(main);
        me.getView().findViewById(com.renvafen.muxi.main.R.id.user_name_tv).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's click debounce is let go again
        loginIntent = started(LoginActivity.class);
        // setup runs create, start and resume on the sign-in screen built from the captured
        // intent.
        return Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A new User that reads local storage, so the result reflects what sign-in persisted rather
     * than an object held in memory.
     */
    private static User storedUser() {
        User user = new User();
        user.readLodalUserInfo();
        return user;
    }

    /**
     * Polls until the latest toast equals the text; an earlier toast with that text does not
     * satisfy the wait once a later one has been shown.
     */
    private static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Phone and code: the code is sent and counted down, sign-in stores the user, a first login sets a password. */
    private LoginActivity signInWithCode(String code) throws InterruptedException {
        // Does not wait for the outcome, so callers can expect either a finishing screen or an
        // error toast.
        LoginActivity login = signInScreen();
        type(login, R.id.acccount_et, PHONE);
        login.findViewById(R.id.verification_code).performClick();
        // A label such as "60s" on the code button shows the code request was accepted and the
        // countdown started; the code is typed only after that.
        waitUntil(() -> text(login, R.id.verification_code).matches("[0-9]+s"));
        type(login, R.id.input_password, code);
        login.findViewById(R.id.sign_in).performClick();
        return login;
    }

    /** A new user signs in as the app's users do: the Me tab's "点击登录", phone 13912345678 and code 1234
     * (token tk-10001); the screens the sign-in started are let go. */
    public static void signInFromTheMeTab(Application app) throws InterruptedException {
        // Static and looping on its own because started is an instance method; it skips started
        // intents until it reaches the sign-in screen.
        QcMainActivity main = startMuxi(app);
        meTab(main).getView().findViewById(com.renvafen.muxi.main.R.id.user_name_tv).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!LoginActivity.class.getName().equals(intent.getComponent().getClassName()));
        signInWithTheCode(Robolectric.buildActivity(LoginActivity.class, intent).setup().get());
        // Drains every activity the sign-in started, idling the main looper each time, so the
        // caller begins with an empty queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** On the sign-in screen, wherever it was opened from: phone 13912345678 and code 1234, until it closes. */
    public static void signInWithTheCode(LoginActivity login) throws InterruptedException {
        type(login, R.id.acccount_et, "13912345678");
        login.findViewById(R.id.verification_code).performClick();
        waitUntil(() -> text(login, R.id.verification_code).matches("[0-9]+s"));
        type(login, R.id.input_password, "1234");
        login.findViewById(R.id.sign_in).performClick();
        // The sign-in counts as done only once the screen is finishing.
        waitUntil(login::isFinishing);
    }

    /** The code's countdown, which the sign-in screen leaves ticking for a minute, comes to its end at its next tick. */
    public static void endCountdown() throws ReflectiveOperationException {
        // remainingSeconds is static, so setInt with a null receiver writes it; -1 is a value the
        // next tick sees as past the end.
        Field left = CountdownTimer.class.getDeclaredField("remainingSeconds");
        left.setAccessible(true);
        left.setInt(null, -1);
    }

    @Test
    public void codeSignInFromTheMeTabStoresTheUserWhomTheMeTabThenShows() throws Exception {
        LoginActivity login = signInWithCode("1234");
        waitUntil(login::isFinishing);
        // Code sign-in finishes with result code 1 and stores the token and nickname the server
        // returned.
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals("tk-10001", storedUser().token);
        assertEquals("阿青", storedUser().getNickName());
        // A first code login also starts FirstSetPasswordPager.
        started(FirstSetPasswordPager.class);

        // Robolectric does not pass results between activities, so the result is handed to main by
        // hand before the Me tab is checked for the nickname.
        shadowOf(main).receiveResult(loginIntent, 1, shadowOf(login).getResultIntent());
        SelfFragment me = meTab(main);
        waitUntil(() -> texts(me.getView(), new ArrayList<>()).contains("阿青"));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessageAndNoUserIsStored() throws Exception {
        LoginActivity login = signInWithCode("9999");
        // The server's message is shown as a toast, the screen stays open and no signed-in user is
        // stored.
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(storedUser().isLogin());
    }

    @Test
    public void phoneAndPasswordSignInChecksTheFormThenStoresTheUser() throws Exception {
        LoginActivity login = signInScreen();
        // Switches to password sign-in; the ten-digit number leaves the code button unclickable.
        login.findViewById(R.id.switch_sign_in_way).performClick();
        type(login, R.id.acccount_et, "1380000000");
        assertFalse(login.findViewById(R.id.verification_code).isClickable());
        type(login, R.id.acccount_et, PHONE);
        type(login, R.id.input_password, "muxi2");
        // A five-character password leaves the sign-in button unclickable.
        assertFalse(login.findViewById(R.id.sign_in).isClickable());

        // An eight-character password passes the form, so the server's wrong-password toast is
        // what the test waits for before retrying with the accepted one.
        type(login, R.id.input_password, "muxi2025");
        login.findViewById(R.id.sign_in).performClick();
        waitForToast("密码错误");
        type(login, R.id.input_password, "muxi2026");
        login.findViewById(R.id.sign_in).performClick();
        waitUntil(login::isFinishing);
        assertEquals("tk-10001", storedUser().token);
        // Password sign-in starts no further screen, unlike the first code login, which opens the
        // password setup.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void quickH5SignInTakesTheTokenThatItsPageHandsBack() throws Exception {
        LoginActivity login = signInScreen();
        login.findViewById(R.id.cheng_guang_quick_sign_in).performClick();
        Intent page = started(com.renvafen.muxi.main.webactivity.WebMianActivity.class);
        String cgLoginPage = BaseApplication.getInstance().getWebConfig().cgLoginPageUrl;
        // The quick sign-in page is the configured cgLoginPageUrl followed by a channel query
        // parameter.
        assertTrue(page.getStringExtra("url").startsWith(cgLoginPage + "?channel="));

        // The page's result is fed back by hand: RESULT_OK with a token extra, from which the
        // screen fetches the user and finishes.
        shadowOf(login).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("token", "tk-10001"));
        waitUntil(login::isFinishing);
        assertEquals("阿青", storedUser().getNickName());
    }

    @Test
    public void quickH5SignInWhoseUserCannotBeFetchedIsNotCalledASuccess() throws Exception {
        LoginActivity login = signInScreen();
        login.findViewById(R.id.cheng_guang_quick_sign_in).performClick();
        Intent page = started(com.renvafen.muxi.main.webactivity.WebMianActivity.class);
        // The user lookup is pointed at another local address so fetching the user fails after the
        // token arrives.
        BaseApplication.getInstance().getWebConfig().apiUserUrl = "http://127.0.0.1:9/user";
        shadowOf(login).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("token", "tk-10001"));
        // settle lets the pending work run out before checking that no success toast appeared and
        // the screen is still open.
        StartTest.settle();
        assertFalse("登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartySignInReportsTheMissingClient() throws Exception {
        LoginActivity login = signInScreen();
        login.findViewById(R.id.wechate_quick_sign_in).performClick();
        // The first third-party button toasts that its client must be installed, the second toasts
        // an authorization failure, and neither stores a user.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.qq_quick_sign_in).performClick();
        assertEquals("授权失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(storedUser().isLogin());
    }

    @Test
    public void agreementAndPrivacyOpenFromTheStandInsAddress() throws Exception {
        LoginActivity login = signInScreen();
        login.findViewById(R.id.user_agreement).performClick();
        // The agreement page is built so that the URL its web view loaded can be checked; for
        // privacy only the url extra of the started intent is checked.
        ServiceWeb agreement = Robolectric.buildActivity(ServiceWeb.class, started(ServiceWeb.class)).setup().get();
        String url = ((android.webkit.WebView) agreement.findViewById(com.renvafen.muxi.commonbase.R.id.web_view)).getUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/portal/#/Service?locale="));
        login.findViewById(R.id.user_private).performClick();
        assertTrue(started(ServiceWeb.class).getStringExtra("url").startsWith("http://127.0.0.1:18080/portal/#/Privacy?"));
    }

    @Test
    public void aFirstCodeLoginSetsAPasswordOfLettersAndDigits() throws Exception {
        // The receiver of a bound method reference is evaluated once, when the reference is
        // created, so sign-in runs once and only isFinishing is polled.
        waitUntil(signInWithCode("1234")::isFinishing);
        FirstSetPasswordPager first =
                Robolectric.buildActivity(FirstSetPasswordPager.class, started(FirstSetPasswordPager.class)).setup().get();
        type(first, R.id.password_et, "abcdef");
        type(first, R.id.sure_password_et, "abcdeg");
        // Mismatched confirmation is reported as soon as it is typed, before save is clicked.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(first, R.id.sure_password_et, "abcdef");
        first.findViewById(R.id.save_password).performClick();
        // Matching letters-only passwords are refused on save.
        assertEquals("密码必须为数字与字母组合", ShadowToast.getTextOfLatestToast());

        type(first, R.id.password_et, "abc123");
        type(first, R.id.sure_password_et, "abc123");
        first.findViewById(R.id.save_password).performClick();
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // A letters-and-digits password closes the screen and is sent as a password set request.
        assertTrue(first.isFinishing());
        assertTrue(server.requests.contains("POST /user/v1/web/user/password/set"));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSentCodeIsChecked() throws Exception {
        LoginActivity login = signInScreen();
        login.findViewById(R.id.switch_sign_in_way).performClick();
        // The forgotten-password link is reached from the password sign-in mode.
        login.findViewById(R.id.forget_password).performClick();
        AccountModifyActivity modify =
                Robolectric.buildActivity(AccountModifyActivity.class, started(AccountModifyActivity.class)).setup().get();
        type(modify, R.id.account, PHONE);
        // Requests a code for the phone; the server refuses the first code typed and accepts the
        // second.
        modify.findViewById(R.id.access_code).performClick();
        type(modify, R.id.verification_code_et, "9999");
        modify.findViewById(R.id.next_step).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.verification_code_et, "1234");
        modify.findViewById(R.id.next_step).performClick();
        // Idling lets the next step's password page appear before it is filled.
        ShadowLooper.idleMainLooper();

        type(modify, R.id.password_et, "abcdefg");
        modify.findViewById(R.id.complete).performClick();
        // Seven letters are refused; adding a digit is accepted, the screen finishes and a reset
        // request is logged.
        assertEquals("密码不是数字和字母组合", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.password_et, "abc1234");
        modify.findViewById(R.id.complete).performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        assertTrue(server.requests.contains("POST /user/v1/web/user/password/reset"));
    }

    @Test
    public void accountSafetyOpensFromSettingsOnTheStandInsPage() throws Exception {
        // A signed-in user is written straight to local storage, so settings open without going
        // through sign-in.
        User signedIn = BaseApplication.getInstance().getUserInfo();
        signedIn.token = "tk-10001";
        signedIn.isLogin = true;
        signedIn.writeLocalUserInfo();
        SelfFragment me = meTab(startMuxi(app));
        me.getView().findViewById(com.renvafen.muxi.main.R.id.setting_iv).performClick();
        ShadowLooper.idleMainLooper();
        SettingActivity settings =
                Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        settings.findViewById(com.renvafen.muxi.main.R.id.account_safe).performClick();
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class, started(SafeActivity.class)).setup().get();
        String url = safe.webView.getUrl();
        // The account-safety page loads the server's account page with a v query and the
        // #/security fragment.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/h5/account/?v=") && url.endsWith("#/security"));
    }
}

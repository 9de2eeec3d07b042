/*
 * Checks the Me tab for a signed-in user: its summary, logging out through settings, crystal tasks
 * and redeeming an invitation code. Before each test, StandInServer is started and signInAs writes
 * a user to local storage for startMuxi to find on launch. The static helpers openMeTab, follow
 * and find are also used by other tests in this package. openMeTab starts the app on the fourth
 * tab, follow turns the next started intent into a running activity, and find searches a view tree
 * for a text.
 */
package com.renvafen.muxi.main;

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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.main.self.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import muxi.server.StandInServer;

/**
 * 我的页：登录用户的个人信息、设置、退出登录
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private StandInServer server;
    private Application app;

    @Before
    public void signIn() {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        signInAs("阿青");
    }

    /** 登录后应用保存用户的方式：写入本地，启动时读回 */
    static void signInAs(String nickName) {
        // Changes the application's live user object in place, so both the running process and a
        // later read of local storage see the signed-in user.
        User user = BaseApplication.getInstance().getUserInfo();
        user.token = "tk-10001";
        user.uid = 10001;
        user.nickName = nickName;
        user.isLogin = true;
        user.writeLocalUserInfo();
    }

    /** 启动木犀并打开我的页 */
    static QcMainActivity openMeTab(Application app) throws InterruptedException {
        QcMainActivity main = startMuxi(app);
        // Index 3 selects the Me tab. Its settings icon exists only once the tab's view is built,
        // so the test waits for it.
        main.bottomNavigationBar.selectTab(3);
        waitUntil(() -> main.findViewById(R.id.setting_iv) != null);
        return main;
    }

    static <T extends Activity> T follow(Application app, Class<T> screen) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as opening the screen
        // would.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    @Test
    public void meTabShowsTheSignedInUsersSummary() throws Exception {
        QcMainActivity main = openMeTab(app);
        // The balance line appears once the user's data has arrived. The other summary texts are
        // then read from the same list.
        waitUntil(() -> texts(main.findViewById(R.id.self_info_rv), new ArrayList<>()).contains("水晶余额 30"));
        List<String> shown = texts(main.findViewById(R.id.self_info_rv), new ArrayList<>());
        assertTrue(shown.contains("阿青"));
        assertTrue(shown.contains("续费"));
    }

    @Test
    public void changeAccountInSettingsLogsOutAndTheMeTabShowsTheGuest() throws Exception {
        QcMainActivity main = openMeTab(app);
        main.findViewById(R.id.setting_iv).performClick();
        SettingActivity setting = follow(app, SettingActivity.class);
        assertTrue(texts(setting.getWindow().getDecorView(), new ArrayList<>()).contains("切换账号"));

        setting.findViewById(R.id.change_account).performClick();
        // A new User read from local storage shows whether the change-account click cleared the
        // stored login.
        User stored = new User();
        stored.readLodalUserInfo();
        assertFalse(stored.isLogin());

        setting.finish();
        // The main activity is handed the settings result with receiveResult. After the looper
        // runs, the Me tab must show the guest's sign-in prompt.
        Intent settingIntent = new Intent(main, SettingActivity.class);
        shadowOf(main).receiveResult(settingIntent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(main.findViewById(R.id.self_info_rv), new ArrayList<>()).contains("点击登录"));
    }

    @Test
    public void crystalTasksShowTheirStatesTheSignInStreakAndAFinishedOneIsReceived() throws Exception {
        QcMainActivity main = openMeTab(app);
        waitUntil(() -> texts(main.findViewById(R.id.self_info_rv), new ArrayList<>()).contains("分享作品"));
        List<String> shown = texts(main.findViewById(R.id.self_info_rv), new ArrayList<>());
        // The sign-in streak is shown, while a task already received is hidden from the list.
        assertTrue(shown.contains("已连续登录3天"));
        assertFalse(shown.contains("已领过的任务"));

        // The task list is the RecyclerView two levels above a task's name view. After sorting,
        // its first row is the receivable 分享作品 task.
        RecyclerView tasks = (RecyclerView) main.findViewById(R.id.task_name).getParent().getParent();
        assertTrue(texts(tasks.getChildAt(0), new ArrayList<>()).contains("分享作品"));
        tasks.getChildAt(0).findViewById(R.id.receive_awards).performClick();
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The posted body of the update call must name the task by the string id "1".
        assertTrue(server.answer("/community/v1/qc/updateCrysTask$posted").toString().contains("\"taskId\":\"1\""));
    }

    @Test
    public void invitationCodeIsRedeemedAndAnEmptyOneRefused() throws Exception {
        QcMainActivity main = openMeTab(app);
        waitUntil(() -> main.findViewById(R.id.mx_input_invitation_code_et) != null);
        // Clicking redeem while the field is still empty is refused at once with a toast, before
        // any code is entered.
        main.findViewById(2131493219).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.mx_input_invitation_code_et)).setText("MX20002");
        main.findViewById(2131493219).performClick();
        waitUntil(() -> "邀请奖励已领取，获得20水晶".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string. Returns
     * null when nothing matches. The loop runs only for ViewGroups, so a leaf that does not match
     * falls through to null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

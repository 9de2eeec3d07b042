/*
 * Robolectric tests of the screens opened from the Me tab: the message centre, profile editing,
 * the about and update-log pages, and auto-buy options. Before each test a fresh StandInServer is
 * started and LoginTest.signInFromTheMeTab signs a user in, so every screen opens signed in. Each
 * screen is reached by a click on the main activity, and MeTabTest.follow returns the activity
 * that click started. Results are read as visible texts through shows; server effects are read
 * from the server's request log and recorded answers. saves counts identical requests so tests can
 * wait for an exact number of saves.
 */
package com.renvafen.muxi.main;

import static com.renvafen.muxi.StartTest.settle;
import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static com.renvafen.muxi.main.MeTabTest.follow;
import static com.renvafen.muxi.main.MeTabTest.openMeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.webview.ServiceWeb;
import com.renvafen.muxi.login.LoginTest;
import com.renvafen.muxi.main.self.setting.autobuyoption.PurchaseOptions;
import com.suke.widget.SwitchButton;
import com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity;
import com.renvafen.muxi.main.self.setting.AboutMuccyActivity;
import com.renvafen.muxi.main.self.setting.SettingActivity;
import com.renvafen.muxi.main.self.systemmessage.MessageActivity;
import com.renvafen.muxi.main.self.updatelog.UpdateLogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import muxi.server.StandInServer;

/**
 * 我的页打开的页面：消息中心（回复、邮件、删除通知）、编辑资料、设置里的关于、更新日志和自动购买
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    private StandInServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        LoginTest.signInFromTheMeTab(app);
    }

    /**
     * Collects every text under the window's decor view and matches whole texts only, so a partial
     * string does not count.
     */
    static boolean shows(Activity screen, String text) {
        return texts(screen.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }

    @Test
    public void messageCentreListsRepliesSendsAReplyAndOpensAgain() throws Exception {
        QcMainActivity main = openMeTab(app);
        // The centre is opened twice: the first pass also sends a reply, and the second checks
        // that the replies still load on reopening.
        for (int opened = 0; opened < 2; opened++) {
            main.findViewById(R.id.system_message_iv).performClick();
            MessageActivity messages = follow(app, MessageActivity.class);
            waitUntil(() -> shows(messages, "结局写得真好"));
            if (opened == 0) {
                messages.findViewById(R.id.reply).performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                ((EditText) dialog.findViewById(R.id.reply_content)).setText("也谢谢你");
                dialog.findViewById(R.id.send_reply).performClick();
                // Waits until the server has recorded a posted addReply body, then checks that
                // body carries the typed reply.
                waitUntil(() -> server.answer("/community/v1/qc/addReply$posted") != null);
                assertTrue(server.answer("/community/v1/qc/addReply$posted").toString().contains("也谢谢你"));
            }
            messages.finish();
        }
    }

    @Test
    public void messageCentreShowsMailAndADeletedNoticeLeavesTheList() throws Exception {
        QcMainActivity main = openMeTab(app);
        main.findViewById(R.id.system_message_iv).performClick();
        MessageActivity messages = follow(app, MessageActivity.class);
        ViewPager tabs = messages.findViewById(R.id.message_view_pager);
        // Tab 1 shows the mail and tab 2 the notices.
        tabs.setCurrentItem(1);
        waitUntil(() -> shows(messages, "作品审核通过"));
        tabs.setCurrentItem(2);
        waitUntil(() -> shows(messages, "《长街灯火》更新了第3章"));

        // Enters edit mode through the save control and the editor item of the dialog it opens.
        messages.findViewById(R.id.common_save_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.editor).performClick();
        // all ticked, then 水晶奖励 unticked: only 作品更新 is deleted
        messages.findViewById(R.id.choice_whole_layout).performClick();
        ((View) MeTabTest.find(messages.getWindow().getDecorView(), "水晶奖励").getParent().getParent()).performClick();
        // Deletes the ticked notices; idling lets the list drop the deleted one while the unticked
        // one stays.
        messages.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shows(messages, "《长街灯火》更新了第3章"));
        assertTrue(shows(messages, "获得10水晶"));
        waitUntil(() -> server.answer("/community/v1/qc/editMessage$posted") != null);
        String kept = server.answer("/community/v1/qc/editMessage$posted").toString();
        // The posted editMessage body is checked to contain 91.
        assertTrue(kept, kept.contains("91"));
    }

    @Test
    public void messageCentreClosedWhileTheMailLoadsClosesQuietly() throws Exception {
        QcMainActivity main = openMeTab(app);
        main.findViewById(R.id.system_message_iv).performClick();
        Intent[] next = new Intent[1];
        // A one-element array holds the intent because the lambda cannot assign a local variable.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class, next[0]).setup();
        List<Throwable> crashes = new ArrayList<>(); // what the main thread would have crashed the app with
        // RxJavaPlugins is global, so the handler is reset to null afterwards to keep the
        // collected errors from spilling into other tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        ((ViewPager) screen.get().findViewById(R.id.message_view_pager)).setCurrentItem(1);
        // The screen is paused, stopped and destroyed right after switching to the mail tab,
        // before the mail list has answered.
        screen.pause().stop().destroy();
        // Ends the code countdown left running since the sign-in in setup, before settling.
        LoginTest.endCountdown();
        settle(); // the mail list answers after the screen is gone
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(server.requests.toString().contains("/community/v1/qc/userEmail"));
        // An empty list means no error reached the handler after the screen was gone.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void editProfileSavesTheNicknameAndBirthdayAndShowsThemOnReopening() throws Exception {
        QcMainActivity main = openMeTab(app);
        main.findViewById(R.id.user_name_tv).performClick();
        SelfInfoActivity profile = follow(app, SelfInfoActivity.class);
        // Waits until the loaded birthday line, sign and date, is shown before editing.
        waitUntil(() -> shows(profile, "射手座 2000-12-1"));

        ((View) profile.findViewById(R.id.nick_more_iv).getParent()).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = (ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        // The nickname dialog's custom area holds the EditText as its first child.
        EditText nickEdit = (EditText) custom.getChildAt(0);
        nickEdit.setText("青青");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(profile, "青青"));
        assertEquals("青青", BaseApplication.getInstance().getUserInfo().getNickName());

        ((View) profile.findViewById(R.id.birthday_iv).getParent()).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 2 is shown as 3 in the birthday text.
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two saves in all: the nickname first, then the birthday.
        waitUntil(() -> saves("POST /community/v1/qc/modifyPersonalInfo") == 2);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(profile, "双鱼座 2001-3-5"));

        profile.finish();
        main.findViewById(R.id.user_name_tv).performClick();
        SelfInfoActivity reopened = follow(app, SelfInfoActivity.class);
        waitUntil(() -> shows(reopened, "双鱼座 2001-3-5"));
        assertTrue(shows(reopened, "青青"));

        QcMainActivity restarted = openMeTab(app); // the launcher reloads the user from the server
        waitUntil(() -> texts(restarted.findViewById(R.id.self_info_rv), new ArrayList<>()).contains("青青"));
    }

    @Test
    public void editProfileSexShowsThePickedButtonCheckedOnReopening() throws Exception {
        QcMainActivity main = openMeTab(app);
        main.findViewById(R.id.user_name_tv).performClick();
        SelfInfoActivity profile = follow(app, SelfInfoActivity.class);
        waitUntil(() -> ((TextView) profile.findViewById(R.id.uid_tv)).length() > 0); // the profile has loaded
        // The loaded profile starts with the female button checked; picking the other must add
        // exactly one save and check it.
        assertTrue(((RadioButton) profile.findViewById(R.id.sec_female_rb)).isChecked());
        int saved = saves("POST /community/v1/qc/modifyPersonalInfo");
        profile.findViewById(R.id.sec_man_rb).performClick();
        waitUntil(() -> saves("POST /community/v1/qc/modifyPersonalInfo") == saved + 1);
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) profile.findViewById(R.id.sec_man_rb)).isChecked());

        profile.finish();
        main.findViewById(R.id.user_name_tv).performClick();
        SelfInfoActivity reopened = follow(app, SelfInfoActivity.class);
        waitUntil(() -> ((RadioButton) reopened.findViewById(R.id.sec_man_rb)).isChecked());
        assertFalse(((RadioButton) reopened.findViewById(R.id.sec_female_rb)).isChecked());
    }

    private int saves(String request) {
        // Counts on a copy of the request log taken at the call.
        return Collections.frequency(new ArrayList<>(server.requests), request);
    }

    @Test
    public void updateLogFromSettingsAboutListsTheVersions() throws Exception {
        QcMainActivity main = openMeTab(app);
        main.findViewById(R.id.setting_iv).performClick();
        follow(app, SettingActivity.class).findViewById(R.id.about_muccy).performClick();
        AboutMuccyActivity about = follow(app, AboutMuccyActivity.class);
        about.findViewById(R.id.tv_server_agreement).performClick();
        // The agreement page must start from the about screen before the update log is opened.
        follow(app, ServiceWeb.class);
        about.findViewById(R.id.update_log_layout).performClick();
        UpdateLogActivity log = follow(app, UpdateLogActivity.class);
        waitUntil(() -> shows(log, "1.2.0"));
        // The update log lists both versions.
        assertTrue(shows(log, "1.1.0"));
    }

    @Test
    public void autoBuyOptionsListTheWorksAndOneTurnedOffIsGoneOnReopening() throws Exception {
        QcMainActivity main = openMeTab(app);
        main.findViewById(R.id.setting_iv).performClick();
        SettingActivity settings = follow(app, SettingActivity.class);
        settings.findViewById(R.id.auto_purchase_options_layout).performClick();
        PurchaseOptions options = follow(app, PurchaseOptions.class);
        waitUntil(() -> shows(options, "雨夜来信"));
        assertTrue(((SwitchButton) options.findViewById(R.id.is_auto_buying)).isChecked());

        // The toast count before switching off is kept to show that no toast followed.
        int toasts = ShadowToast.shownToastCount();
        ((SwitchButton) options.findViewById(R.id.is_auto_buying)).setChecked(false);
        // Switching off must send exactly one auto-buy change.
        waitUntil(() -> saves("POST /community/v1/qingcheng/community/mine/modify_auto_buying") == 1);
        options.finish();
        settings.findViewById(R.id.auto_purchase_options_layout).performClick();
        PurchaseOptions reopened = follow(app, PurchaseOptions.class);
        // On reopening, the empty layout is shown and the switched-off work is gone.
        waitUntil(() -> reopened.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertFalse(shows(reopened, "雨夜来信"));
        assertEquals(toasts, ShadowToast.shownToastCount()); // no error shown
    }
}

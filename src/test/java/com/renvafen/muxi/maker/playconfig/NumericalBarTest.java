/*
 * Robolectric tests drive the numerical bar screen through its views, dialogs and activity
 * results, first signing in against the server started by StandInServer. openBar launches the
 * screen from a given activity, tap and tapInLatestDialog click through view trees and dialogs,
 * and enterOnConfigPage runs one round trip through NumberBarConfigPage. The main test customises
 * a bar chosen from the common list, checks the result intent and the values pushed for project
 * p900, then puts that result into the static QcMakerConstant.sWorksInfoBean and reopens the
 * screen to check that the choices are restored. The other tests check that left text containing a
 * digit survives a round trip and that a blank name is refused.
 */
package com.renvafen.muxi.maker.playconfig;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksPlayBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateInfoBean;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.NumericalBarActivity;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.config.NumberBarConfigPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import muxi.server.StandInServer;

/**
 * 数值条：选常用的数值条，改成自定义的（名称、最大值、分段、显示方式、图标、游标颜色），随作品保存，再打开时还在
 */
@RunWith(RobolectricTestRunner.class)
public class NumericalBarTest {

    /** 作品信息页打开数值条的方式（openNumericalBar）；作品信息页进入构建后改为从该页进入 */
    private static NumericalBarActivity openBar(Activity from) {
        // Robolectric does not launch the intent, so it is read back from the shadow and built by
        // hand; "p900" is also the project that pushedValues queries.
        from.startActivityForResult(new Intent(from, NumericalBarActivity.class).putExtra("project_id", "p900"), 100);
        Intent started = shadowOf(from).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views can be queried
        // straight away.
        return Robolectric.buildActivity(NumericalBarActivity.class, started).setup().get();
    }

    /** 点击 root 之下显示这段文字的那一项 */
    public static void tap(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches; every
        // matching TextView in the tree is clicked, not only the first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), text);
            }
        }
        // The looper is idled at every recursion level, so work posted by a click has run before
        // the caller makes its assertions.
        ShadowLooper.idleMainLooper();
    }

    private static void tapInLatestDialog(int listId, int item) {
        // Idling first lets the dialog opened by the previous click appear and its list lay out;
        // getChildAt counts laid-out child views, not adapter positions.
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RecyclerView) dialog.findViewById(listId)).getChildAt(item).performClick();
        // The choice only takes effect once the dialog's sure button confirms it.
        dialog.findViewById(R.id.sure).performClick();
    }

    /** 点数值条上的 field 打开配置页，在其 input 里填 text，确定后结果交回数值条 */
    private static void enterOnConfigPage(NumericalBarActivity bar, int field, int input, String text) {
        bar.findViewById(field).performClick();
        // Taking the recorded intent removes it, so the next call returns the next activity
        // started for a result.
        ShadowActivity.IntentForResult edit = shadowOf(bar).getNextStartedActivityForResult();
        NumberBarConfigPage page = Robolectric.buildActivity(NumberBarConfigPage.class, edit.intent).setup().get();
        ((EditText) page.findViewById(input)).setText(text);
        page.findViewById(R.id.sure).performClick();
        // The page's result intent is delivered to the bar with the original intent, which matches
        // the bar's pending request.
        shadowOf(bar).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    @Test
    public void barChosenAndCustomisedIsSavedWithTheWorkAndShownOnReopening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        CreateProjectTest.signIn();
        CreateProjectTest.makeWork(app);
        shadowOf(app).getNextStartedActivity(); // 生成后打开的创作区
        // Sign-in and the made work must exist before the main activity starts, because the bar is
        // opened from it.
        QcMainActivity main = startMuxi(app);

        NumericalBarActivity bar = openBar(main);
        tap(bar.findViewById(R.id.common_config_recycler), "体力");
        assertEquals("体力", ((TextView) bar.findViewById(R.id.number_bar_name)).getText().toString());
        ((ViewPager) bar.findViewById(R.id.config_view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ((EditText) bar.findViewById(R.id.bar_name_edittext)).setText("精力");
        // After this one tap the test expects three section values.
        bar.findViewById(R.id.add_subsection_tv).performClick();
        bar.findViewById(R.id.left_text_mode_tv).performClick();
        // The text mode dialog offers no_display; its status is later read back as 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_display).performClick();
        bar.findViewById(R.id.left_icon_iv).performClick();
        tapInLatestDialog(R.id.icon_recycler, 1);
        bar.findViewById(R.id.cursor_color_iv).performClick();
        tapInLatestDialog(R.id.cursor_color_recycler, 1);
        enterOnConfigPage(bar, R.id.max_value_tv, R.id.fixed_value_edittext, "200");
        assertEquals("200", ((TextView) bar.findViewById(R.id.max_value_tv)).getText().toString());

        // Confirming with a name present shows the success toast and puts the chosen beans in the
        // result under "varSuspensionBeans".
        bar.findViewById(R.id.sure_config).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        List<VarSuspensionBean> chosen = (List<VarSuspensionBean>) shadowOf(bar).getResultIntent().getSerializableExtra("varSuspensionBeans");
        VarSuspensionBean custom = chosen.get(0);
        assertEquals(-1, custom.getOftenIndex());
        assertEquals("[0, 30, 100]", custom.getSectionArea().getSectionList().stream().map(s -> s.getSectionValue()).collect(Collectors.toList()).toString());
        assertEquals(3, custom.getBaseArea().getLeftText().getStatus());
        assertEquals("icon/heart.png", custom.getBaseArea().getLeftIcon().getIcon());
        assertEquals("#0000FF", custom.getCursorArea().getCursorCorlor());
        // 数值条名称作为内置变量随作品的 values.bin 推到服务器
        waitUntil(() -> pushedValues().contains("精力"));

        // 作品信息页随作品保存数值条的方式（savePlayValues）
        WorksPlayBean play = new WorksPlayBean();
        // The work info is filled the same way the works info page saves it; produceConfig must
        // run before the bar reopens so the reopened screen reads the saved values.
        play.sid = 3;
        QcMakerConstant.sWorksInfoBean.worksTemplateInfoBean = new WorksTemplateInfoBean(play, null);
        // The beans are stored as their Gson JSON, which is the form the reopened screen is
        // expected to restore from.
        play.values = new Gson().toJson(chosen);
        QcMakerConstant.produceConfig();
        NumericalBarActivity reopened = openBar(main);
        // A saved custom bar reopens on the custom page with its name and maximum value in place.
        assertEquals(1, ((ViewPager) reopened.findViewById(R.id.config_view_pager)).getCurrentItem());
        assertEquals("精力", ((EditText) reopened.findViewById(R.id.bar_name_edittext)).getText().toString());
        assertEquals("200", ((TextView) reopened.findViewById(R.id.max_value_tv)).getText().toString());
        // The server records each request as a method and path string.
        assertTrue(server.requests.contains("GET /cms/cms_json/t_1/49.json"));
    }

    /**
     * The fetched values.bin data is turned into JSON so that a plain substring check on the bar
     * name works; waitUntil calls this repeatedly until the push shows up.
     */
    private static String pushedValues() {
        return new Gson().toJson(new StructureRepository().fetchStructureList(Collections.singletonList("values.bin"),
                "p900", "tk-maker", BaseApplication.getInstance().getWebConfig()).getData());
    }

    /** Signed in through the sign-in flow, the number bar screen opened from the start */
    private static NumericalBarActivity openBarSignedIn() throws Exception {
        // Only the activity is needed here, so the returned server is not kept.
        StandInServer.start();
        CreateProjectTest.signIn();
        return openBar(startMuxi(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void barTextWithADigitOpensAgainAsText() throws Exception {
        NumericalBarActivity bar = openBarSignedIn();
        tap(bar.findViewById(R.id.common_config_recycler), "体力");
        ((ViewPager) bar.findViewById(R.id.config_view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The left text is set through the config page to text that contains a digit.
        enterOnConfigPage(bar, R.id.number_bar_left_text, R.id.content_edittext, "Lv1");

        // Opening the config page a second time shows what the bar passes back in, which should
        // still be the same text.
        bar.findViewById(R.id.number_bar_left_text).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(bar).getNextStartedActivityForResult();
        NumberBarConfigPage page = Robolectric.buildActivity(NumberBarConfigPage.class, edit.intent).setup().get();
        assertEquals("Lv1", ((EditText) page.findViewById(R.id.content_edittext)).getText().toString());
    }

    @Test
    public void customBarWithoutANameIsRefused() throws Exception {
        NumericalBarActivity bar = openBarSignedIn();
        ((ViewPager) bar.findViewById(R.id.config_view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ((EditText) bar.findViewById(R.id.bar_name_edittext)).setText(" ");
        bar.findViewById(R.id.sure_config).performClick();
        assertEquals("请填写数值条名称", ShadowToast.getTextOfLatestToast());
        // After the refusal the screen stays open and returns no result.
        assertFalse(bar.isFinishing());
    }
}

package com.renvafen.muxi.maker;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvafen.muxi.detail.DetailTest;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.maker.playconfig.NumericalBarTest;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.NumericalBarActivity;
import com.renvafen.muxi.maker.workmanager.WorksManagerActivity;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workplay.WorkPlayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import muxi.server.StandInServer;

/**
 * 作品信息页的标签与玩法：标签按服务器给的分步选择后显示在信息页，发布后作品待审核，重新启动后标签仍在；玩法弹窗“添加数值”做一个自定义数值条，回到弹窗
 */
@RunWith(RobolectricTestRunner.class)
public class WorkInfoEntriesTest {
    /**
     * Each test runs on a fresh application, so the fields are filled anew in the setup method
     * before every test.
     */
    private Application app;
    private WorksManagerActivity manager;

    @Before
    public void openWorkInfo() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        DetailTest.routeFromThisApp(app);
        CreateProjectTest.signIn();
        manager = ManageWorkTest.openManager(app);
        View loading = manager.findViewById(R.id.muxi_common_loading_framelayout);
        // The wait needs both conditions: the title shows the loaded work, and the loading overlay
        // is gone. Clicks made before that would hit a screen that is still filling.
        waitUntil(() -> "雨夜".contentEquals(((EditText) manager.findViewById(R.id.qc_maker_works_manager_title_et)).getText())
                && loading.getVisibility() == View.GONE);
    }

    /** 显示着的、含有这个视图的对话框 */
    private static Dialog shownWith(int id) {
        // Every shown dialog is scanned and the last match is kept, so a newer dialog with the
        // same view wins over an older one. If nothing matches, the result is null.
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            found = shown.isShowing() && shown.findViewById(id) != null ? shown : found;
        }
        return found;
    }

    @Test
    public void tagsChosenInTheStepsAreShownInTheWorkInfoAndTheWorkIsThenPublished() throws Exception {
        manager.findViewById(R.id.qc_maker_works_manage_tag_rl).performClick();
        Dialog tagDialog = shownWith(R.id.worklable_rv);
        RecyclerView steps = tagDialog.findViewById(R.id.worklable_rv);
        // The tag steps fill after a server answer, so the looper is idled inside the wait until
        // the first step row exists.
        waitUntil(() -> { ShadowLooper.idleMainLooper(); return steps.getChildCount() > 0; });
        ViewGroup tags = steps.getChildAt(0).findViewById(R.id.worklable_fragment_lables_tf);
        assertEquals("[悬疑, 校园]", texts(tags, new ArrayList<>()).toString());

        // Index 1 of [悬疑, 校园] is 校园. The second row's tags depend on that choice.
        tags.getChildAt(1).performClick(); // 校园 → 第一步的“下一步”：第二步列出校园关联的标签
        tagDialog.findViewById(R.id.worklable_next_one_tv).performClick();
        ShadowLooper.idleMainLooper();
        // The second step is looked up by adapter position 1 rather than by child index, because
        // the row holder is what the list binds for that step.
        ViewGroup second = steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.worklable_fragment_lables_tf);
        assertEquals("[青春, 成长]", texts(second, new ArrayList<>()).toString());
        second.getChildAt(0).performClick();
        TextView done = tagDialog.findViewById(R.id.worklable_next_tv);
        // On the last step the button text turns to 完成, and clicking it closes the dialog and
        // writes the chosen tags into the info screen.
        assertEquals("完成", done.getText().toString());
        done.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[校园, 青春]", texts(manager.findViewById(R.id.qc_maker_works_tag_rv), new ArrayList<>()).toString());

        ((EditText) manager.findViewById(R.id.qc_maker_works_manager_desc_et)).setText("雨夜里的一封信");
        manager.findViewById(R.id.qc_maker_works_manager_release_tv).performClick(); // 发布 → 发布作品 → 已完结 → 发送
        // Each dialog in the publish chain is found by a view only it holds. The first button of
        // the release options dialog opens the send dialog.
        shownWith(R.id.muxi_take_photo_bt).findViewById(R.id.muxi_take_photo_bt).performClick();
        Dialog send = shownWith(R.id.sendwork_save_exit_tv);
        send.findViewById(R.id.sendwork_status_finish_rb).performClick();
        // The two status buttons exclude each other, so choosing finished must leave serialization
        // unchecked.
        assertFalse(((RadioButton) send.findViewById(R.id.sendwork_status_serialization_rb)).isChecked());
        send.findViewById(R.id.sendwork_save_exit_tv).performClick();
        waitUntil(() -> { ShadowLooper.idleMainLooper(); return shownWith(R.id.qc_maker_desc_release_tv) != null; });
        assertEquals("作品发布成功", ((TextView) shownWith(R.id.qc_maker_desc_release_tv).findViewById(R.id.qc_maker_desc_release_tv)).getText().toString());
        assertFalse("未发布".contentEquals(((TextView) manager.findViewById(R.id.works_release_time_tv)).getText()));
        JsonObject sent = StandInServer.start().answer("/community/v1/qc/userWorksList?token=tk-10001")
                .getAsJsonObject().getAsJsonArray("worksInfoList").get(0).getAsJsonObject();
        assertEquals("1", sent.get("complete_flag").getAsString()); // isEnd: 已完结
        assertEquals("12,23", sent.get("tag_string").getAsString()); // 校园、青春 的 tid，重新读取简介时按它们恢复标签

        // A restart proves the status and tags come back from the server, not from in-memory
        // state. Tab 2 is the one holding the works list.
        QcMainActivity main = startMuxi(app); // 重新启动：作品列表显示待审核，作品管理显示发布时间
        main.bottomNavigationBar.selectTab(2);
        waitUntil(() -> main.findViewById(R.id.create_rv) != null && ((RecyclerView) main.findViewById(R.id.create_rv)).getChildCount() > 0);
        assertEquals("待审核", ((TextView) main.findViewById(R.id.qc_maker_works_status_tv)).getText().toString());
        WorksManagerActivity again = ManageWorkTest.fromMyWorks(app, "雨夜");
        // Both checks poll, because the reopened manager loads the release time and the tags
        // asynchronously.
        waitUntil(() -> !"未发布".contentEquals(((TextView) again.findViewById(R.id.works_release_time_tv)).getText()));
        waitUntil(() -> "[校园, 青春]".equals(texts(again.findViewById(R.id.qc_maker_works_tag_rv), new ArrayList<>()).toString()));
    }

    @Test
    public void playDialogAddsACustomBarThroughTheNumericalBarScreen() throws Exception {
        manager.findViewById(R.id.qc_maker_works_manage_plays_rl).performClick();
        ShadowLooper.idleMainLooper();
        // The play dialog is the most recently shown dialog after the plays row is clicked and the
        // looper is idled.
        WorkPlayDialog play = (WorkPlayDialog) ShadowDialog.getLatestDialog();
        assertTrue(play.isShowing());

        play.findViewById(R.id.work_play_add_value_tv).performClick();
        // The bar screen is started for result from the manager. The extra is_immediate is read
        // with a default of true, so getting false proves the caller set it to false.
        IntentForResult started = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(NumericalBarActivity.class.getName(), started.intent.getComponent().getClassName());
        assertFalse(started.intent.getBooleanExtra("is_immediate", true));
        NumericalBarActivity bar = Robolectric.buildActivity(NumericalBarActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        NumericalBarTest.tap(bar.findViewById(R.id.common_config_recycler), "体力");
        ((ViewPager) bar.findViewById(R.id.config_view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ((EditText) bar.findViewById(R.id.bar_name_edittext)).setText("精力");
        bar.findViewById(R.id.sure_config).performClick();
        // Robolectric does not return results between activities on its own. The bar's result
        // intent is delivered to the manager by hand, with RESULT_OK, as the answer to the
        // recorded start.
        shadowOf(manager).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(bar).getResultIntent());

        assertTrue(play.isShowing());
        // The dialog stays open through the round trip, and the new bar 精力 becomes its selected
        // entry.
        assertEquals("精力", play.getSelectedSuspension().getName());

        NumericalBarTest.tap(play.getWindow().getDecorView(), "数值");
        assertEquals("精力", ((TextView) manager.findViewById(R.id.qc_maker_works_manager_plays_content_tv)).getText().toString());
        manager.findViewById(R.id.qc_maker_works_manage_plays_rl).performClick();
        IntentForResult again = shadowOf(manager).getNextStartedActivityForResult();
        // A fragment's start for result is routed through its activity, which puts fragment bits
        // above the low 16 bits of the request code. Masking with 0xffff leaves the fragment's own
        // code, 100.
        assertEquals(100, again.requestCode & 0xffff); // the info tab (a fragment) asked for it
        NumericalBarActivity shown = Robolectric.buildActivity(NumericalBarActivity.class, again.intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Once a bar is chosen, the plays row opens the numerical bar screen directly, and it
        // shows the saved name 精力.
        assertEquals("精力", ((EditText) shown.findViewById(R.id.bar_name_edittext)).getText().toString());
    }
}

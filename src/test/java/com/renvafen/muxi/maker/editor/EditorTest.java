package com.renvafen.muxi.maker.editor;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import muxi.server.StandInServer;

/**
 * 创作区：新建作品后进入第一章的创作区，添加气泡、保存，重新打开时看到保存的内容
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private Application app;

    @Before
    public void start() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
    }

    /** 新建作品 p900，程序随即打开它第一章的创作区；等章节加载完 */
    public static CreateAreaActivity openEditor(Application app) throws InterruptedException {
        CreateProjectTest.makeWork(app);
        // Creating a work starts the creation area itself, so its intent is the next started
        // activity recorded on the application.
        return open(shadowOf(app).getNextStartedActivity());
    }

    public static CreateAreaActivity open(Intent started) throws InterruptedException {
        assertEquals(CreateAreaActivity.class.getName(), started.getComponent().getClassName());
        CreateAreaActivity editor = Robolectric.buildActivity(CreateAreaActivity.class, started).setup().get();
        // Loading ends when cmdList is set and the loading overlay is gone. Tests that touch
        // bubbles earlier would find an empty list.
        waitUntil(() -> editor.cmdList != null && editor.findViewById(R.id.muxi_common_loading_framelayout).getVisibility() == View.GONE);
        return editor;
    }

    /** 底部“+”打开核心事件框，点其中一项 */
    public static void addCoreEvent(CreateAreaActivity editor, String label) {
        editor.findViewById(R.id.bottom_right_layout_rl).performClick();
        ViewGroup slots = ShadowDialog.getLatestDialog().findViewById(R.id.core_event_slots_ll);
        for (int i = 0; i < slots.getChildCount(); i++) {
            // Matching on the slot text keeps callers independent of slot order. A missing label
            // fails with an AssertionError.
            if (label.contentEquals(((TextView) slots.getChildAt(i)).getText())) {
                slots.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** 服务器上该章节的文件 */
    public static String pushedChapter(CreateAreaActivity editor) {
        // Fetches chapter_<id>.bin for the editor's project with the maker token and the app's web
        // config, then turns the data into a string. Tests poll it, since saving is asynchronous.
        return new Gson().toJson(new StructureRepository().fetchStructureList(
                Collections.singletonList("chapter_" + editor.chapterId + ".bin"), editor.projectId, "tk-maker",
                BaseApplication.getInstance().getWebConfig()).getData());
    }

    /** 文字选项：添加、保存后重新打开可见，再从它的功能条删除 */
    @Test
    public void textOptionsAreSavedShownOnReopeningAndDeletedFromTheirFunctionBar() throws Exception {
        CreateAreaActivity editor = openEditor(app);
        Intent opened = editor.getIntent();
        addCoreEvent(editor, "文字选项");
        Dialog options = ShadowDialog.getLatestDialog();
        ((EditText) options.findViewById(R.id.text_option_first_et)).setText("推门");
        ((EditText) options.findViewById(R.id.text_option_second_et)).setText("离开");
        options.findViewById(R.id.text_option_confirm_tv).performClick();
        editor.findViewById(R.id.save_iv).performClick();
        waitUntil(() -> pushedChapter(editor).contains("离开"));

        CreateAreaActivity reopened = open(opened);
        BubbleBean bubble = reopened.cmdList.bubbles.get(0);
        // A text option bubble reads back as show type 6, with the first choice's title kept.
        assertEquals(6, bubble.getShowType());
        assertEquals("推门", bubble.mOptionsBean.optionsItemBeanList.get(0).title);

        RecyclerView bubbles = reopened.findViewById(R.id.bubble_rv);
        // The delete goes through the option's more button, the popup's delete entry and a confirm
        // dialog. Only after the confirm is the list empty.
        bubbles.findViewById(R.id.qc_maker_create_text_more_tv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_options_positive_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reopened.cmdList.bubbles.isEmpty());
        reopened.findViewById(R.id.save_iv).performClick();
        // The second save must remove the option from the server file too, so the poll waits for
        // 离开 to vanish.
        waitUntil(() -> !pushedChapter(reopened).contains("离开"));
    }
}

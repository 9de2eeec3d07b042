package com.renvafen.muxi.maker.editor;

import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.FirstValueSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import muxi.server.StandInServer;

/**
 * 插入数值：旁白编辑行点“插入值”→数值项，在选择页新建数值项并确定，旁白里插入它；保存的章节文字带着数值标记
 */
@RunWith(RobolectricTestRunner.class)
public class InsertValueTest {

    @Test
    public void valueMadeInThePickerIsInsertedIntoAnAsideAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        CreateProjectTest.signIn();
        CreateAreaActivity editor = EditorTest.openEditor(app);

        DialogueTest.roleBar(editor, 1, R.id.aside_event_tv).performClick();
        RecyclerView bubbles = editor.findViewById(R.id.bubble_rv);
        ShadowLooper.idleMainLooper();
        EditText msg = bubbles.findViewById(R.id.bubble_msg_et);
        msg.setText("今天的心情");
        msg.setSelection(msg.length());
        insertNewValue(editor, bubbles, "心情");
        bubbles.findViewById(R.id.sure_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("今天的心情#v[0]", editor.cmdList.bubbles.get(0).cg.msg);
        editor.findViewById(R.id.save_iv).performClick();
        waitUntil(() -> EditorTest.pushedChapter(editor).contains("今天的心情#v[0]"));

        // 作品已有数值时，另一条旁白里再新建一个：列在选择页里，插入为 #v[1]
        DialogueTest.roleBar(editor, 1, R.id.aside_event_tv).performClick();
        ShadowLooper.idleMainLooper();
        msg = bubbles.findViewById(R.id.bubble_msg_et);
        msg.setText("勇气");
        msg.setSelection(msg.length());
        insertNewValue(editor, bubbles, "勇气");
        bubbles.findViewById(R.id.sure_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("勇气#v[1]", editor.cmdList.bubbles.get(1).cg.msg);
        editor.findViewById(R.id.save_iv).performClick();
        waitUntil(() -> EditorTest.pushedChapter(editor).contains("勇气#v[1]"));
    }

    /** 编辑行“插入值”→数值项，选择页里新建数值项 name 并确定 */
    private static void insertNewValue(CreateAreaActivity editor, RecyclerView bubbles, String name) throws Exception {
        bubbles.findViewById(R.id.insert_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.values).performClick();

        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        FirstValueSelectActivity picker = DialogueTest.opened(started, FirstValueSelectActivity.class);
        picker.findViewById(R.id.qc_maker_create_new_custom_value).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.qc_maker_role_copy_et)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.qc_maker_role_copy_cancel_tv).performClick();
        ShadowLooper.idleMainLooper();
        List<String> shown = texts(picker.findViewById(R.id.qc_maker_createArea_firstSelect_numeric_rl), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains(name));
        picker.findViewById(R.id.qc_maker_createArea_firstSelect_confirm_tv).performClick();
        waitUntil(picker::isFinishing);
        DialogueTest.answer(editor, started, picker);
    }
}

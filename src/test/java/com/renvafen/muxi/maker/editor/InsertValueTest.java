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

        // The first custom value in the project gets index 0, so the aside is expected to save as
        // its text followed by #v[0].
        asideWithNewValue(editor, 0, "今天的心情", "心情", "今天的心情#v[0]");
        // 作品已有数值时，另一条旁白里再新建一个：列在选择页里，插入为 #v[1]
        asideWithNewValue(editor, 1, "勇气", "勇气", "勇气#v[1]");
    }

    /** 角色栏加一条旁白（第 position 条），写 text，插入新建的数值项 value，确定并保存：章节文件里是 saved */
    private static void asideWithNewValue(CreateAreaActivity editor, int position, String text, String value, String saved)
            throws Exception {
        // Clicking the aside entry in the role bar adds a bubble with its editing row. Idling the
        // main looper lets the list bind that row before the edit box is looked up in it.
        DialogueTest.roleBar(editor, 1, R.id.aside_event_tv).performClick();
        RecyclerView bubbles = editor.findViewById(R.id.bubble_rv);
        ShadowLooper.idleMainLooper();
        EditText msg = bubbles.findViewById(R.id.bubble_msg_et);
        msg.setText(text);
        // The cursor is moved to the end so the tag is inserted after the typed text, giving
        // "今天的心情#v[0]" rather than the tag first.
        msg.setSelection(msg.length());
        insertNewValue(editor, bubbles, value);
        bubbles.findViewById(R.id.sure_bt).performClick();
        ShadowLooper.idleMainLooper();
        // The bubble at this position already holds the message in saved form, with the tag
        // instead of the value name, before any save.
        assertEquals(saved, editor.cmdList.bubbles.get(position).cg.msg);
        editor.findViewById(R.id.save_iv).performClick();
        // Saving runs in the background, so the test polls the chapter pushed to the server until
        // it contains the tagged text.
        waitUntil(() -> EditorTest.pushedChapter(editor).contains(saved));
    }

    /** 编辑行“插入值”→数值项，选择页里新建数值项 name 并确定 */
    private static void insertNewValue(CreateAreaActivity editor, RecyclerView bubbles, String name) throws Exception {
        bubbles.findViewById(R.id.insert_value).performClick();
        // The insert menu opens as a dialog, and its values entry starts the picker for a result
        // instead of inserting anything directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.values).performClick();

        // The intent the editor started is read from its shadow. DialogueTest.opened then builds
        // the picker from that intent.
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        FirstValueSelectActivity picker = DialogueTest.opened(started, FirstValueSelectActivity.class);
        picker.findViewById(R.id.qc_maker_create_new_custom_value).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.qc_maker_role_copy_et)).setText(name);
        // The name is typed into the new-value dialog, which is closed with its cancel_tv button.
        // After a looper idle the name must appear in the numeric list, so this click is what adds
        // the value.
        ShadowDialog.getLatestDialog().findViewById(R.id.qc_maker_role_copy_cancel_tv).performClick();
        ShadowLooper.idleMainLooper();
        List<String> shown = texts(picker.findViewById(R.id.qc_maker_createArea_firstSelect_numeric_rl), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains(name));
        picker.findViewById(R.id.qc_maker_createArea_firstSelect_confirm_tv).performClick();
        // The picker sets its result code and intent as it finishes. The test waits for that
        // before handing the result back to the editor.
        waitUntil(picker::isFinishing);
        DialogueTest.answer(editor, started, picker);
    }
}

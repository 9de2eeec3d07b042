/*
 * Checks the input type choice of an aside's editing row. The test types text, then picks the
 * special value input from the popup. The edit box must then take no keyboard input, keep the
 * typed text, and show a toast when clicked.
 */
package com.renvafen.muxi.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.EditText;

import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import muxi.server.StandInServer;

/**
 * 输入方式：旁白编辑行的输入方式弹窗选特殊值输入后，文字框不再接键盘输入，点它提示特殊值弹窗；已写的文字留着
 */
@RunWith(RobolectricTestRunner.class)
public class InputTypeTest {

    @Test
    public void specialValueInputStopsTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        CreateProjectTest.signIn();
        CreateAreaActivity editor = EditorTest.openEditor(app);

        // Position 1 of the role bar is the aside slot, and clicking it adds an aside bubble in
        // editing state.
        DialogueTest.roleBar(editor, 1, R.id.aside_event_tv).performClick();
        RecyclerView bubbles = editor.findViewById(R.id.bubble_rv);
        ShadowLooper.idleMainLooper();
        ((EditText) bubbles.findViewById(R.id.bubble_msg_et)).setText("夜深了");
        bubbles.findViewById(R.id.input_type_iv).performClick();
        // The input type choices are in a popup window, found through the application shadow;
        // te_iv is the special value choice.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.te_iv).performClick();
        ShadowLooper.idleMainLooper();

        EditText msg = bubbles.findViewById(R.id.bubble_msg_et);
        // TYPE_NULL means no keyboard input. The text typed earlier must stay, and a click must
        // raise the toast instead.
        assertEquals(InputType.TYPE_NULL, msg.getInputType());
        assertEquals("夜深了", msg.getText().toString());
        msg.performClick();
        assertEquals("弹窗出现特殊值", ShadowToast.getTextOfLatestToast());
    }
}

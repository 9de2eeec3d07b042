/*
 * Opens the string operation dialog from an aside bubble's event dialog and starts the string
 * library from it for a result. There it creates a new string and confirms it, then hands the
 * result back. It writes a value in the dialog and checks the saved set_string command for that
 * value.
 */
package com.renvafen.muxi.maker.events;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.money.AsideEventBase;
import com.renvafen.muxi.maker.stringlibrary.StringLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** 字符串操作：旁白气泡的事件弹窗 → 字符串操作弹窗，在字符串库里新建字符串“天气”选中，写入“晴天”确定，保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class StringEventTest extends AsideEventBase {
    @Test
    public void stringCreatedInTheLibraryIsSetAndSaved() throws Exception {
        asideEvent(R.string.string_operate);
        View operate = ShadowDialog.getLatestDialog().findViewById(R.id.sure_operate).getRootView();
        operate.findViewById(R.id.string_name).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        StringLibraryActivity strings = opened(started, StringLibraryActivity.class);
        strings.findViewById(R.id.create_new_string).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.string_name)).setText("天气");
        // The new string is named in the newest dialog and committed with term_sure, and
        // confirm_tv then returns it as the library's result.
        ShadowDialog.getLatestDialog().findViewById(R.id.term_sure).performClick();
        strings.findViewById(R.id.confirm_tv).performClick();
        waitUntil(strings::isFinishing);
        answer(started, strings);
        // Once the result is handed back, the dialog's label shows the string's numbered name, for
        // example "字符串000: 天气" for the first string.
        assertEquals("字符串000: 天气", ((TextView) operate.findViewById(R.id.string_name)).getText().toString());

        ((EditText) operate.findViewById(R.id.string_content)).setText("晴天");
        operate.findViewById(R.id.sure_operate).performClick();
        String chapter = saved("\"cmd_key\":\"set_string\"");
        // The written text is expected in the saved command as c_value.
        assertTrue(chapter, chapter.contains("\"c_value\":\"晴天\""));
    }
}

/*
 * Adds a screen shake event and opens its settings screen for a result. It taps a common shake,
 * confirms, hands the result back, confirms the sheet and checks the saved chapter for the shake's
 * distance.
 */
package com.renvafen.muxi.maker.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 屏幕震动：震动弹窗进入设置页选常用震动，保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class ShakeEventTest extends EventEditorBase {
    @Test
    public void shakePickedOnItsSettingScreenIsSaved() throws Exception {
        addEvent(R.string.show_shake);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.shake_jump_select_ll).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        ShowShakeSetActivity set = opened(started, ShowShakeSetActivity.class);
        // Idling binds the common shakes list so tap can find the text.
        ShadowLooper.idleMainLooper();
        assertTrue(tap(set.findViewById(R.id.show_shake_often_rv), "剧烈震动"));
        set.findViewById(R.id.show_shake_confirm_tv).performClick();
        // The settings screen must finish with result code 600001 before its result is passed to
        // the editor.
        assertEquals(600001, shadowOf(set).getResultCode());
        answer(started, set);
        sheet.findViewById(R.id.confirm_shake_tv).performClick();
        // saved waits for the command name, and the chapter must also hold max_dis 20 for the
        // tapped shake.
        assertTrue(saved("show_shake").contains("\"max_dis\":20"));
    }
}

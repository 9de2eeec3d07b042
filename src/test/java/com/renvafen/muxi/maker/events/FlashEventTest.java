/*
 * Adds a flash event, whose settings open in a separate dialog. The test taps a common flash in
 * that dialog's list, confirms, and checks that the saved chapter carries the flash's colour.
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

/** 闪屏：闪屏弹窗里选常用闪屏，保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class FlashEventTest extends EventEditorBase {
    @Test
    public void flashPickedInItsDialogIsSaved() throws Exception {
        addEvent(R.string.show_flash);
        // The flash settings come up as the newest dialog, not inside the event dialog, so their
        // views are looked up there.
        View flash = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Idling binds the list items so tap can find the text.
        ShadowLooper.idleMainLooper();
        assertTrue(tap(flash.findViewById(R.id.show_flash_often_rv), "黑闪"));
        flash.findViewById(R.id.show_flash_confirm_tv).performClick();
        // saved waits for the command name, and the returned chapter must also contain the colour
        // #000000 stored for the tapped flash.
        assertTrue(saved("show_flash").contains("#000000"));
    }
}

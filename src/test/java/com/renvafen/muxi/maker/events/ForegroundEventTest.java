/*
 * Adds a foreground event, picks a library image in its panel, chooses the one-second fade-in and
 * checks the saved chapter for the change_fg command and its timing.
 */
package com.renvafen.muxi.maker.events;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renvafen.muxi.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 前景：事件弹窗的前景面板里从素材库选前景，显示时淡入1秒，确定，保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundEventTest extends EventEditorBase {
    @Test
    public void foregroundFadingInOneSecondIsSaved() throws Exception {
        View panel = addEvent(R.string.qc_create_fg).getRootView();
        panel.findViewById(R.id.event_fg_iv).performClick();
        pick("窗花");
        panel.findViewById(R.id.fg_fade_in_1_second).performClick();
        panel.findViewById(R.id.sure_add_fg_tv).performClick();
        // The resource id is matched together with its quoted key, so only the exact res_id pair
        // counts.
        String chapter = saved("\"res_id\":\"fgImg_51\"");
        // The one-second fade-in is expected to be stored as animation 1000 followed directly by
        // status 1.
        assertTrue(chapter, chapter.contains("\"cmd_key\":\"change_fg\"") && chapter.contains("\"animation\":1000,\"status\":1"));
    }
}

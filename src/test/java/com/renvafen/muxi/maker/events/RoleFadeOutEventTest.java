/*
 * Adds a role exit event, clicks the centre option in its dialog and checks that the saved command
 * carries status 1 in its argv.
 */
package com.renvafen.muxi.maker.events;

import static org.junit.Assert.assertTrue;

import com.renvafen.muxi.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 角色退场：半身像章节的事件弹窗才有它，退场弹窗里点“中间”，保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class RoleFadeOutEventTest extends EventEditorBase {
    @Test
    public void centreRoleFadeOutIsSaved() throws Exception {
        addEvent(R.string.qc_role_back);
        // The exit options appear in the newest dialog, and clicking the centre option commits the
        // event without a separate confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.role_fade_out_center_tv).performClick();
        String chapter = saved("\"cmd_key\":\"role_fade_out\"");
        assertTrue(chapter, chapter.contains("\"argv\":{\"status\":1}"));
    }
}

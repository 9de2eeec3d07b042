/*
 * Adds a chapter-jump event to a narration bubble. The jump dialog entry must start the jump-end
 * screen under request code 10009. There the test opens the chapter picker, selects a chapter and
 * confirms. The screen's result goes back to the editor, and the saved chapter must hold a
 * switch_end_list command whose first sequence entry carries the editor's chapter id.
 */
package com.renvafen.muxi.maker.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.jumpendset.JumpEndSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/** 章节跳转：旁白气泡的事件弹窗 → 跳转设置页选章节，回到气泡上，保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class JumpEventTest extends AsideEventBase {
    @Test
    public void chapterPickedOnTheJumpScreenIsSavedOnTheBubble() throws Exception {
        asideEvent(R.string.qc_jump_chapter);
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10009, started.requestCode);
        JumpEndSetActivity jump = opened(started, JumpEndSetActivity.class);
        jump.findViewById(R.id.qc_maker_createArea_jumpEnd_select_tv).performClick();
        ShadowLooper.idleMainLooper();
        // assertTrue requires that an item showing 选择 was found in the chapter list.
        assertTrue(tap(jump.findViewById(R.id.qc_maker_createArea_jumpEnd_chapterSelect_rv), "选择"));
        jump.findViewById(R.id.qc_maker_createArea_jumpEnd_confirm_tvLL).performClick();
        answer(started, jump);
        // saved is given text that the chapter must contain, and the returned chapter text is then
        // searched for the jump target.
        String chapter = saved("\"cmd_key\":\"switch_end_list\"");
        assertTrue(chapter, chapter.contains("\"sequence_list\":[{\"argv\":{\"id\":\"" + editor.chapterId + "\"}"));
    }
}

/*
 * Adds a background event and picks a library background in its panel. It then opens the dynamic
 * background screen for a result, taps a common move, confirms and hands the result back to the
 * editor. Finally it confirms the panel and checks the saved chapter for the move's values.
 */
package com.renvafen.muxi.maker.events;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.DynamicBgSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** 背景变化：事件弹窗的背景面板里从素材库选动态背景，在动态背景页选常用移动，保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class BgChangeEventTest extends EventEditorBase {
    @Test
    public void dynamicBackgroundMovedOnItsScreenIsSaved() throws Exception {
        View panel = addEvent(R.string.qc_create_bg).getRootView();
        panel.findViewById(R.id.dynamic_bg_pic_iv).performClick();
        pick("海边");
        panel.findViewById(R.id.dynamic_bg_add_anim_select_ll).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        DynamicBgSetActivity set = opened(started, DynamicBgSetActivity.class);
        RecyclerView often = set.findViewById(R.id.dynamic_bg_often_rv);
        // The common moves list fills asynchronously. tap returns false until a clickable view
        // with this text exists, so the wait retries it.
        waitUntil(() -> tap(often, "向左移动"));
        set.findViewById(R.id.sure_dynamic_bg_set_tv).performClick();
        // The result code is checked before it is handed back, so a screen that finished with
        // another code fails here instead of later in the chapter check.
        assertEquals(60006, shadowOf(set).getResultCode());
        answer(started, set);
        panel.findViewById(R.id.sure_add_bg_tv).performClick();
        // saved waits for the background's resource id. The chapter is then expected to hold the
        // often_index and move_direction that the tapped move stores.
        String chapter = saved("bgAnimation_41");
        assertTrue(chapter, chapter.contains("\"often_index\":1") && chapter.contains("\"move_direction\":3"));
    }
}

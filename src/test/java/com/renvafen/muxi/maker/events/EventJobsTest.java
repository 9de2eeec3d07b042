/*
 * Adds a background music event through the "+" sheet, opens the library from the dialog's add
 * button, picks a track, confirms and saves. The only check is saved's wait for the chapter to
 * contain the picked track's resource id.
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

/** 背景音乐：事件弹窗里从素材库选音乐，保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest extends EventEditorBase {
    @Test
    public void musicPickedInTheLibraryIsSavedOnTheEventBubble() throws Exception {
        AdditionEventDialog dialog = addEvent(R.string.qc_create_music);
        // This click starts the material library from the editor, which is where pick looks for
        // it.
        dialog.getRootView().findViewById(R.id.music_add_iv).performClick();
        pick("雨夜");
        dialog.getRootView().findViewById(R.id.sure_add_music_tv).performClick();
        // saved clicks save and polls until the chapter from the server contains this resource id.
        saved("bgMusic_31");
    }
}

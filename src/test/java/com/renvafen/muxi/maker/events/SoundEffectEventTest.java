/*
 * Robolectric tests of the sound-effect event in the maker's editor, using the editor, app,
 * addEvent, pick and saved members of EventEditorBase. An effect is added from the material
 * library and saved. It is then opened again from its bubble's function bar, changed and
 * confirmed, and the bubble must still hold one command. Last, it is deleted from the bar and the
 * pushed chapter is checked to no longer contain it. funBar opens the bar by clicking the bubble
 * rows and then clicks one item in the latest popup window.
 */
package com.renvafen.muxi.maker.events;

import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig.PlayMusicV1Bean.OftenBean.FadeBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.adapter.holder.BubbleEventHolder;
import com.renvafen.muxi.maker.editor.EditorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** 音效：素材库选音效后保存；在事件气泡上再设一次音效是替换不是叠加；从气泡的功能条删除后章节文件不再带它 */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectEventTest extends EventEditorBase {
    /** 点事件气泡，在它的功能条上点一项 */
    private void funBar(int item) {
        // Clicks every laid-out row whose holder is a BubbleEventHolder; the popup used afterwards
        // is the latest one, opened by the last bubble clicked.
        RecyclerView bubbles = editor.findViewById(R.id.bubble_rv);
        // Idling lets the bubble list lay out its rows before they are searched.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            if (bubbles.getChildViewHolder(bubbles.getChildAt(i)) instanceof BubbleEventHolder) {
                bubbles.getChildAt(i).performClick();
            }
        }
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void soundEffectSavedReplacedOnItsBubbleAndDeleted() throws Exception {
        View panel = addEvent(R.string.qc_create_audio).getRootView();
        panel.findViewById(R.id.music_add_iv).performClick();
        pick("钟声");
        panel.findViewById(R.id.sure_add_music_tv).performClick();
        saved("bgEffect_32");

        funBar(R.id.edit_tv);
        View again = editor.additionalEventsDialog.getRootView();
        // Removing the music and confirming replaces the command: one command stays, with status
        // 0.
        again.findViewById(R.id.remove_music_RRL).performClick();
        again.findViewById(R.id.sure_add_music_tv).performClick();
        List<BaseEvent> cmds = editor.cmdList.bubbles.get(0).bubbleMsg.cmds;
        assertEquals(1, cmds.size());
        assertEquals(0, ((PlaySeV1) cmds.get(0)).v.status);

        funBar(R.id.delete_tv);
        // The delete item asks for confirmation; confirming empties the bubble list.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_options_positive_tv).performClick();
        assertTrue(editor.cmdList.bubbles.isEmpty());
        editor.findViewById(R.id.save_iv).performClick();
        // Saving pushes the chapter, which is polled until the PlaySeV1 function name no longer
        // appears in it.
        waitUntil(() -> !EditorTest.pushedChapter(editor).contains(PlaySeV1.PLAY_SEV1_FUNC_NAME));
    }

    /** 音效的淡入项取自音效的配置（服务器下发的音效淡入项与音乐的不同），事件气泡上写的是它 */
    @Test
    public void soundEffectBubbleNamesItsOwnFadeIn() throws Exception {
        // Waits for the sound-effect fade-in options to arrive before replacing the first one.
        waitUntil(() -> !QcMakerConstant.createAreaEventConfig.getPlaySeV1Bean().getOften().getFadeIn().isEmpty());
        // The first fade-in gets its own title so the bubble label shows which configuration it
        // came from.
        QcMakerConstant.createAreaEventConfig.getPlaySeV1Bean().getOften().getFadeIn().set(0, new Gson().fromJson("{\"index\":0,\"title\":\"音效直入\",\"time\":\"0\",\"volume\":\"100\"}", FadeBean.class));
        View panel = addEvent(R.string.qc_create_audio).getRootView();
        panel.findViewById(R.id.music_add_iv).performClick();
        pick("钟声");
        panel.findViewById(R.id.sure_add_music_tv).performClick();
        ShadowLooper.idleMainLooper();
        List<String> shown = texts(editor.findViewById(R.id.bubble_rv), new ArrayList<>());
        // The bubble text is the fade-in title in full-width parentheses followed by the effect's
        // name.
        assertTrue(shown.toString(), shown.contains("（音效直入）钟声"));
    }
}

/*
 * Builds on AsideEventBase for the editor, app and the layout, tap and saved steps. It adds a
 * simple show bubble, picks an animation, fills its duration in the template dialog and checks the
 * saved command for the animation name and time.
 */
package com.renvafen.muxi.maker.events;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.editor.EditorTest;
import com.renvafen.muxi.maker.money.AsideEventBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 简单演出：底部“+” → 简单演出，动画选择弹窗里点“角色入场”，模板弹窗里持续时间填2秒确定，演出气泡保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class SimpleShowTest extends AsideEventBase {
    @Test
    public void animationPickedAndSetInItsTemplateIsSaved() throws Exception {
        EditorTest.addCoreEvent(editor, app.getString(R.string.simple_performance));
        // The animation list lives in the newest dialog and is passed through layout before tap
        // searches it.
        RecyclerView animations = layout(ShadowDialog.getLatestDialog().findViewById(R.id.animation_recycler));
        assertTrue(tap(animations, "角色入场"));
        // The template dialog is reached through its confirm button's root view, which holds the
        // parameter list.
        View template = ShadowDialog.getLatestDialog().findViewById(R.id.sure_add_animation).getRootView();
        RecyclerView params = layout(template.findViewById(R.id.animation_param_recycler));
        ((EditText) params.findViewById(R.id.animation_param_value)).setText("2");
        template.findViewById(R.id.sure_add_animation).performClick();
        String chapter = saved("\"cmd_key\":\"simple_show\"");
        assertTrue(chapter, chapter.contains("\"name\":\"角色入场\"") && chapter.contains("\"values\":{\"time\":\"2\"}"));
    }
}

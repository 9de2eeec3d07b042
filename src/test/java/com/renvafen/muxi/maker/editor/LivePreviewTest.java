package com.renvafen.muxi.maker.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.intime.RealTimePreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import muxi.server.StandInServer;

/**
 * 依时预览：章节打开时预览窗载入预览页；写好一条旁白后，预览跳到这条气泡（previewChangeSId 带着它的 sid、iid）
 */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewTest {

    @Test
    public void previewMovesToTheBubbleJustWritten() throws Exception {
        StandInServer.start();
        CreateProjectTest.signIn();
        CreateAreaActivity editor = EditorTest.openEditor(RuntimeEnvironment.getApplication());
        RealTimePreView preview = editor.findViewById(R.id.in_time_preview);
        assertTrue(preview.getWebview() != null);

        DialogueTest.aside(editor, "风起了");
        BubbleBean bubble = editor.cmdList.bubbles.get(0);
        // The shadow records only the most recent load, so the javascript: call made for the new
        // bubble must be the last thing loaded.
        String shown = shadowOf((WebView) preview.getWebview().getView()).getLastLoadedUrl();
        // Both ids are matched as JSON string pairs, for example "s_id":"<sid>", so a bare number
        // elsewhere in the call cannot satisfy the check.
        assertTrue(shown, shown.startsWith("javascript:previewChangeSId(") && shown.contains("\"s_id\":\"" + bubble.sid + "\"")
                && shown.contains("\"i_id\":\"" + bubble.iid + "\""));
    }
}

package com.renvafen.muxi.maker.editor;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import muxi.server.StandInServer;

/**
 * 创作区：新建作品后进入第一章的创作区
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private Application app;

    @Before
    public void start() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
    }

    /** 新建作品，进入它第一章的创作区，等列表加载完 */
    public static CreateAreaActivity openEditor(Application app) throws InterruptedException {
        CreateProjectTest.makeWork(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateAreaActivity.class.getName(), started.getComponent().getClassName());
        CreateAreaActivity editor = Robolectric.buildActivity(CreateAreaActivity.class, started).setup().get();
        View loading = editor.findViewById(R.id.muxi_common_loading_framelayout);
        waitUntil(() -> editor.cmdList != null);
        return editor;
    }

    @Test
    public void newWorksFirstChapterOpensInTheEditor() throws Exception {
        CreateAreaActivity editor = openEditor(app);
        assertNotNull(editor.cmdList);
    }
}

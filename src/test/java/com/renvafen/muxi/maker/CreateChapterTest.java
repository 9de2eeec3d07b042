package com.renvafen.muxi.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.StartTest;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.maker.workmanager.chaptercreate.CreateChapterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import muxi.server.StandInServer;

/**
 * 新建章节：填写章节名后保存，章节加入作品的章节列表并推送到服务器
 */
@RunWith(RobolectricTestRunner.class)
public class CreateChapterTest {

    @Test
    public void newChapterIsAddedToTheWorksChapterList() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
        QcMakerConstant.sChapterListInfo.chapterInfoBeans.clear();
        ChartperExpressionBean expression = new ChartperExpressionBean(2, "立绘", "", "", "", "");

        ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_new_chapter").withString("project_id", "p800")
                .withInt("type", 1).withSerializable("chapter_expression", expression).navigation(app);
        CreateChapterActivity create = Robolectric.buildActivity(CreateChapterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.chapter_create_name_et)).setText("第二章");
        ShadowLooper.idleMainLooper();
        create.findViewById(R.id.sure_tv).performClick();
        StartTest.waitUntil(create::isFinishing);

        assertEquals("章节创建成功", ShadowToast.getTextOfLatestToast());
        String pushed = CreateProjectTest.pushed("p800");
        assertTrue(pushed, pushed.contains("第二章"));
    }
}

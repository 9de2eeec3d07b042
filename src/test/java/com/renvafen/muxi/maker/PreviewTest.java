/*
 * Checks the chapter preview screen. A route to the preview path carries the project id, the
 * chapter id and a serialized chapter bean, and it starts the preview activity. That activity
 * loads a URL built from the server address, the signed-in token and the chapter id. It also
 * registers a JavaScript bridge named org_box, which answers the page with the chapter id and the
 * chapter's data.
 */
package com.renvafen.muxi.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.bubble.BaseBubbleGroup;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.customview.LoadingX5WebView;
import com.renvafen.muxi.maker.preview.QcMakerCreatePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 章节预览：打开预览页（设置中的服务器地址），页面经 org_box 取到本地章节
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Test
    public void previewPageIsLoadedAndFedTheChapter() {
        Application app = RuntimeEnvironment.getApplication();
        // Sign-in must come before navigation because the preview URL carries the signed-in token,
        // tk-10001 in the expected URL below.
        CreateProjectTest.signIn();
        CmdListBean chapter = new CmdListBean("p42", 1, "c9", "第一章", ChapterInfoBean.CHAPTER_NORMAL_1, 1,
                null, Collections.<String>emptyList(), null, "", "", new ArrayList<BaseBubbleGroup>(), 0, new ArrayList<BaseBubbleGroup>(), 1, 1);

        // Navigating with the application as context only records the start. The intent is then
        // taken from the application's shadow and built into a real activity with setup(), because
        // Robolectric does not launch started activities by itself.
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_area/pre").withString("project_id", "p42")
                .withString("CHAPTER_ID", "c9").withSerializable("cmd_list", chapter).navigation(app);
        QcMakerCreatePreviewActivity preview = Robolectric.buildActivity(QcMakerCreatePreviewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        LoadingX5WebView web = preview.findViewById(R.id.qc_maker_preview_web);
        assertEquals("http://127.0.0.1:18080/engine/clientpreview.html?project_id=p42&token=tk-10001&chapter_id=c9", web.getUrl());
        // The bridge is read back from the inner WebView's shadow under the name org_box. Its
        // getPreviewData for chapter_c9.bin must contain the title 第一章 given in the bean, so the
        // data comes from the chapter passed through the route.
        QcMakerCreatePreviewActivity.PreviewJsBridge bridge = (QcMakerCreatePreviewActivity.PreviewJsBridge)
                shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("org_box");
        assertEquals("c9", bridge.GetChapterId());
        assertTrue(bridge.getPreviewData("chapter_c9.bin").contains("第一章"));
    }
}

/*
 * Drives the new-chapter screen of work p800 through the chapter-form dialog: picking a form by
 * name, expanding its settings and confirming, then saving or reopening. newChapterScreen loads
 * the form templates and starts the screen through its ARouter route, whose started intent
 * Robolectric records. openForms opens the form dialog, pickForm taps a form card, and fadeIn
 * finds a fade-in radio button by its label. One test saves a 网络对话 chapter and reopens it with the
 * chapter the screen returned. The other picks 图片 colours and checks that they carry back to the
 * screen.
 */
package com.renvafen.muxi.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.StartTest;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateListBean;
import com.renvafen.muxi.maker.workmanager.chaptercreate.CreateChapterActivity;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter.ChapterExpressionAdapter;
import com.renvafen.muxi.maker.workmanager.worksinfo.presenter.WorksInfoRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import muxi.server.StandInServer;

/**
 * 新建章节：填写章节名、在章节表现弹窗里选网络对话（同侧淡入）后保存，章节加入作品的章节列表并推送到服务器；
 * 重新打开该章节，表现弹窗仍是网络对话、同侧淡入
 */
@RunWith(RobolectricTestRunner.class)
public class CreateChapterTest {

    @Test
    public void newChapterIsAddedToTheWorksChapterList() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
        // The shared static chapter list is emptied so that chapters left by earlier tests do not
        // stay in it.
        QcMakerConstant.sChapterListInfo.chapterInfoBeans.clear();
        CreateChapterActivity create = newChapterScreen(app);
        ((EditText) create.findViewById(R.id.chapter_create_name_et)).setText("第二章");

        // 章节表现: 网络对话, 展开, 同侧淡入, 确定
        Dialog form = openForms(create);
        pickForm(form, "网络对话");
        form.findViewById(R.id.message_set_expand_tv).performClick();
        ShadowLooper.idleMainLooper();
        // Once expanded for 网络对话, the dialog shows only the chat settings and the fade-in choices.
        assertOnlyChatSettingsShown(form);
        ((EditText) form.findViewById(R.id.chapter_navigation_bar_title_et)).setText("群聊");
        fadeIn(form, "同侧淡入").performClick();
        // Confirming closes the dialog and copies the choice to the screen: the form name, the
        // fade-in value and the general settings row, with the picture and talk rows hidden.
        form.findViewById(R.id.qc_maker_ui_choice_confirm_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(form.isShowing());
        assertEquals("网络对话", ((TextView) create.findViewById(R.id.expression_name_tv)).getText().toString());
        assertEquals("同侧淡入", ((TextView) create.findViewById(R.id.the_second_expression_config_value)).getText().toString());
        assertTrue(create.findViewById(R.id.expression_config_setting_layout).isShown());
        assertFalse(create.findViewById(R.id.pic_set_rl).isShown());
        assertFalse(create.findViewById(R.id.talk_set_rl).isShown());

        create.findViewById(R.id.sure_tv).performClick();
        // Saving finishes the screen; the test waits for that before checking the toast and the
        // pushed data.
        StartTest.waitUntil(create::isFinishing);

        assertEquals("章节创建成功", ShadowToast.getTextOfLatestToast());
        String pushed = CreateProjectTest.pushed("p800");
        assertTrue(pushed, pushed.contains("第二章"));
        // The form settings reach the pushed data as escaped JSON, so backslashes are removed
        // before looking for chat_style 1.
        assertTrue(pushed, pushed.replace("\\", "").contains("\"chat_style\":1"));

        // the chapter reopened as the chapter list opens it: its form dialog shows 同侧淡入 checked
        ChapterInfoBean made = (ChapterInfoBean) shadowOf(create).getResultIntent().getSerializableExtra("chapter");
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_new_chapter").withString("project_id", "p800")
                .withInt("type", made.chapterType).withSerializable("chapter", made).navigation(app);
        CreateChapterActivity modify = Robolectric.buildActivity(CreateChapterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        form = openForms(modify);
        assertTrue(fadeIn(form, "同侧淡入").isChecked());
        // The navigation-bar title typed before saving is restored too.
        assertEquals("群聊", ((EditText) form.findViewById(R.id.chapter_navigation_bar_title_et)).getText().toString());
        form.findViewById(R.id.message_set_expand_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertOnlyChatSettingsShown(form);
        // Expanding again keeps the same chat-only layout and the same fade-in choice.
        assertTrue(fadeIn(form, "同侧淡入").isChecked());
    }

    /** 新建章节：图片表现展开后在对话颜色列表里选的颜色显示在该行，确定后新建章节页的图片设置也显示它 */
    @Test
    public void picturesTalkColorPickedShowsOnTheNewChapterScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
        CreateChapterActivity create = newChapterScreen(app);

        // 章节表现: 图片, 展开, 对话颜色: the stand-in's two colours, the second picked, 确定
        Dialog form = openForms(create);
        pickForm(form, "图片");
        form.findViewById(R.id.message_set_expand_tv).performClick();
        ShadowLooper.idleMainLooper();
        // For 图片, the picture settings block is the one that expands.
        assertTrue(form.findViewById(R.id.chapter_pic_setting_ll).isShown());
        form.findViewById(R.id.chapter_pic_talk_color_rl).performClick();
        Dialog colors = ShadowDialog.getLatestDialog();
        RecyclerView list = colors.findViewById(R.id.pic_color_set_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        // Tapping the swatch at position 1 closes the colour dialog and paints the talk-colour
        // view.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.color_select_iv).performClick();
        assertFalse(colors.isShowing());
        assertEquals(Color.parseColor("#354168"), color(form.findViewById(R.id.chapter_pic_talk_color_view)));
        // 旁白颜色 #ACACB6 leaves the talk colour as it was, and folding and unfolding keeps both
        form.findViewById(R.id.chapter_pic_aside_color_rl).performClick();
        list = ShadowDialog.getLatestDialog().findViewById(R.id.pic_color_set_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.color_select_iv).performClick();
        form.findViewById(R.id.message_set_expand_tv).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.message_set_expand_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.parseColor("#ACACB6"), color(form.findViewById(R.id.chapter_pic_aside_color_view)));
        assertEquals(Color.parseColor("#354168"), color(form.findViewById(R.id.chapter_pic_talk_color_view)));
        form.findViewById(R.id.qc_maker_ui_choice_confirm_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("图片", ((TextView) create.findViewById(R.id.expression_name_tv)).getText().toString());
        // After confirming, the new-chapter screen shows the picture settings row with both picked
        // colours.
        assertTrue(create.findViewById(R.id.pic_set_rl).isShown());
        assertEquals(Color.parseColor("#354168"), color(create.findViewById(R.id.pic_talk_color_iv)));
        assertEquals(Color.parseColor("#ACACB6"), color(create.findViewById(R.id.pic_aside_color_iv)));
    }

    /**
     * Reads the fill colour of a swatch whose background is a GradientDrawable. getColor returns a
     * ColorStateList, and its default colour is the one compared.
     */
    private static int color(View swatch) {
        return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
    }

    /** The new chapter screen of work p800, opened on 半身像 with the forms that the work manager loads on opening */
    private static CreateChapterActivity newChapterScreen(Application app) {
        // The templates are fetched first with the signed-in token so that the form dialog has
        // forms to list.
        new WorksInfoRepository().fetchExpressionTemplates(new WorksTemplateListBean(), BaseApplication.getInstance().getUserInfo().token);
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_new_chapter").withString("project_id", "p800")
                .withInt("type", 1).withSerializable("chapter_expression", new ChartperExpressionBean(2, "半身像", "", "", "", "")).navigation(app);
        // The navigation is recorded as a started intent, which is built into the activity here
        // and taken through setup.
        return Robolectric.buildActivity(CreateChapterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void pickForm(Dialog form, String name) {
        RecyclerView forms = form.findViewById(R.id.choice_ui_style_rv);
        ChapterExpressionAdapter shown = (ChapterExpressionAdapter) forms.getAdapter();
        // at ends as the last index whose name matches, or -1 if none does.
        int at = -1;
        for (int i = 0; i < shown.getItemCount(); i++) {
            at = name.equals(shown.getItems().get(i).name) ? i : at;
        }
        forms.scrollToPosition(at); // one card a screen: the list is swiped to it, then it is tapped
        forms.measure(0, 0);
        forms.layout(0, 0, 1000, 2000);
        // After layout the holder at that position exists and its card is tapped. The looper then
        // runs the click's effects.
        forms.findViewHolderForAdapterPosition(at).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Dialog openForms(CreateChapterActivity chapter) {
        ShadowLooper.idleMainLooper(); // ButterKnife lets a view be clicked again once the main looper has run
        chapter.findViewById(R.id.muxi_chapter_expression_tv).performClick();
        ShadowLooper.idleMainLooper();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        return form;
    }

    /**
     * Returns the radio button in the fade-in group whose label matches. contentEquals compares
     * against the CharSequence text, and a missing label fails the test.
     */
    private static RadioButton fadeIn(Dialog form, String label) {
        RadioGroup ways = form.findViewById(R.id.chapter_fade_in_ways_rg);
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (label.contentEquals(((RadioButton) ways.getChildAt(i)).getText())) {
                return (RadioButton) ways.getChildAt(i);
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Only the chat form's message settings and fade-in choices may be visible; the picture, talk
     * and animation blocks must be hidden.
     */
    private static void assertOnlyChatSettingsShown(Dialog form) {
        assertTrue(form.findViewById(R.id.chapter_message_setting_ll).isShown());
        assertTrue(form.findViewById(R.id.chapter_fade_in_ways_rg).isShown());
        assertFalse(form.findViewById(R.id.chapter_pic_setting_ll).isShown());
        assertFalse(form.findViewById(R.id.chapter_talk_setting_ll).isShown());
        assertFalse(form.findViewById(R.id.animation_layout).isShown());
    }
}

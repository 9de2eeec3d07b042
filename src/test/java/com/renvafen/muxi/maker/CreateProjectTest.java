/*
 * Drives the create-work screen in Robolectric and checks what a new work leaves behind. Each test
 * starts StandInServer and signs in. It opens CreateProjectActivity through its ARouter route,
 * fills the name and the dialogs, taps save and waits for the screen to finish. Results are read
 * from the toast, from the server's recorded request lines, from the newest directory under the
 * base path, and from the structure list fetched back by pushed. EndSettingTest and ManageWorkTest
 * reuse the static helpers, and made has to be called right after makeWork to name the work that
 * was just built.
 */
package com.renvafen.muxi.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.login.LoginTest;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.createproject.CreateProjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import muxi.server.StandInServer;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;

/**
 * 创建作品：从作品列表的路由打开，填写作品名、选择表现形式后生成作品
 */
@RunWith(RobolectricTestRunner.class)
public class CreateProjectTest {
    /**
     * Request line matched exactly against the entries in server.requests; builds() counts its
     * occurrences.
     */
    private static final String BUILD = "POST /tool/v1/project/buildNewProject";
    private StandInServer server;
    private Application app;

    @Before
    public void start() {
        // The instance is kept so builds() can read its request log; signIn starts the server
        // again and discards that result.
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Signing in must come first, because pushed reads the signed-in user's token from
        // BaseApplication.
        signIn();
    }

    /** 新用户从“我的”页经登录页登录（手机号、验证码，令牌 tk-10001） */
    public static void signIn() {
        StandInServer.start();
        try {
            LoginTest.signInFromTheMeTab(RuntimeEnvironment.getApplication());
        } catch (InterruptedException e) {
            // signIn declares no checked exception, so the login wait's InterruptedException is
            // rethrown unchecked and callers such as this @Before need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** 服务器上该作品的结构（与应用读取时相同） */
    static String pushed(String projectId) {
        // Fetches only the chapterinfo.bin structure, with the current user's token and web
        // config, and serializes its data with Gson for substring checks. Structure content nested
        // as text comes out with escaped quotes, which is why callers match \" sequences or strip
        // the backslashes.
        return new Gson().toJson(new StructureRepository().fetchStructureList(Collections.singletonList("chapterinfo.bin"),
                projectId, BaseApplication.getInstance().getUserInfo().token, BaseApplication.getInstance().getWebConfig()).getData());
    }

    /** 作品列表打开创建页的路由 */
    public static <T extends Activity> T open(Application app, String path, Class<T> screen) {
        // Under Robolectric, navigation does not launch anything. The intent is queued on the
        // shadow application, checked against the expected class, and then built and taken through
        // setup by hand.
        ARouter.getInstance().build(path).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private CreateProjectActivity openLoaded() throws InterruptedException {
        return openLoaded(app);
    }

    public static CreateProjectActivity openLoaded(Application app) throws InterruptedException {
        CreateProjectActivity create = open(app, "/qc_maker/qingcheng/maker/createtemplate", CreateProjectActivity.class);
        TextView uiName = create.findViewById(R.id.project_ui_name_tv);
        View loading = create.findViewById(R.id.muxi_common_loading_framelayout);
        // The "经典" label together with the hidden loading overlay marks the end of the screen's
        // initial load; clicks made before that could act on an empty form.
        waitUntil(() -> "经典".contentEquals(uiName.getText()) && loading.getVisibility() == View.GONE);
        return create;
    }

    /** 用户填写作品名、选择表现形式后生成作品（每次生成一部新作品，作品号由服务器给出） */
    public static CreateProjectActivity makeWork(Application app) throws InterruptedException {
        return makeWork(app, null);
    }

    /** 同上，先在玩法弹窗里点选玩法 play */
    private static CreateProjectActivity makeWork(Application app, String play) throws InterruptedException {
        // The work name is always "雨夜". The play dialog is used only when play is given, and the
        // expression dialog is always confirmed with its default choice, which the first test
        // expects to be 立绘 and 半身像.
        CreateProjectActivity create = openLoaded(app);
        ((EditText) create.findViewById(R.id.project_name_et)).setText("雨夜");
        if (play != null) {
            create.findViewById(R.id.project_play_rl).performClick();
            find(ShadowDialog.getLatestDialog().findViewById(R.id.work_play_list_ll), play).performClick();
        }
        create.findViewById(R.id.project_express_rl).performClick();
        // Runs pending main-looper tasks so the expression dialog is the latest one before its
        // confirm button is read.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.qc_maker_ui_choice_confirm_tv).performClick();
        create.findViewById(R.id.project_save_tv).performClick();
        // Saving builds the work through the server asynchronously. The activity finishing is the
        // only completion signal used.
        waitUntil(create::isFinishing);
        return create;
    }

    /** 最近生成的作品：本地最新写入的作品目录 */
    public static String made() {
        // Keeps the directory with the greatest lastModified. With times 1000 and 2000 it picks
        // the second, and on a tie the strict > keeps the one listed first. At least one project
        // directory must exist.
        File newest = null;
        for (File project : new File(QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH).listFiles()) {
            newest = newest == null || project.lastModified() > newest.lastModified() ? project : newest;
        }
        return newest.getName();
    }

    /**
     * Scans only the direct children, each of which must be a TextView, and returns the first one
     * whose text matches. A missing text fails with an AssertionError naming it.
     */
    private static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void newWorkIsBuiltOnTheServerAndItsFilesWrittenAndPushed() throws Exception {
        CreateProjectActivity create = makeWork(app);
        assertEquals("立绘", ((TextView) create.findViewById(R.id.project_play_name_tv)).getText().toString());
        assertEquals("半身像", ((TextView) create.findViewById(R.id.project_express_name_tv)).getText().toString());

        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // At least one buildNewProject request line must have been recorded.
        assertTrue(builds() > 0);
        String id = made();
        String project = QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH + id + "/";
        assertTrue(new File(project, "chapterinfo.bin").exists());
        assertTrue(new File(project, "rolelist.bin").exists());
        String pushed = pushed(id);
        assertTrue(pushed, pushed.contains("\"structureName\":\"chapterinfo.bin\""));
        assertTrue(pushed, pushed.contains("第一章"));
    }

    @Test
    public void twoWorksGetTheirOwnProjectsAndMyWorksListsBoth() throws Exception {
        makeWork(app);
        String first = made();
        makeWork(app);
        // Each save makes its own project directory, and the earlier work's chapter stays on the
        // server after the second build.
        assertNotEquals(first, made());
        assertTrue(pushed(first).contains("第一章"));

        // Drains the intents queued by each save so that later reads of started activities see
        // only new ones.
        while (shadowOf(app).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper(); // 生成后打开的创作区
        }
        QcMainActivity main = startMuxi(app);
        main.bottomNavigationBar.selectTab(2);
        // Waits for exactly two rows. Both works are named "雨夜", so the row-1 check below holds
        // for either one.
        waitUntil(() -> main.findViewById(R.id.create_rv) != null && ((RecyclerView) main.findViewById(R.id.create_rv)).getChildCount() == 2);
        RecyclerView list = main.findViewById(R.id.create_rv);
        assertEquals("雨夜", texts(list.getChildAt(1), new ArrayList<>()).get(0));
    }

    @Test
    public void aWorkWithTheDialoguePlayTakesItsMoneyValuesAndIsCreated() throws Exception {
        CreateProjectActivity create = makeWork(app, "对话");
        assertEquals("对话", ((TextView) create.findViewById(R.id.project_play_name_tv)).getText().toString());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // Choosing the dialogue play fills the shared static QcMakerConstant.sValuesBean, whose
        // upper money limit must read 99999.
        assertEquals("99999", QcMakerConstant.sValuesBean.getUpLimitMoney());
    }

    @Test
    public void emptyWorkNameIsRefused() throws Exception {
        CreateProjectActivity create = openLoaded();
        int builds = builds();
        create.findViewById(R.id.project_save_tv).performClick();

        assertEquals("请填写作品名称", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // With an empty name, the toast asks for a name, the screen stays open and no build
        // request is added.
        assertEquals(builds, builds());
    }

    /** the stand-in's thread adds to its list: count on a copy */
    private int builds() {
        // Compares whole request lines, so only exact "POST /tool/v1/project/buildNewProject"
        // entries count.
        return Collections.frequency(new ArrayList<>(server.requests), BUILD);
    }
}

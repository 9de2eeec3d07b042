package com.renvafen.muxi.maker.events;

import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.detail.DetailTest;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.ShowShakeSetActivity;
import com.renvafen.muxi.maker.editor.EditorTest;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import muxi.server.StandInServer;

/**
 * 附加事件测试的共同步骤（每类一个 JVM：前一个测试的创作区后台任务不影响下一个）。附加事件：在创作区底部“+”添加事件气泡，在事件弹窗及其打开的页面里设置事件；保存后章节文件带着事件
 */
public abstract class EventEditorBase {
    /**
     * Both fields are reassigned before every test, so each test works with a freshly opened
     * editor.
     */
    protected Application app;
    protected CreateAreaActivity editor;

    @Before
    public void openEditor() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
        DetailTest.routeFromThisApp(app);
        editor = EditorTest.openEditor(app);
    }

    /** 点视图树里带这段文字、可点的最深一层 */
    protected static boolean tap(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        // A view qualifies only if it has a click listener and its gathered texts contain the
        // exact string. List contains compares whole entries, so a longer label that merely
        // includes the text does not match.
        if (view.hasOnClickListeners() && texts(view, new ArrayList<>()).contains(text)) {
            view.performClick();
            return true;
        }
        return false;
    }

    /** 底部“+” → 事件 → 事件弹窗里点一种事件 */
    protected AdditionEventDialog addEvent(int kind) {
        // The "+" button opens a dialog, and its event entry is found by its localized text in the
        // dialog's decor view.
        editor.findViewById(R.id.bottom_right_layout_rl).performClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.event)));
        // The event dialog is read from the editor's field. Idling then lets its list of kinds
        // bind before the requested kind is tapped by text.
        AdditionEventDialog dialog = editor.additionalEventsDialog;
        ShadowLooper.idleMainLooper();
        assertTrue(tap(dialog.getRootView(), app.getString(kind)));
        return dialog;
    }

    /** 编辑器打开的页面 */
    protected <T extends Activity> T opened(IntentForResult started, Class<T> screen) {
        // The target class name is compared with the recorded intent, and the intent is printed on
        // failure. An intent without a component gives null, which always fails against a real
        // class name.
        assertEquals(String.valueOf(started.intent), screen.getName(), started.intent.getComponent() == null ? null : started.intent.getComponent().getClassName());
        // setup drives the screen through create, start and resume, so its views exist before the
        // test touches them.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** 页面的结果交回编辑器 */
    protected void answer(IntentForResult started, Activity screen) {
        answer(editor, started, screen);
    }

    /** 页面的结果交回打开它的页面 */
    static void answer(Activity to, IntentForResult started, Activity screen) {
        // The result code and data are read from the finished screen's shadow and delivered to the
        // starting activity as the result of the recorded intent.
        shadowOf(to).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** 素材库里点选一项 */
    protected void pick(String name) throws InterruptedException {
        pick(editor, name);
    }

    /** 页面打开的素材库里点选一项 */
    protected void pick(Activity from, String name) throws InterruptedException {
        // The library is taken to be the screen most recently started by from, so the click that
        // opens it must come just before this call.
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        MaterialLibraryActivity library = opened(started, MaterialLibraryActivity.class);
        LinearLayout list = library.findViewById(R.id.material_list_ll);
        // Library items load asynchronously, so the test waits until the name appears before
        // tapping it.
        waitUntil(() -> texts(list, new ArrayList<>()).contains(name));
        tap(list, name);
        answer(from, started, library);
    }

    /** 点保存后服务器上的章节文件 */
    protected String saved(String holding) throws InterruptedException {
        editor.findViewById(R.id.save_iv).performClick();
        // A one-element array lets the lambda keep the last fetched text, which the method
        // returns.
        String[] chapter = {""};
        // The test fetches chapter_<chapterId>.bin for the project and serializes the result data
        // with Gson. It then turns escaped quotes back into plain ones so that nested JSON reads
        // like top-level keys. For example, \"cmd_key\" becomes "cmd_key", so callers can match
        // "\"cmd_key\":\"...\"".
        waitUntil(() -> (chapter[0] = new Gson().toJson(new StructureRepository().fetchStructureList(
                Collections.singletonList("chapter_" + editor.chapterId + ".bin"), editor.projectId, "tk-maker",
                BaseApplication.getInstance().getWebConfig()).getData()).replace("\\\"", "\"")).contains(holding));
        return chapter[0];
    }
}

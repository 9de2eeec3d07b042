/*
 * Writes a role line and an aside in the creation area and checks that both survive a save and
 * reopen. The static helpers are shared with the other editor tests. They open recorded starts as
 * real activities and hand results back, since Robolectric does neither by itself. They also reach
 * the role bar, type into the editing bubble, and create a role. Role creation runs editor to role
 * manager to role library, and results are delivered back in reverse order: library to manager,
 * then manager to editor.
 */
package com.renvafen.muxi.maker.editor;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.detail.DetailTest;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.dialog.bubble.BubbleExpressDialog;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;
import com.renvafen.muxi.maker.rolemanager.rolelibrary.RoleLibraryActivity;
import com.renvafen.muxi.maker.rolemanager.rolemanager.RoleManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import muxi.server.StandInServer;

/**
 * 创作区写对话：角色栏“+”在角色管理新建角色并让其登场，点角色写一句话、点旁白写一句旁白；保存后章节文件带着两条，重新打开顺序不变
 */
@RunWith(RobolectricTestRunner.class)
public class DialogueTest {

    /**
     * Asserts the recorded start targets the expected screen before building it with setup(),
     * which runs create, start and resume.
     */
    static <T extends Activity> T opened(IntentForResult started, Class<T> screen) {
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    static void answer(Activity to, IntentForResult started, Activity screen) {
        // Sends the finished screen's result code and intent to the activity that started it,
        // matched by the recorded start intent.
        shadowOf(to).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** 角色栏第 position 项里的视图 */
    static View roleBar(CreateAreaActivity editor, int position, int id) {
        RecyclerView roles = editor.findViewById(R.id.roles_select_rv);
        ShadowLooper.idleMainLooper();
        // In the tests, position 0 holds the + that opens role management, position 1 the aside
        // slot, and position 2 the first role on stage. Idling binds the holders before the
        // lookup.
        return roles.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** 在编辑中的气泡里打字并确定 */
    static void write(CreateAreaActivity editor, String text) {
        RecyclerView bubbles = editor.findViewById(R.id.bubble_rv);
        ShadowLooper.idleMainLooper();
        ((EditText) bubbles.findViewById(R.id.bubble_msg_et)).setText(text);
        bubbles.findViewById(R.id.sure_bt).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 列表里点显示这段文字的那一项 */
    static void pick(RecyclerView list, String text) {
        ShadowLooper.idleMainLooper();
        // withText finds the text view, and findContainingItemView climbs to its row, so the click
        // reaches the row's listener.
        list.findContainingItemView(DetailTest.withText(list, text)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 旁白栏写一条旁白 */
    static void aside(CreateAreaActivity editor, String text) {
        roleBar(editor, 1, R.id.aside_event_tv).performClick();
        write(editor, text);
    }

    /** 角色库里点“编辑形象”，从素材库选倒数第 fromEnd+1 个素材 */
    static void pickImage(RoleLibraryActivity library, int fromEnd) throws Exception {
        library.findViewById(R.id.role_image_edit__tv).performClick();
        IntentForResult pick = shadowOf(library).getNextStartedActivityForResult();
        MaterialLibraryActivity materials = opened(pick, MaterialLibraryActivity.class);
        LinearLayout list = materials.findViewById(R.id.material_list_ll);
        // The material list fills asynchronously. Waiting for more than fromEnd children keeps the
        // index count-1-fromEnd valid; with fromEnd 0 that is the last child.
        waitUntil(() -> list.getChildCount() > fromEnd);
        list.getChildAt(list.getChildCount() - 1 - fromEnd).performClick();
        // The library gets the materials result, which carries the chosen image.
        answer(library, pick, materials);
    }

    /** 角色库返回角色管理 */
    static void back(RoleManagerActivity manager, IntentForResult opened, RoleLibraryActivity library) throws Exception {
        library.findViewById(R.id.back_iv).performClick();
        // The result is delivered only after the library finishes, so its result code and intent
        // are set.
        waitUntil(library::isFinishing);
        answer(manager, opened, library);
    }

    /** 角色管理里让第一个角色登场，保存后回到创作区 */
    static void onStage(CreateAreaActivity editor, IntentForResult managerOpened, RoleManagerActivity manager) throws Exception {
        RecyclerView onStage = manager.findViewById(R.id.qc_maker_role_manager_library_gv);
        ShadowLooper.idleMainLooper();
        // Adapter position 1 of the grid is the role tapped to put on stage. The test relies on
        // the newly created role sitting there.
        onStage.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qc_maker_roleManager_library_item_iv).performClick();
        manager.findViewById(R.id.common_save_tv).performClick();
        waitUntil(manager::isFinishing);
        ShadowLooper.idleMainLooper();
        // The editor receives the manager's result only after saving has finished the manager.
        answer(editor, managerOpened, manager);
    }

    /**
     * Lets callers add their own library steps and throw checked exceptions from them.
     */
    interface LibraryStep {
        void on(RoleLibraryActivity library) throws Exception;
    }

    /** 角色栏“+”在角色管理新建角色林夕（选最后一个素材做形象，再做 more 这一步），让它登场回到创作区 */
    static void newRoleOnStage(CreateAreaActivity editor, LibraryStep more) throws Exception {
        roleBar(editor, 0, R.id.role_iv).performClick();
        IntentForResult managerOpened = shadowOf(editor).getNextStartedActivityForResult();
        RoleManagerActivity manager = opened(managerOpened, RoleManagerActivity.class);
        manager.findViewById(R.id.qc_maker_role_manager_create_tv).performClick();
        IntentForResult libraryOpened = shadowOf(manager).getNextStartedActivityForResult();
        RoleLibraryActivity library = opened(libraryOpened, RoleLibraryActivity.class);
        ((EditText) library.findViewById(R.id.role_name_et)).setText("林夕");
        pickImage(library, 0);
        // Runs between choosing the image and leaving the library, so extra edits land before the
        // role is saved.
        more.on(library);
        back(manager, libraryOpened, library);
        onStage(editor, managerOpened, manager);
    }

    @Test
    public void roleLineAndAsideAreSavedAndReopenedInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        CreateProjectTest.signIn();
        CreateAreaActivity editor = EditorTest.openEditor(app);
        // The intent is kept before any edits so the same chapter can be opened again after
        // saving.
        Intent reopen = editor.getIntent();

        newRoleOnStage(editor, library -> { });
        // The newly created role is the only role in the chapter.
        assertEquals(1, editor.cmdList.roles.size());

        roleBar(editor, 2, R.id.role_iv).performClick();
        // 编辑中的台词：切换样式选“逐字显示”，切换表情从角色形象的表情里选“开心”并确定
        RecyclerView bubbles = editor.findViewById(R.id.bubble_rv);
        ShadowLooper.idleMainLooper();
        bubbles.findViewById(R.id.style_select_ll).performClick();
        pick(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.show_text_style_select_rv), "逐字显示");
        assertEquals("逐字显示", ((TextView) bubbles.findViewById(R.id.style_select_name)).getText().toString());
        bubbles.findViewById(R.id.mod_select_ll).performClick();
        // The expression dialog appears after a load, so the test polls for its type before using
        // it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BubbleExpressDialog);
        Dialog express = ShadowDialog.getLatestDialog();
        pick(express.findViewById(R.id.bubble_express_mod_rv), "开心");
        express.findViewById(R.id.confirm_express_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("开心", ((TextView) bubbles.findViewById(R.id.mod_select_name)).getText().toString());
        write(editor, "雨停了吗");
        aside(editor, "窗外没有回答");
        editor.findViewById(R.id.save_iv).performClick();
        waitUntil(() -> EditorTest.pushedChapter(editor).contains("窗外没有回答"));

        // The reopened chapter must keep the order: the role line first with its name, text, 开心 as
        // modId 1 and 逐字显示 as showTextStyle 1, then the aside with eventType 1.
        List<BubbleBean> reopened = EditorTest.open(reopen).cmdList.bubbles;
        assertEquals(2, reopened.size());
        assertEquals("林夕", reopened.get(0).bubbleMsg.role.roleName);
        assertEquals("雨停了吗", reopened.get(0).bubbleMsg.msg);
        assertEquals(1, reopened.get(0).bubbleMsg.modId);
        assertEquals(1, reopened.get(0).bubbleMsg.showTextStyle);
        assertEquals("窗外没有回答", reopened.get(1).cg.msg);
        assertEquals(1, reopened.get(1).cg.eventType);
    }
}

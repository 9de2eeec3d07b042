/*
 * Chains three screens. The event sheet starts the role select screen for a result, and that
 * screen starts the role library for a result. Each result goes back to the screen that started
 * it, innermost first. After the library returns, the new role's story title is written in a
 * dialog, the role is selected and confirmed, and the saved chapter must name the role's id.
 */
package com.renvafen.muxi.maker.events;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStorySelectActivity;
import com.renvafen.muxi.maker.rolemanager.rolelibrary.RoleLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 角色介绍：选角色页新建角色、就地写好简介后选它，保存后章节文件带着这个角色的介绍事件 */
@RunWith(RobolectricTestRunner.class)
public class RoleStoryEventTest extends EventEditorBase {
    @Test
    public void roleWhoseStoryIsWrittenOnTheSelectScreenIsSaved() throws Exception {
        addEvent(R.string.qc_role_intro);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.role_img_iv).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        SetRoleStorySelectActivity select = opened(started, SetRoleStorySelectActivity.class);

        select.findViewById(R.id.create_role_tv).performClick();
        // The role library is started by the select screen, not the editor, so its intent is read
        // from the select screen's shadow.
        IntentForResult created = shadowOf(select).getNextStartedActivityForResult();
        RoleLibraryActivity library = Robolectric.buildActivity(RoleLibraryActivity.class, created.intent).setup().get();
        ((EditText) library.findViewById(R.id.role_name_et)).setText("林夕");
        library.findViewById(R.id.role_image_edit__tv).performClick();
        // The image library is started from the role library, so pick reads and answers through
        // that screen.
        pick(library, "少女");
        library.findViewById(R.id.back_iv).performClick();
        // Pressing back finishes the library. Its result is handed to the select screen, which
        // then lists the new role.
        waitUntil(library::isFinishing);
        answer(select, created, library);

        RecyclerView roles = select.findViewById(R.id.set_role_select_rv);
        // Idling binds the role list so its edit button and item can be found.
        ShadowLooper.idleMainLooper();
        roles.findViewById(R.id.role_story_edit_text).performClick();
        Dialog story = ShadowDialog.getLatestDialog();
        ((EditText) story.findViewById(R.id.role_story_title_et)).setText("身世");
        // The story title is set and its dialog closed before the role item is clicked and
        // confirmed.
        story.findViewById(R.id.role_story_close_iv).performClick();
        ShadowLooper.idleMainLooper();
        roles.findViewById(R.id.role_story_item_rl).performClick();
        select.findViewById(R.id.set_role_story_confirm_tv).performClick();
        waitUntil(select::isFinishing);
        // The select screen is expected to finish with result code 10041, and that result is then
        // passed to the editor.
        assertEquals(10041, shadowOf(select).getResultCode());
        answer(started, select);

        sheet.findViewById(R.id.sure_add_role_story_tv).performClick();
        // The expected id is the first entry of the shared static role list, read after the steps
        // that created the role.
        String role = QcMakerConstant.sRoleListBean.roleBeans.get(0).roleid;
        assertTrue(saved("set_role_story").contains("\"role_id\":\"" + role + "\""));
    }
}

/*
 * Creates a role with a second image style through newRoleOnStage, whose callback runs inside the
 * role library screen. The test then long-presses that role in the role bar and picks the second
 * entry in the popup's style list. It waits until the role list pushed to the server carries that
 * style's fields as the role's image.
 */
package com.renvafen.muxi.maker.editor;

import static com.renvafen.muxi.StartTest.waitUntil;
import static com.renvafen.muxi.maker.editor.DialogueTest.newRoleOnStage;
import static com.renvafen.muxi.maker.editor.DialogueTest.pickImage;
import static com.renvafen.muxi.maker.editor.DialogueTest.roleBar;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.roles.RoleJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import muxi.server.StandInServer;

/**
 * 创作区换角色形象：角色库里给角色加第二个形象，登场后在角色栏长按角色、选另一个形象，它成了默认形象并随角色列表推到服务器
 */
@RunWith(RobolectricTestRunner.class)
public class RoleImageStyleTest {

    @Test
    public void longPressedRoleTakesTheOtherImageStyleAsDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        CreateProjectTest.signIn();
        CreateAreaActivity editor = EditorTest.openEditor(app);

        newRoleOnStage(editor, library -> {
            // Inside the role library, the looper is idled so the style list binds. The add button
            // at adapter position 1, the slot after the first style, is clicked, and image 1 is
            // picked for it.
            RecyclerView styles = library.findViewById(R.id.role_image_rv);
            ShadowLooper.idleMainLooper();
            styles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qc_maker_role_image_add_iv).performClick();
            pickImage(library, 1);
        });

        // The long press opens a popup window, which is fetched as the application's latest popup.
        roleBar(editor, 2, R.id.role_iv).performLongClick();
        RecyclerView offered = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.muxi_modify_image_style_rv);
        // Nothing in the test lays out the popup's content. Measuring and laying out the list in a
        // 1000 by 5000 box binds its items, so position 1 has a view holder to click.
        offered.measure(0, 0);
        offered.layout(0, 0, 1000, 5000);
        offered.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Removing escaped quotes flattens JSON that is nested as a string into key:value runs.
        // For example, \"role_icon\":\"role/32.png\" becomes role_icon:role/32.png, so all four
        // fields are matched in order as one run.
        waitUntil(() -> RoleJobsTest.pushed().replace("\\\"", "")
                .contains("role_image_id:roleImg_32,role_icon:role/32.png,role_image:role/32_c.png,role_image_type:0"));
    }
}

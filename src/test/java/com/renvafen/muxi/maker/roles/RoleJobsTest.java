/*
 * Covers role management reached from a new chapter. Setup makes a work, opens the create-chapter
 * screen through ARouter, clicks add roles and builds the role manager from that for-result start.
 * The manager and its starts are kept in fields for the helpers. createRole and openLibrary drive
 * the role library; results are handed back with receiveResult, because Robolectric does not
 * deliver them itself. Each test then reads the role list back in two ways: saved() parses the
 * local file as the app does, and pushed() fetches rolelist.bin from the server. The tests cover
 * naming, images, copying, deleting, categories, role stories with conditions and roles already on
 * stage.
 */
package com.renvafen.muxi.maker.roles;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleStoryBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.ThirdValueSelectActivity;
import com.renvafen.muxi.maker.determinecondition.DetermineWayActivity;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;
import com.renvafen.muxi.maker.rolemanager.rolelibrary.RoleLibraryActivity;
import com.renvafen.muxi.maker.rolemanager.rolemanager.RoleManagerActivity;
import com.renvafen.muxi.maker.rolemanager.roletype.RoleTypeActivity;
import com.renvafen.muxi.maker.workmanager.chaptercreate.CreateChapterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import muxi.server.StandInServer;

/**
 * 角色：作品新建章节时打开角色管理，在角色库新建、编辑、复制、删除角色，在分类页管理角色分类；
 * 改动写入作品的角色列表文件并推送到服务器
 */
@RunWith(RobolectricTestRunner.class)
public class RoleJobsTest {
    private Application app;
    /**
     * Reassigned when a test reopens a chapter, so helpers that use manager act on the latest
     * screen.
     */
    private CreateChapterActivity chapter;
    /**
     * The chapter's for-result start of the manager, used to return the manager's result to the
     * chapter.
     */
    private IntentForResult managerOpened;
    private RoleManagerActivity manager;

    @Before
    public void openRoleManagerFromNewChapter() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
        CreateProjectTest.makeWork(app);

        // Type 1 with a chapter expression opens the screen as a new chapter of the work just
        // made.
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_new_chapter").withString("project_id", work()).withInt("type", 1)
                .withSerializable("chapter_expression", new ChartperExpressionBean(2, "立绘", "", "", "", "")).navigation(app);
        // ARouter starts the screen through the application, so the intent is taken from the app's
        // queue.
        chapter = Robolectric.buildActivity(CreateChapterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        chapter.findViewById(R.id.add_roles).performClick();
        managerOpened = shadowOf(chapter).getNextStartedActivityForResult();
        manager = Robolectric.buildActivity(RoleManagerActivity.class, managerOpened.intent).setup().get();
    }

    /** 刚生成的作品 */
    static String work() {
        return CreateProjectTest.made();
    }

    /** 作品的角色列表文件，按应用的读法读回 */
    static RoleListBean saved() {
        RolesInfoRWBean rolesInfo = new RolesInfoRWBean("");
        // Reads the work's local role file and casts its UI bean to the role list.
        rolesInfo.readfromLocal(work());
        return (RoleListBean) rolesInfo.getUiBean();
    }

    /** 服务器上该作品的角色结构 */
    public static String pushed() {
        return new Gson().toJson(new StructureRepository().fetchStructureList(Collections.singletonList("rolelist.bin"),
                work(), "tk-maker", BaseApplication.getInstance().getWebConfig()).getData());
    }

    public static <T extends Activity> T opened(IntentForResult started, Class<T> screen) {
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** 角色库返回角色管理 */
    private void back(RoleLibraryActivity library, IntentForResult opened) throws Exception {
        library.findViewById(R.id.back_iv).performClick();
        waitUntil(library::isFinishing);
        // The library's result goes back to the manager that opened it through the same start's
        // intent.
        shadowOf(manager).receiveResult(opened.intent, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
    }

    /** 角色管理点新建角色：在角色库填名字、从素材库选形象后返回 */
    RoleLibraryActivity createRole(String name) throws Exception {
        manager.findViewById(R.id.qc_maker_role_manager_create_tv).performClick();
        IntentForResult opened = shadowOf(manager).getNextStartedActivityForResult();
        RoleLibraryActivity library = opened(opened, RoleLibraryActivity.class);
        ((EditText) library.findViewById(R.id.role_name_et)).setText(name);
        library.findViewById(R.id.role_image_edit__tv).performClick();
        IntentForResult pick = shadowOf(library).getNextStartedActivityForResult();
        MaterialLibraryActivity materials = opened(pick, MaterialLibraryActivity.class);
        LinearLayout list = materials.findViewById(R.id.material_list_ll);
        // Materials load asynchronously; the last item is clicked once any have arrived, which
        // gives image roleImg_31 in these tests.
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(list.getChildCount() - 1).performClick();
        shadowOf(library).receiveResult(pick.intent, shadowOf(materials).getResultCode(), shadowOf(materials).getResultIntent());
        // Leaving the library is what saves the new role.
        back(library, opened);
        return library;
    }

    /** 角色管理的「角色库」 */
    RoleLibraryActivity openLibrary() {
        manager.findViewById(R.id.qc_maker_role_managerialRoles_tv).performClick();
        return opened(shadowOf(manager).getNextStartedActivityForResult(), RoleLibraryActivity.class);
    }

    @Test
    public void roleCreatedWithNameAndImageIsSavedPushedAndJoinsTheChapter() throws Exception {
        createRole("林夕");

        RoleBean role = saved().roleBeans.get(0);
        assertEquals("林夕", role.roleName);
        assertEquals("roleImg_31", role.imageStyleListBeans.get(0).roleImageId);
        // The name and image must appear both locally and on the server.
        assertTrue(pushed(), pushed().contains("林夕") && pushed().contains("roleImg_31"));

        pickFirstRoleAndFinish();
        // The manager's result, passed to the chapter, adds the picked role to the chapter's role
        // list.
        shadowOf(chapter).receiveResult(managerOpened.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        RecyclerView chapterRoles = chapter.findViewById(R.id.create_roles_rv);
        assertEquals(1, chapterRoles.getAdapter().getItemCount());
    }

    /** 角色管理里让第一个角色登场并完成 */
    private void pickFirstRoleAndFinish() throws Exception {
        RecyclerView library = manager.findViewById(R.id.qc_maker_role_manager_library_gv);
        ShadowLooper.idleMainLooper();
        // Adapter position 1 of the manager's grid is clicked to bring the role on stage.
        library.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qc_maker_roleManager_library_item_iv).performClick();
        manager.findViewById(R.id.common_save_tv).performClick();
        waitUntil(manager::isFinishing);
        ShadowLooper.idleMainLooper(); // ButterKnife re-enables clicks from the main looper
    }

    @Test
    public void secondNewRoleIsEditedAsItselfAndTheFirstKeepsItsName() throws Exception {
        createRole("林夕");
        createRole("苏晴");

        assertEquals("林夕", saved().roleBeans.get(0).roleName);
        assertEquals("苏晴", saved().roleBeans.get(1).roleName);
        assertTrue(pushed(), pushed().contains("林夕") && pushed().contains("苏晴"));
    }

    @Test
    public void newRoleWithNoPickedImageTakesTheDefaultImage() throws Exception {
        manager.findViewById(R.id.qc_maker_role_manager_create_tv).performClick();
        IntentForResult opened = shadowOf(manager).getNextStartedActivityForResult();
        RoleLibraryActivity library = opened(opened, RoleLibraryActivity.class);
        // Waits until the library has set currentImage through reflection, so a default image
        // exists before leaving without picking one.
        waitUntil(() -> ReflectionHelpers.getField(library, "currentImage") != null);
        ((EditText) library.findViewById(R.id.role_name_et)).setText("林夕");
        back(library, opened);

        assertEquals("roleImg_30", saved().roleBeans.get(0).imageStyleListBeans.get(0).roleImageId);
        // No toast may report that loading the default image failed.
        assertFalse(ShadowToast.showedToast("获取默认形象数据失败"));
    }

    @Test
    public void roleRenamedInTheLibraryIsSavedAndPushed() throws Exception {
        createRole("林夕");
        RoleLibraryActivity library = openLibrary();
        ((EditText) library.findViewById(R.id.role_name_et)).setText("林汐");
        library.findViewById(R.id.back_iv).performClick();
        waitUntil(library::isFinishing);

        assertEquals("林汐", saved().roleBeans.get(0).roleName);
        assertTrue(pushed(), pushed().contains("林汐"));
    }

    /** 角色库的角色菜单里点复制或删除，返回随后弹出的对话框 */
    static Dialog roleMenu(RoleLibraryActivity library, int item) {
        library.findViewById(R.id.role_edit_iv).performClick();
        // The menu dialog is the latest one; the click inside it shows another, which is returned.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void roleCopiedKeepsItsImagesUnderANewId() throws Exception {
        createRole("林夕");
        Dialog copy = roleMenu(openLibrary(), R.id.role_edit_copy_tv);
        // The copy dialog is prefilled with the name plus (1).
        assertEquals("林夕(1)", ((EditText) copy.findViewById(R.id.qc_maker_role_copy_et)).getText().toString());
        copy.findViewById(R.id.qc_maker_role_copy_cancel_tv).performClick();

        RoleBean original = saved().roleBeans.get(0);
        RoleBean copied = saved().roleBeans.get(1);
        assertEquals("林夕(1)", copied.roleName);
        // The copy needs its own role id but keeps the same image id.
        assertNotEquals(original.roleid, copied.roleid);
        assertEquals(original.imageStyleListBeans.get(0).roleImageId, copied.imageStyleListBeans.get(0).roleImageId);
        waitUntil(() -> pushed().contains("林夕(1)"));
    }

    @Test
    public void roleDeletedLeavesTheRoleList() throws Exception {
        createRole("林夕");
        RoleLibraryActivity library = openLibrary();
        Dialog confirm = roleMenu(library, R.id.role_edit_delete_tv);
        assertEquals("确定删除该角色吗？", ((TextView) confirm.findViewById(R.id.textView_dialog_information)).getText().toString());
        // After this click and leaving the library, the role list must be empty locally and,
        // later, on the server.
        confirm.findViewById(R.id.textView_dialog_cancel).performClick();
        library.findViewById(R.id.back_iv).performClick();
        waitUntil(library::isFinishing);

        assertTrue(saved().roleBeans.isEmpty());
        waitUntil(() -> !pushed().contains("林夕"));
    }

    /** 角色库的分类选择里点「管理分类」，保存后打开分类页 */
    static RoleTypeActivity openRoleTypes(RoleLibraryActivity library) throws Exception {
        library.findViewById(R.id.role_type_name_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.role_type_select_manage_tv).performClick();
        // The categories page starts only after this click has been handled, so the test waits for
        // that start before building it.
        waitUntil(() -> shadowOf(library).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(RoleTypeActivity.class.getName()));
        return opened(shadowOf(library).getNextStartedActivityForResult(), RoleTypeActivity.class);
    }

    static void typeIn(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.qc_maker_role_copy_et)).setText(text);
        dialog.findViewById(R.id.qc_maker_role_copy_cancel_tv).performClick();
    }

    static RecyclerView.ViewHolder typeRow(RoleTypeActivity types, int position) {
        RecyclerView list = types.findViewById(R.id.qc_maker_role_type_rv);
        // The looper runs before the lookup so that the rows are bound.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void roleCategoryCreatedRenamedAndDeleted() throws Exception {
        createRole("林夕");
        RoleTypeActivity types = openRoleTypes(openLibrary());

        types.findViewById(R.id.qc_maker_create_role_type_tv).performClick();
        typeIn(ShadowDialog.getLatestDialog(), "配角");
        // A new category is inserted before 未分类, which stays last.
        assertEquals("配角", saved().roleTypeBeans.get(0).getRoleTypeName());
        assertEquals("未分类", saved().roleTypeBeans.get(1).getRoleTypeName());

        typeRow(types, 0).itemView.findViewById(R.id.role_type_item_edit_iv).performClick();
        typeIn(ShadowDialog.getLatestDialog(), "反派");
        assertEquals("反派", saved().roleTypeBeans.get(0).getRoleTypeName());

        typeRow(types, 0).itemView.findViewById(R.id.role_type_item_delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_confirm).performClick();
        // Deleting the renamed category leaves only 未分类, and the server copy must drop its name.
        assertEquals(1, saved().roleTypeBeans.size());
        waitUntil(() -> !pushed().contains("反派"));
    }

    /** 角色库打开角色故事，添加一条条件 */
    private static Dialog storyWithACondition(RoleLibraryActivity library) {
        library.findViewById(R.id.role_story_tv).performClick();
        Dialog story = ShadowDialog.getLatestDialog();
        story.findViewById(R.id.role_story_condition_add_ll).performClick();
        return story;
    }

    /** 点故事条件行的一格（判定条件、运算、判定结果），返回它打开的选择页 */
    public static IntentForResult conditionCell(Activity library, RecyclerView conditions, int cell) {
        ShadowLooper.idleMainLooper();
        // Always clicks a cell in condition row 0 and returns the picker it started for result.
        conditions.findViewHolderForAdapterPosition(0).itemView.findViewById(cell).performClick();
        return shadowOf(library).getNextStartedActivityForResult();
    }

    public static void returned(Activity to, IntentForResult started, Activity picker) {
        // Hands the picker's result to the activity that started it, using the same start's
        // intent.
        shadowOf(to).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** 条件的运算：在判定方式页选第一种 */
    private static void pickTheFirstWay(Activity library, RecyclerView conditions) {
        IntentForResult pick = conditionCell(library, conditions, R.id.condition_item_edit_operation_tv);
        DetermineWayActivity ways = opened(pick, DetermineWayActivity.class);
        RecyclerView wayList = ways.findViewById(R.id.determine_way_rv);
        ShadowLooper.idleMainLooper();
        // Row 0 of the ways list is the first way.
        wayList.findViewHolderForAdapterPosition(0).itemView.performClick();
        returned(library, pick, ways);
    }

    @Test
    public void roleStoryIsSavedAndAnUnfinishedConditionLeftOut() throws Exception {
        createRole("林夕");
        RoleLibraryActivity library = openLibrary();
        Dialog story = storyWithACondition(library);
        ((EditText) story.findViewById(R.id.role_story_title_et)).setText("身世");
        ((EditText) story.findViewById(R.id.role_story_content_et)).setText("雨夜出生");
        RecyclerView conditions = story.findViewById(R.id.role_story_condition_list_rv);
        pickTheFirstWay(library, conditions);
        // With only the way set, confirming is refused with a toast asking for the condition, so
        // the condition stays unfinished.
        conditionCell(library, conditions, R.id.condition_edit_sure);
        assertEquals(CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition), ShadowToast.getTextOfLatestToast());
        story.findViewById(R.id.role_story_close_iv).performClick();
        library.findViewById(R.id.back_iv).performClick();
        waitUntil(library::isFinishing);

        RoleStoryBean saved = saved().roleBeans.get(0).roleStoryBean;
        assertEquals("身世", saved.getTitle());
        assertEquals("雨夜出生", saved.getContent());
        // Closing the story keeps its title and content but drops the unfinished condition.
        assertTrue(saved.getConditions().isEmpty());
    }

    @Test
    public void roleStoryConditionCompletedThroughThePickersIsSaved() throws Exception {
        createRole("林夕");
        RoleLibraryActivity library = openLibrary();
        Dialog story = storyWithACondition(library);
        RecyclerView conditions = story.findViewById(R.id.role_story_condition_list_rv);

        IntentForResult pick = conditionCell(library, conditions, R.id.condition_item_edit_decision_tv);
        ThirdValueSelectActivity variables = opened(pick, ThirdValueSelectActivity.class);
        variables.findViewById(R.id.qc_maker_createArea_third_numeric_value_layout).performClick();
        RecyclerView custom = variables.findViewById(R.id.qc_maker_createArea_third_numeric_value_rv);
        ShadowLooper.idleMainLooper();
        // Row 0 of the numeric-value list opens the name dialog; typeIn creates 好感度 through it.
        custom.findViewHolderForAdapterPosition(0).itemView.performClick();
        typeIn(ShadowDialog.getLatestDialog(), "好感度");
        variables.findViewById(R.id.qc_maker_createArea_thirdSelect_confirm_tv).performClick();
        returned(library, pick, variables);

        pickTheFirstWay(library, conditions);
        pick = conditionCell(library, conditions, R.id.condition_item_edit_result_tv);
        ThirdValueSelectActivity values = opened(pick, ThirdValueSelectActivity.class);
        ShadowLooper.idleMainLooper();
        values.findViewById(R.id.qc_maker_createArea_third_fixed_value_layout).performClick();
        ((EditText) values.findViewById(R.id.qc_maker_createArea_third_fixed_value_et)).setText("3");
        ShadowLooper.idleMainLooper();
        values.findViewById(R.id.qc_maker_createArea_thirdSelect_confirm_tv).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife re-enables clicks from the main looper
        returned(library, pick, values);
        conditionCell(library, conditions, R.id.condition_edit_sure);
        story.findViewById(R.id.role_story_close_iv).performClick();
        library.findViewById(R.id.back_iv).performClick();
        waitUntil(library::isFinishing);

        VarCompare saved = saved().roleBeans.get(0).roleStoryBean.getConditions().get(0);
        // Operand type 1 is the custom value, operators 5 comes from the first way, and the result
        // is fixed value 3 with type 5.
        assertEquals(1, saved.varOperate.ctype);
        assertEquals(5, saved.operators);
        assertEquals(5, saved.varOperated.ctype);
        assertEquals("3", saved.varOperated.val);
    }

    @Test
    public void roleOnStageInAChapterCannotBeDeleted() throws Exception {
        createRole("林夕");
        // 章节列表打开作品第一章（修改章节），角色管理里让林夕登场
        ChapterInfoBean first = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(0);
        // Opens the work's first chapter in edit mode with its own type and bean instead of as a
        // new chapter.
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_new_chapter").withString("project_id", work())
                .withInt("type", first.chapterType).withSerializable("chapter", first).navigation(app);
        chapter = Robolectric.buildActivity(CreateChapterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        chapter.findViewById(R.id.add_roles).performClick();
        manager = opened(shadowOf(chapter).getNextStartedActivityForResult(), RoleManagerActivity.class);
        // The role goes on stage and the manager finishes; the next click opens a fresh manager
        // for the deletion attempt.
        pickFirstRoleAndFinish();
        chapter.findViewById(R.id.add_roles).performClick();
        manager = opened(shadowOf(chapter).getNextStartedActivityForResult(), RoleManagerActivity.class);

        TextView message = roleMenu(openLibrary(), R.id.role_edit_delete_tv).findViewById(R.id.textView_dialog_information);
        // A role that is on stage cannot be deleted, and the list keeps it.
        assertEquals("该角色已创建剧情，无法删除", message.getText().toString());
        assertEquals(1, saved().roleBeans.size());
    }

    @Test
    public void deletingACategoryInUseMovesItsRolesToUnclassified() throws Exception {
        createRole("林夕");
        RoleLibraryActivity library = openLibrary();
        RoleTypeActivity types = openRoleTypes(library);
        types.findViewById(R.id.qc_maker_create_role_type_tv).performClick();
        typeIn(ShadowDialog.getLatestDialog(), "配角");
        types.findViewById(R.id.common_back_rl).performClick();
        // The result is delivered using the categories page's own intent, as no for-result start
        // was captured for it here.
        shadowOf(library).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        library.findViewById(R.id.role_type_name_tv).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        RecyclerView typeList = select.findViewById(R.id.role_type_select_rv);
        ShadowLooper.idleMainLooper();
        // Row 0 is 配角, which was just created, so the role moves into it.
        typeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        select.findViewById(R.id.role_type_select_confirm_tv).performClick();
        // Reopening the categories page saves the library state first, so roleType reads 2.
        types = openRoleTypes(library);
        assertEquals(2, saved().roleBeans.get(0).roleType);

        typeRow(types, 0).itemView.findViewById(R.id.role_type_item_delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_confirm).performClick();
        // Deleting 配角 moves the role back to 未分类, roleType 1, and leaves only that category.
        assertEquals(1, saved().roleBeans.get(0).roleType);
        assertEquals(1, saved().roleTypeBeans.size());
    }

    @Test
    public void roleMovedToAnotherCategoryOnTheCategoriesPage() throws Exception {
        createRole("林夕");
        RoleTypeActivity types = openRoleTypes(openLibrary());
        types.findViewById(R.id.qc_maker_create_role_type_tv).performClick();
        typeIn(ShadowDialog.getLatestDialog(), "配角");

        // Category row 1 is 未分类, because the new 配角 was inserted at row 0; row 0 of its nested
        // list is 林夕.
        RecyclerView unclassified = typeRow(types, 1).itemView.findViewById(R.id.role_type_item_image_rv);
        ShadowLooper.idleMainLooper();
        unclassified.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.role_type_item_remove_tv).performClick();
        Dialog moveTo = ShadowDialog.getLatestDialog();
        ListView wheel = moveTo.findViewById(R.id.chapter_select_wheel);
        ShadowLooper.idleMainLooper();
        // Item 0 of the wheel is 配角; confirming moves the role there, giving roleType 2.
        wheel.performItemClick(wheel.getChildAt(0), 0, 0);
        moveTo.findViewById(R.id.role_chapter_confirm_tv).performClick();

        assertEquals(2, saved().roleBeans.get(0).roleType);
    }
}

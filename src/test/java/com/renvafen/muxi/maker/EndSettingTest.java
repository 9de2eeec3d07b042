/*
 * Tests the ending-settings flow. Two tests open WorksEndSettingActivity directly through its
 * route with an EndSetting extra and check the EndSetting that comes back in the result intent.
 * One test calls ConditionValidator directly against the shared static value list. The last test
 * builds a work, opens the new-chapter screen, and fills one ending condition through three
 * result-returning pickers using RoleJobsTest's conditionCell, opened and returned helpers. It
 * then saves the chapter and inspects the pushed structure. Child screens are never really
 * launched: each queued intent is built into an activity by hand, and its result is fed back to
 * the parent.
 */
package com.renvafen.muxi.maker;

import static com.renvafen.muxi.StartTest.waitUntil;
import static com.renvafen.muxi.maker.roles.RoleJobsTest.conditionCell;
import static com.renvafen.muxi.maker.roles.RoleJobsTest.opened;
import static com.renvafen.muxi.maker.roles.RoleJobsTest.returned;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.EndSetting;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.ThirdValueSelectActivity;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.renvafen.muxi.maker.determinecondition.DetermineWayActivity;
import com.renvafen.muxi.maker.endsetting.WorksEndSettingActivity;
import com.renvafen.muxi.maker.endsetting.WorksEndTypeActivity;
import com.renvafen.muxi.maker.workmanager.chaptercreate.CreateChapterActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import muxi.server.StandInServer;

/**
 * 结局设置：选择结局类型、填写简介后返回结局设置；结局条件须填写完整
 */
@RunWith(RobolectricTestRunner.class)
public class EndSettingTest {

    @Test
    public void endTypeAndSummaryComeBackInTheEndSetting() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/end_setting").withSerializable("end_setting", new EndSetting()).navigation(app);
        // ARouter only queues the intent on the shadow application, so the activity is built from
        // that intent.
        WorksEndSettingActivity end = Robolectric.buildActivity(WorksEndSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        ShadowLooper.idleMainLooper();
        end.findViewById(R.id.muxi_works_end_type_rl).performClick();
        // The intent opened for a result is kept because receiveResult below must be given the
        // same intent.
        Intent typeIntent = shadowOf(end).getNextStartedActivityForResult().intent;
        WorksEndTypeActivity types = Robolectric.buildActivity(WorksEndTypeActivity.class, typeIntent).setup().get();
        RecyclerView typeRv = types.findViewById(R.id.works_end_type_rv);
        // A Robolectric RecyclerView lays out no children until it is measured and given bounds.
        // Without this, getChildAt(1) would be null.
        typeRv.measure(0, 0);
        typeRv.layout(0, 0, 1000, 2000);
        // Row 1 is the type that shows as 好结局 and is returned as endType "1".
        typeRv.getChildAt(1).performClick();
        // Delivers the type screen's result code and intent to the settings screen as if it had
        // returned normally.
        shadowOf(end).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("好结局", ((TextView) end.findViewById(R.id.qc_maker_end_chapter_type_tv)).getText().toString());

        ((EditText) end.findViewById(R.id.qc_maker_end_tips)).setText("雨停了");
        // Lets the text change settle on the main looper before the confirm tap reads the form.
        ShadowLooper.idleMainLooper();
        end.findViewById(R.id.qc_maker_end_setting_sure).performClick();

        assertTrue(end.isFinishing());
        EndSetting result = (EndSetting) shadowOf(end).getResultIntent().getSerializableExtra("end_setting");
        // The returned EndSetting carries the picked type and the summary, which is stored in
        // endProiles.
        assertEquals("1", result.endType);
        assertEquals("雨停了", result.endProiles);
    }

    /** An ending set to a role's ending keeps its role when it is saved without picking the type again */
    @Test
    public void savingKeepsTheEndingsRoleWhenTheTypeIsNotPickedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        EndSetting roleEnding = new EndSetting();
        // Starts from a saved role ending with type "4" and role r7, and never opens the type
        // list, so only the summary changes.
        roleEnding.endType = "4";
        roleEnding.endRoleId = "r7";
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/end_setting").withSerializable("end_setting", roleEnding).navigation(app);
        WorksEndSettingActivity end = Robolectric.buildActivity(WorksEndSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) end.findViewById(R.id.qc_maker_end_tips)).setText("雨停了");
        ShadowLooper.idleMainLooper();
        end.findViewById(R.id.qc_maker_end_setting_sure).performClick();
        assertEquals("r7", ((EndSetting) shadowOf(end).getResultIntent().getSerializableExtra("end_setting")).endRoleId);
    }

    @Test
    public void conditionIsCompleteOnlyWithValueWayAndResult() {
        // sValuesBean is static and shared across tests, so it is cleared and given a single
        // custom value, id 3 named 好感度, which the compare text below resolves.
        QcMakerConstant.sValuesBean.mCustomValueBeans.clear();
        QcMakerConstant.sValuesBean.mCustomValueBeans.add(new CustomValueBean(3, "好感度"));
        VarCompare compare = new VarCompare();
        compare.varOperate = new QcVariable(1, "3");
        // A left side alone is incomplete, and adding an operator is still not enough. Only with a
        // right side does it pass, and the text reads 好感度 + 大于 + 10.
        assertFalse(ConditionValidator.isValid(compare));
        compare.operators = 5;
        assertFalse(ConditionValidator.isValid(compare));
        compare.varOperated = new QcVariable(5, "10");
        assertTrue(ConditionValidator.isValid(compare));
        assertEquals("好感度大于10", ConditionValidator.getCompareText(compare));

        VarCompare collected = new VarCompare();
        collected.varOperate = new QcVariable(9, "");
        // A left variable of type 9 with an empty value is valid on its own, with no operator or
        // right side.
        assertTrue(ConditionValidator.isValid(collected));
    }

    /** In a new work's new ending chapter, the ending setting's condition 结局数 大于等于 35, picked cell by cell */
    @Test
    public void endingCountConditionIsShownKeptAndSavedWithTheChapter() throws Exception {
        // This test has no @Before, so it starts the server, signs in and makes a work itself,
        // then opens the chapter screen for that work's id.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
        CreateProjectTest.makeWork(app);
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_new_chapter").withString("project_id", CreateProjectTest.made())
                .withInt("type", 2).withSerializable("chapter_expression", new ChartperExpressionBean(2, "立绘", "", "", "", "")).navigation(app);
        CreateChapterActivity chapter = Robolectric.buildActivity(CreateChapterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        chapter.findViewById(R.id.muxi_end_chapter_msg_setting_tv).performClick();
        IntentForResult settingOpened = shadowOf(chapter).getNextStartedActivityForResult();
        WorksEndSettingActivity end = opened(settingOpened, WorksEndSettingActivity.class);
        ((SwitchButton) end.findViewById(R.id.qc_maker_end_condition_sb)).setChecked(true);
        RecyclerView conditions = end.findViewById(R.id.qc_maker_end_condition_rv);
        conditionCell(end, conditions, R.id.condition_diff_sure);
        // Confirming an empty condition row is refused with a toast asking for a condition.
        assertEquals("选择判定条件", ShadowToast.getTextOfLatestToast());

        IntentForResult pick = conditionCell(end, conditions, R.id.condition_diff_condition_value_tv);
        ThirdValueSelectActivity variables = opened(pick, ThirdValueSelectActivity.class);
        // Picks the ending-count variable, which later shows as 结局数.
        variables.findViewById(R.id.qc_maker_createArea_third_endnum_value_layout).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife lets a view be clicked again once the main looper has run
        variables.findViewById(R.id.qc_maker_createArea_thirdSelect_confirm_tv).performClick();
        returned(end, pick, variables);
        pick = conditionCell(end, conditions, R.id.condition_diff_condition_way_value_tv);
        DetermineWayActivity ways = opened(pick, DetermineWayActivity.class);
        ShadowLooper.idleMainLooper();
        ((RecyclerView) ways.findViewById(R.id.determine_way_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        returned(end, pick, ways);
        pick = conditionCell(end, conditions, R.id.condition_diff_condition_result_value_tv);
        ThirdValueSelectActivity values = opened(pick, ThirdValueSelectActivity.class);
        values.findViewById(R.id.qc_maker_createArea_third_fixed_value_layout).performClick();
        ((EditText) values.findViewById(R.id.qc_maker_createArea_third_fixed_value_et)).setText("35");
        ShadowLooper.idleMainLooper();
        values.findViewById(R.id.qc_maker_createArea_thirdSelect_confirm_tv).performClick();
        returned(end, pick, values);
        ShadowLooper.idleMainLooper();
        assertEquals("结局数", ((TextView) conditions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.condition_diff_condition_value_tv)).getText().toString());
        conditionCell(end, conditions, R.id.condition_diff_sure);
        ShadowLooper.idleMainLooper();
        // The confirmed row is labelled with its 1-based number followed by the left side,
        // comparison and value.
        assertEquals("[条件1] 结局数大于等于35", ((TextView) conditions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.condition_content_tv)).getText().toString());

        end.findViewById(R.id.qc_maker_end_setting_sure).performClick();
        // The ending setting is returned to the chapter screen the same way the pickers returned
        // to it.
        returned(chapter, settingOpened, end);
        ((EditText) chapter.findViewById(R.id.chapter_create_name_et)).setText("灯灭");
        ShadowLooper.idleMainLooper();
        chapter.findViewById(R.id.sure_tv).performClick();
        // Saving the chapter finishes the screen once its push is done; pushed then reads the same
        // work again.
        waitUntil(chapter::isFinishing);
        // Backslashes are stripped so the nested JSON can be matched as plain text. The first
        // saved condition's var_operate must start with c_type 12.
        String pushed = CreateProjectTest.pushed(CreateProjectTest.made()).replace("\\", "");
        assertTrue(pushed, pushed.contains("\"end_condition_list\":[{\"var_operate\":{\"c_type\":12"));
    }
}

/*
 * Adds a numeric-calculation event to a narration bubble. The event must start
 * NumericCalculationActivity under request code 10008. In the first-value picker the test creates
 * the custom value 好感度 and returns it, then chooses add with 5 through NumericCalculationTest
 * helpers. After confirming and handing the result back, the saved chapter must hold set_var with
 * operand type 1 value "0" and operator 0 with fixed value 5.
 */
package com.renvafen.muxi.maker.money;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.numericcalculation.NumericCalculationActivity;
import com.renvafen.muxi.maker.values.NumericCalculationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 数值计算：旁白气泡的事件弹窗 → 数值运算页，新建数值项“好感度”加5，回到气泡上，保存后章节文件带着它 */
@RunWith(RobolectricTestRunner.class)
public class NumericEventTest extends AsideEventBase {
    @Test
    public void valuePlusFiveIsSavedOnTheBubble() throws Exception {
        asideEvent(R.string.qc_numeric_calculation);
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10008, started.requestCode);
        NumericCalculationActivity calc = opened(started, NumericCalculationActivity.class);

        Activity first = NumericCalculationTest.pick(calc, R.id.section_condition_value_tv);
        first.findViewById(R.id.qc_maker_create_new_custom_value).performClick();
        // The dialog is found through its text field's root view, so later lookups search the
        // whole dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.qc_maker_role_copy_et).getRootView();
        ((EditText) dialog.findViewById(R.id.qc_maker_role_copy_et)).setText("好感度");
        // This button commits the typed name; RoleJobsTest.typeIn uses the same id for the same
        // purpose.
        dialog.findViewById(R.id.qc_maker_role_copy_cancel_tv).performClick();
        ShadowLooper.idleMainLooper();
        first.findViewById(R.id.qc_maker_createArea_firstSelect_confirm_tv).performClick();
        // The picker finishes only after confirming, so its result is read after waitUntil, not
        // before.
        waitUntil(first::isFinishing);
        NumericCalculationTest.returnTo(calc, first);

        // operate returns the text the screen shows for the operation, here the new value plus 5.
        assertEquals("好感度+5", NumericCalculationTest.operate(calc, R.id.qc_maker_createArea_second_value_add_rb, "5"));
        NumericCalculationTest.confirm(calc);
        answer(started, calc);
        String chapter = saved("\"cmd_key\":\"set_var\"");
        // The new value is the first custom value, type 1 with "0", and add is stored as type 0.
        assertTrue(chapter, chapter.contains("\"var_operate\":{\"c_type\":1,\"c_value\":\"0\"") && chapter.contains("\"type\":0,\"var_operated\":{\"c_type\":5,\"c_value\":\"5\""));
    }
}

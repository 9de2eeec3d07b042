/*
 * Drives the numeric-calculation editor through its three pickers and checks the SetVar events it
 * returns, plus the name rules of the create-value dialog. start() resets the static values bean
 * to one custom value, 好感度, so the first picker lists a single row. The static helpers chain
 * together: pick clicks a section of the editor's first row and started builds the activity it
 * asked for, returnTo hands that activity's result back, operate runs the operator and fixed-value
 * pickers and saves the row, and confirm finishes the editor and returns its SetVar list.
 */
package com.renvafen.muxi.maker.values;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.numericcalculation.NumericCalculationActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.FirstValueSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import muxi.server.StandInServer;

/**
 * 数值运算：选择数值项、运算方式、运算值，生成 数值项 运算符 值 的SetVar事件返回编辑器；数值项名称的检查
 */
@RunWith(RobolectricTestRunner.class)
public class NumericCalculationTest {

    /**
     * QcMakerConstant.sValuesBean is static and outlives each test, so it is cleared and given
     * exactly one custom value, which the emptiness test later counts as size 1.
     */
    @Before
    public void start() {
        StandInServer.start();
        CreateProjectTest.signIn();
        QcMakerConstant.sValuesBean.mCustomValueBeans.clear();
        QcMakerConstant.sValuesBean.mCustomValueBeans.add(new CustomValueBean(0, "好感度"));
    }

    /** 每种运算方式（=、+、-、×、÷、%）：好感度 运算符 3 的SetVar，行上显示对应符号 */
    @Test
    public void eachOperatorComesBackAsItsSetVar() throws Exception {
        int[] buttons = {R.id.qc_maker_createArea_second_value_equals_rb, R.id.qc_maker_createArea_second_value_add_rb,
                R.id.qc_maker_createArea_second_value_sub_rb, R.id.qc_maker_createArea_second_value_multi_rb,
                R.id.qc_maker_createArea_second_value_div_rb, R.id.qc_maker_createArea_second_value_mod_rb};
        // Parallel to buttons: buttons[i] must yield operators codes[i] and the row symbol
        // symbols.charAt(i); for i = 4 the division button gives code 3 and the row 好感度÷3.
        int[] codes = {4, 0, 1, 2, 3, 10};
        String symbols = "=+-×÷%";
        for (int i = 0; i < buttons.length; i++) {
            // 编辑器打开数值运算的Intent
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumericCalculationActivity.class);
            // Each pass builds a new editor with an empty SET_VARS list, so confirm returns only
            // the SetVar made in that pass and get(0) reads it.
            intent.putExtra("SET_VARS", new ArrayList<SetVar>());
            intent.putExtra("project_id", "p900");
            NumericCalculationActivity calc = Robolectric.buildActivity(NumericCalculationActivity.class, intent).setup().get();

            Activity first = pick(calc, R.id.section_condition_value_tv);
            // The only numeric row holds 好感度; idling before confirm lets ButterKnife's static
            // click guard reset.
            row(first, R.id.qc_maker_createArea_firstSelect_numeric_rl).performClick();
            ShadowLooper.idleMainLooper();
            first.findViewById(R.id.qc_maker_createArea_firstSelect_confirm_tv).performClick();
            waitUntil(first::isFinishing);
            returnTo(calc, first);

            assertEquals("好感度" + symbols.charAt(i) + "3", operate(calc, buttons[i], "3"));
            SetVar var = confirm(calc).get(0);
            // varOperate.val is "0", equal to the first argument given to 好感度 in start(); the
            // fixed 3 comes back with ctype 5, the same ctype ConditionValueTest gets for a fixed
            // value.
            assertEquals("0", var.argv.mVarOperator.varOperate.val);
            assertEquals(codes[i], var.argv.mVarOperator.operators);
            assertEquals(5, var.argv.mVarOperator.varOperated.ctype);
            assertEquals("3", var.argv.mVarOperator.varOperated.val);
        }
    }

    /** 新建数值项：名称为空不收，超过10个字截断 */
    @Test
    public void emptyValueNameIsRefusedAndLongOneCut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstValueSelectActivity.class);
        intent.putExtra("project_id", "p900");
        FirstValueSelectActivity picker = Robolectric.buildActivity(FirstValueSelectActivity.class, intent).setup().get();
        picker.findViewById(R.id.qc_maker_create_new_custom_value).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.qc_maker_role_copy_et).getRootView();
        EditText name = dialog.findViewById(R.id.qc_maker_role_copy_et);
        // With the name still empty, the create button shows a toast, adds nothing and leaves the
        // dialog open.
        dialog.findViewById(R.id.qc_maker_role_copy_cancel_tv).performClick();
        assertEquals("请填写数值项名称", ShadowToast.getTextOfLatestToast());
        assertEquals(1, QcMakerConstant.sValuesBean.mCustomValueBeans.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Twelve characters: the text is cut to the first ten as it is set, dropping the trailing
        // 十一, and a toast explains why.
        name.setText("一二三四五六七八九十十一");
        assertEquals("数值项名称不能超过10个字", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八九十", name.getText().toString());
        ShadowLooper.idleMainLooper(); // ButterKnife's click guard is static: let it reset for the next test
    }

    private static View row(Activity screen, int recyclerId) {
        RecyclerView list = screen.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Only the first child is returned; each list used here is read at its first row.
        return list.getChildAt(0);
    }

    /** 点击编辑行的一项，打开它的选择页 */
    public static Activity pick(NumericCalculationActivity calc, int sectionId) throws ClassNotFoundException {
        // The section view inside the editor's first row is clicked, and the picker it asked for
        // is then built by started.
        row(calc, R.id.qc_maker_createArea_numeric_rv).findViewById(sectionId).performClick();
        return started(calc);
    }

    /** 页面等结果打开的选择页 */
    public static Activity started(Activity caller) throws ClassNotFoundException {
        // peek leaves the request queued, so the later returnTo can take the same request and
        // answer it; calling started twice without returnTo would build the same picker again.
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        // The picker class is loaded by name from the intent's component, so one helper serves all
        // three pickers.
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    /** 选择页的结果交回打开它的页面 */
    public static void returnTo(Activity caller, Activity picker) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // Delivers the picker's result code and intent to the caller as the answer to the next
        // queued request, so each pick must be followed by exactly one returnTo.
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** 数值项已选：选运算方式、填固定值、保存该行，返回行上显示的运算 */
    public static String operate(NumericCalculationActivity calc, int operatorId, String fixed) throws Exception {
        Activity second = pick(calc, R.id.section_ways_value_tv);
        second.findViewById(operatorId).performClick();
        second.findViewById(R.id.qc_maker_createArea_secondSelect_confirm_tv).performClick();
        returnTo(calc, second);

        Activity third = pick(calc, R.id.section_result_value_tv);
        third.findViewById(R.id.qc_maker_createArea_third_fixed_value_layout).performClick();
        ((EditText) third.findViewById(R.id.qc_maker_createArea_third_fixed_value_et)).setText(fixed);
        // Idling resets ButterKnife's static click guard after the second picker's confirm click,
        // so this confirm is not dropped.
        ShadowLooper.idleMainLooper();
        third.findViewById(R.id.qc_maker_createArea_thirdSelect_confirm_tv).performClick();
        returnTo(calc, third);

        // After the row is saved, its name text shows the operation, for example 好感度+3 for the add
        // button with 3; row lays the list out again to read it.
        row(calc, R.id.qc_maker_createArea_numeric_rv).findViewById(R.id.text_options_save_tv).performClick();
        return ((TextView) row(calc, R.id.qc_maker_createArea_numeric_rv)
                .findViewById(R.id.qc_maker_createArea_numberCalculationName_tv)).getText().toString();
    }

    /** 点确定，交回编辑器的SetVar */
    public static List<SetVar> confirm(NumericCalculationActivity calc) {
        ShadowLooper.idleMainLooper();
        calc.findViewById(R.id.qc_maker_createArea_numeric_confirm_tv).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's click guard is static: let it reset for the next click
        // The editor must finish with result code 20000; the SetVar list is then read from
        // SET_VAR_LIST with an unchecked cast.
        assertEquals(20000, shadowOf(calc).getResultCode());
        return (List<SetVar>) shadowOf(calc).getResultIntent().getSerializableExtra("SET_VAR_LIST");
    }
}

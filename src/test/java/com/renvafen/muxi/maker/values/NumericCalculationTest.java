package com.renvafen.muxi.maker.values;

import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import muxi.server.StandInServer;

/**
 * 数值运算：选择数值项、运算方式、运算值，生成 数值项 运算符 值 的SetVar事件返回编辑器
 */
@RunWith(RobolectricTestRunner.class)
public class NumericCalculationTest {

    @Test
    public void valueTimesFixedValueComesBackAsSetVar() throws Exception {
        StandInServer.start();
        CreateProjectTest.signIn();
        QcMakerConstant.sValuesBean.mCustomValueBeans.clear();
        QcMakerConstant.sValuesBean.mCustomValueBeans.add(new CustomValueBean(0, "好感度"));
        // 编辑器打开数值运算的Intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumericCalculationActivity.class);
        intent.putExtra("SET_VARS", new ArrayList<SetVar>());
        intent.putExtra("project_id", "p900");
        NumericCalculationActivity calc = Robolectric.buildActivity(NumericCalculationActivity.class, intent).setup().get();

        Activity first = pick(calc, R.id.section_condition_value_tv);
        row(first, R.id.qc_maker_createArea_firstSelect_numeric_rl).performClick();
        ShadowLooper.idleMainLooper();
        first.findViewById(R.id.qc_maker_createArea_firstSelect_confirm_tv).performClick();
        waitUntil(first::isFinishing);
        returnTo(calc, first);

        Activity second = pick(calc, R.id.section_ways_value_tv);
        second.findViewById(R.id.qc_maker_createArea_second_value_multi_rb).performClick();
        second.findViewById(R.id.qc_maker_createArea_secondSelect_confirm_tv).performClick();
        returnTo(calc, second);

        Activity third = pick(calc, R.id.section_result_value_tv);
        third.findViewById(R.id.qc_maker_createArea_third_fixed_value_layout).performClick();
        ((EditText) third.findViewById(R.id.qc_maker_createArea_third_fixed_value_et)).setText("3");
        ShadowLooper.idleMainLooper();
        third.findViewById(R.id.qc_maker_createArea_thirdSelect_confirm_tv).performClick();
        returnTo(calc, third);

        row(calc, R.id.qc_maker_createArea_numeric_rv).findViewById(R.id.text_options_save_tv).performClick();
        assertEquals("好感度×3", ((TextView) row(calc, R.id.qc_maker_createArea_numeric_rv)
                .findViewById(R.id.qc_maker_createArea_numberCalculationName_tv)).getText().toString());
        ShadowLooper.idleMainLooper();
        calc.findViewById(R.id.qc_maker_createArea_numeric_confirm_tv).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's click guard is static: let it reset for the next test

        assertEquals(20000, shadowOf(calc).getResultCode());
        List<SetVar> vars = (List<SetVar>) shadowOf(calc).getResultIntent().getSerializableExtra("SET_VAR_LIST");
        SetVar var = vars.get(0);
        assertEquals("0", var.argv.mVarOperator.varOperate.val);
        assertEquals(2, var.argv.mVarOperator.operators);
        assertEquals(5, var.argv.mVarOperator.varOperated.ctype);
        assertEquals("3", var.argv.mVarOperator.varOperated.val);
    }

    private static View row(Activity screen, int recyclerId) {
        RecyclerView list = screen.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    /** 点击编辑行的一项，打开它的选择页 */
    private static Activity pick(NumericCalculationActivity calc, int sectionId) throws ClassNotFoundException {
        row(calc, R.id.qc_maker_createArea_numeric_rv).findViewById(sectionId).performClick();
        Intent started = shadowOf(calc).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    private static void returnTo(NumericCalculationActivity calc, Activity picker) {
        ShadowActivity.IntentForResult request = shadowOf(calc).getNextStartedActivityForResult();
        shadowOf(calc).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}

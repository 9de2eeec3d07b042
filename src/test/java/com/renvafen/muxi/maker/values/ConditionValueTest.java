/*
 * Opens the value-result picker through its ARouter path with division as the operator and checks
 * its fixed-value rules: 0 is refused as a divisor, a longer number is cut on entry, and a valid
 * number finishes the picker with a QcVariable result.
 */
package com.renvafen.muxi.maker.values;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.ThirdValueSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * 运算值/判定结果选择（路由condition_resolve）：固定值超过6位数时截断，除法的除数不能为0
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionValueTest {

    @Test
    public void fixedValueIsCheckedThenReturned() {
        Application app = RuntimeEnvironment.getApplication();
        // operators 3 is the code NumericCalculationTest expects from the division button, which
        // is what makes 0 invalid below; navigation(app) only records the start, so the next line
        // builds the activity from that recorded intent.
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                .withString("title", "选择数值结果").withBoolean("IS_CONDITION", false).withInt("operators", 3).navigation(app);
        ThirdValueSelectActivity picker = Robolectric.buildActivity(ThirdValueSelectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Selects fixed-value mode, so the edit text below holds the value that confirm returns.
        picker.findViewById(R.id.qc_maker_createArea_third_fixed_value_layout).performClick();
        EditText fixed = picker.findViewById(R.id.qc_maker_createArea_third_fixed_value_et);

        fixed.setText("0");
        confirm(picker);
        assertEquals("除数不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // The cut happens as the text changes, before any confirm: eight characters, a sign and
        // seven digits, become "-100000", a sign and six digits, so the sign does not count toward
        // the limit.
        fixed.setText("-1000000");
        assertEquals("固定值不超过6位数", ShadowToast.getTextOfLatestToast());
        assertEquals("-100000", fixed.getText().toString());
        confirm(picker);
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        QcVariable chosen = (QcVariable) shadowOf(picker).getResultIntent().getSerializableExtra("qc_Variable");
        assertEquals(5, chosen.ctype);
        assertEquals("-100000", chosen.val);
    }

    /** ButterKnife lets a view be clicked again (its guard is static) once the main looper has run */
    private static void confirm(ThirdValueSelectActivity picker) {
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.qc_maker_createArea_thirdSelect_confirm_tv).performClick();
        ShadowLooper.idleMainLooper();
    }
}

package com.renvafen.muxi.maker;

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
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.EndSetting;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.renvafen.muxi.maker.endsetting.WorksEndSettingActivity;
import com.renvafen.muxi.maker.endsetting.WorksEndTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * 结局设置：选择结局类型、填写简介后返回结局设置；结局条件须填写完整
 */
@RunWith(RobolectricTestRunner.class)
public class EndSettingTest {

    @Test
    public void endTypeAndSummaryComeBackInTheEndSetting() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/end_setting").withSerializable("end_setting", new EndSetting()).navigation(app);
        WorksEndSettingActivity end = Robolectric.buildActivity(WorksEndSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        ShadowLooper.idleMainLooper();
        end.findViewById(R.id.muxi_works_end_type_rl).performClick();
        Intent typeIntent = shadowOf(end).getNextStartedActivityForResult().intent;
        WorksEndTypeActivity types = Robolectric.buildActivity(WorksEndTypeActivity.class, typeIntent).setup().get();
        RecyclerView typeRv = types.findViewById(R.id.works_end_type_rv);
        typeRv.measure(0, 0);
        typeRv.layout(0, 0, 1000, 2000);
        typeRv.getChildAt(1).performClick();
        shadowOf(end).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("好结局", ((TextView) end.findViewById(R.id.qc_maker_end_chapter_type_tv)).getText().toString());

        ((EditText) end.findViewById(R.id.qc_maker_end_tips)).setText("雨停了");
        ShadowLooper.idleMainLooper();
        end.findViewById(R.id.qc_maker_end_setting_sure).performClick();

        assertTrue(end.isFinishing());
        EndSetting result = (EndSetting) shadowOf(end).getResultIntent().getSerializableExtra("end_setting");
        assertEquals("1", result.endType);
        assertEquals("雨停了", result.endProiles);
    }

    @Test
    public void conditionIsCompleteOnlyWithValueWayAndResult() {
        QcMakerConstant.sValuesBean.mCustomValueBeans.clear();
        QcMakerConstant.sValuesBean.mCustomValueBeans.add(new CustomValueBean(3, "好感度"));
        VarCompare compare = new VarCompare();
        compare.varOperate = new QcVariable(1, "3");
        assertFalse(ConditionValidator.isValid(compare));
        compare.operators = 5;
        assertFalse(ConditionValidator.isValid(compare));
        compare.varOperated = new QcVariable(5, "10");
        assertTrue(ConditionValidator.isValid(compare));
        assertEquals("好感度大于10", ConditionValidator.getCompareText(compare));

        VarCompare collected = new VarCompare();
        collected.varOperate = new QcVariable(9, "");
        assertTrue(ConditionValidator.isValid(collected));
    }
}

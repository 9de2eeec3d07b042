/*
 * Checks a money event that reaches the editor only through the chapter file. The test first saves
 * a narration bubble. pushMoneyEvent then rewrites the chapter on the server with a SetMoney
 * command and registers a custom value named 金币. Reopening the editor loads both. The test edits
 * the event on the change-money screen, request code 18, turning +10 into -5 via an operator
 * picker and a fixed-value picker. It then checks the saved JSON and the bubble text.
 */
package com.renvafen.muxi.maker.money;

import static com.renvafen.muxi.maker.values.NumericCalculationTest.returnTo;
import static com.renvafen.muxi.maker.values.NumericCalculationTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetMoney;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.creatarea.changemoney.ChangeMoneyActivity;
import com.renvafen.muxi.maker.editor.EditorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/**
 * 改变金钱：没有弹窗新建金钱事件，它只随章节文件而来。旁白气泡带着“金币+10”的章节文件推到服务器后重新打开创作区，
 * 在气泡的事件列表里点它 → 改变金钱页改为“金币-5”，回到气泡上，保存后章节文件带着它，列表显示运算符
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyEventTest extends AsideEventBase {
    @Test
    public void moneyOperationFromTheChapterFileIsChangedSavedAndShown() throws Exception {
        addAside();
        // Ensures the chapter with the narration bubble has been saved before pushMoneyEvent reads
        // it back from the server.
        saved("show_aside");
        pushMoneyEvent();
        // Reopens with the same intent so the editor loads the pushed chapter and values.bin; the
        // field now points at the new editor.
        editor = EditorTest.open(editor.getIntent());
        RecyclerView bubbles = layout(editor.findViewById(R.id.bubble_rv));
        bubbles.findViewById(R.id.expand_event_icons_iv).performClick();
        TextView event = layout(bubbles).findViewById(R.id.event_edit_msg);
        // The text comes from the pushed command: operand type 1 with value "0" is custom value 0,
        // named 金币, operators 0 shows as +, and type 5 with "10" is the fixed amount.
        assertEquals("金币： 金币+10", event.getText().toString());

        event.performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(18, started.requestCode);
        ChangeMoneyActivity money = opened(started, ChangeMoneyActivity.class);
        RecyclerView rows = layout(money.findViewById(R.id.change_money_rv));
        // The row's operate icon opens a popup; its edit entry switches the row into editing so
        // that its value cells respond.
        rows.findViewById(R.id.condition_operate_iv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.operate_condition_edit_tv).performClick();
        layout(rows).findViewById(R.id.condition_diff_condition_way_value_tv).performClick();
        // started and returnTo come from NumericCalculationTest and run the picker that the
        // operator cell launched from the money screen.
        Activity way = started(money);
        way.findViewById(R.id.qc_maker_createArea_second_value_sub_rb).performClick();
        way.findViewById(R.id.qc_maker_createArea_secondSelect_confirm_tv).performClick();
        returnTo(money, way);
        layout(rows).findViewById(R.id.condition_diff_condition_result_value_tv).performClick();
        Activity result = started(money);
        // The fixed-value layout is selected before the amount is typed, so the confirm button
        // takes the fixed value.
        result.findViewById(R.id.qc_maker_createArea_third_fixed_value_layout).performClick();
        ((EditText) result.findViewById(R.id.qc_maker_createArea_third_fixed_value_et)).setText("5");
        ShadowLooper.idleMainLooper();
        result.findViewById(R.id.qc_maker_createArea_thirdSelect_confirm_tv).performClick();
        ShadowLooper.idleMainLooper();
        returnTo(money, result);
        // Confirms the edited row before the screen as a whole is confirmed.
        layout(rows).findViewById(R.id.condition_diff_sure).performClick();
        money.findViewById(R.id.change_money_confirm_tv).performClick();
        answer(started, money);

        // After the edit the operator is saved as type 1, and the result operand is type 5 with
        // value "5"; compare the type 0 saved by NumericEventTest for +.
        String chapter = saved("\"type\":1,\"var_operated\":{\"c_type\":5,\"c_value\":\"5\"");
        assertTrue(chapter, chapter.contains("\"cmd_key\":\"set_money\""));
        // The bubble list held since reopening is laid out again and must now show the
        // subtraction.
        assertEquals("金币： 金币-5", ((TextView) layout(bubbles).findViewById(R.id.event_edit_msg)).getText().toString());
    }

    /** 像程序推送结构那样：数值项“金币”的values.bin，旁白气泡带“金币+10”的章节文件 */
    private void pushMoneyEvent() throws Exception {
        String name = "chapter_" + editor.chapterId + ".bin";
        StructureRepository repository = new StructureRepository();
        JSONArray files = new JSONArray(new Gson().toJson(repository.fetchStructureList(Collections.singletonList(name),
                editor.projectId, "tk-maker", BaseApplication.getInstance().getWebConfig()).getData()));
        JSONObject chapter = null;
        // Keeps the structureContent_v3 of the entry whose structureName matches; if none matches,
        // chapter stays null and the put below throws.
        for (int i = 0; i < files.length(); i++) {
            if (name.equals(files.getJSONObject(i).getString("structureName"))) {
                chapter = new JSONObject(files.getJSONObject(i).getString("structureContent_v3"));
            }
        }
        SetMoney setMoney = new SetMoney();
        // Encodes "金币 + 10": operand custom value 0, operator 0, operated fixed value 10, the same
        // shape the edit later saves with operator 1.
        setMoney.v.modifyMoneyValue = new VarCompare();
        setMoney.v.modifyMoneyValue.varOperate = new QcVariable(1, "0");
        setMoney.v.modifyMoneyValue.operators = 0;
        setMoney.v.modifyMoneyValue.varOperated = new QcVariable(5, "10");
        // Appends the command to the cmd_list of the first sequence, where the narration bubble
        // was saved.
        chapter.getJSONArray("cmd_sequence_list").getJSONObject(0).getJSONArray("cmd_list").put(new JSONObject(new Gson().toJson(setMoney)));
        // Changes the shared QcMakerConstant values bean, so index 0 resolves to 金币 when the
        // editor reloads.
        QcMakerConstant.sValuesBean.mCustomValueBeans.add(new CustomValueBean(0, "金币"));
        ValuesRwBean values = new ValuesRwBean("");
        values.setData(QcMakerConstant.sValuesBean);
        // Both files are saved in one call, with names and contents matched by list order.
        repository.saveStructures(Arrays.asList(name, "values.bin"), Arrays.asList(chapter.toString(), new Gson().toJson(values)),
                editor.projectId, "tk-maker", BaseApplication.getInstance().getWebConfig());
    }
}

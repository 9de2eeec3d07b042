/*
 * Checks, without opening any screen, how text with value tags converts back and forth. A tag is
 * shown in the edit box as the name of the custom value in the shared values holder, and
 * getSaveContent turns shown names back into tags, including a tag inserted at the cursor.
 */
package com.renvafen.muxi.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanEditText;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 插入数值：文字里的标记显示为数值名，保存时换回标记；插入的数值落在光标处
 */
@RunWith(RobolectricTestRunner.class)
public class InsertValueRulesTest {

    @Test
    public void tagsShowAsValueNamesAndAreSavedBack() {
        // The shared static values holder is replaced first so that #v[0] resolves to the single
        // custom value registered here with id 0. Values left by another test would change the
        // shown name.
        QcMakerConstant.sValuesBean = new ValuesBean();
        QcMakerConstant.sValuesBean.mCustomValueBeans.add(new CustomValueBean(0, "好感度"));
        SpanEditText editText = new SpanEditText(RuntimeEnvironment.getApplication());

        editText.setText(SpanTextHelper.buildSpannableFromText("见面#v[0]加一"));
        String shown = editText.getText().toString();
        assertTrue(shown, shown.contains("好感度") && shown.endsWith("加一"));
        assertFalse(shown, shown.contains("#v[0]"));

        // Cursor 2 sits just after the two characters of "见面", ahead of the shown name. The new
        // tag therefore lands beside the existing one, and the saved text holds two adjacent #v[0]
        // tags.
        editText.setSelection(2);
        SpanTextHelper.insertDefaultTag(editText.getText(), 0);
        assertEquals("见面#v[0]#v[0]加一", editText.getSaveContent().toString());
    }
}

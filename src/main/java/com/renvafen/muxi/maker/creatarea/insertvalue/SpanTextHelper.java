package com.renvafen.muxi.maker.creatarea.insertvalue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomStringBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.TermValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.customview.spanedit.span.ValueSpan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SpanTextHelper {
    public static final SpanTextHelper instance = new SpanTextHelper();
    private static final Regex valueRegex = new Regex("#v\\[([0-9]+)]");
    private static final Regex termRegex = new Regex("#t\\[([0-9]+)]");
    private static final Regex customStringRegex = new Regex("#q\\[([0-9]+)]");
    private static final Regex systemRegex = new Regex("#sys\\[([0-9]+)]");
    private static final Regex digitsRegex = new Regex("[0-9]+");

    /** Fills in the default arguments selected by the bit mask. */
    public static SpannableStringBuilder buildSpannable$default(String content, Regex[] regexes, boolean withLabel, int mask, Object unused) {
        if ((mask & 2) != 0) {
            regexes = new Regex[]{valueRegex, termRegex, customStringRegex, systemRegex};
        }
        if ((mask & 4) != 0) {
            withLabel = true;
        }
        return buildSpannable(content, regexes, withLabel);
    }

    /** Replaces every known tag in the content with a value span showing its display text. */
    public static final SpannableStringBuilder buildSpannable(String originContent, Regex[] regex, boolean withLabel) {
        String indexText;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder((CharSequence) originContent);
        for (Regex pattern : regex) {
            int offset = 0;
            for (MatchResult match : SequencesKt.toList(pattern.findAll(spannableStringBuilder, 0))) {
                MatchResult indexMatch = digitsRegex.find(match.getValue(), 0);
                if (indexMatch == null || (indexText = indexMatch.getValue()) == null) {
                    indexText = "-1";
                }
                int parseInt = Integer.parseInt(indexText);
                if (Intrinsics.areEqual(pattern, valueRegex)) {
                    ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                    List<CustomValueBean> list = valuesBean != null ? valuesBean.mCustomValueBeans : null;
                    if (parseInt < (list != null ? list.size() : 0)) {
                        ValuesBean valuesBean2 = QcMakerConstant.sValuesBean;
                        Iterable iterable = valuesBean2 != null ? valuesBean2.mCustomValueBeans : null;
                        Object found = null;
                        if (iterable != null) {
                            Sequence sequence = CollectionsKt.asSequence(iterable);
                            if (sequence != null) {
                                Iterator iterator = sequence.iterator();
                                while (true) {
                                    if (iterator.hasNext()) {
                                        Object next = iterator.next();
                                        if (((CustomValueBean) next).index == parseInt) {
                                            found = next;
                                            break;
                                        }
                                    } else {
                                        found = null;
                                        break;
                                    }
                                }
                            }
                        }
                        if (((CustomValueBean) found) != null) {
                            String displayText = instance.getDisplayText(parseInt, 0, withLabel);
                            int start = match.getRange().getFirst();
                            int end = match.getRange().getLast();
                            ValueSpan valueSpan = new ValueSpan(match.getValue(), displayText);
                            spannableStringBuilder.replace(start + offset, end + 1 + offset, valueSpan.newSpannable());
                            offset += displayText.length() - match.getValue().length();
                        }
                    } else {
                        continue;
                    }
                } else if (Intrinsics.areEqual(pattern, termRegex)) {
                    ValuesBean valuesBean3 = QcMakerConstant.sValuesBean;
                    List<TermValueBean> list2 = valuesBean3 != null ? valuesBean3.mTermValueBeans : null;
                    if (parseInt < (list2 != null ? list2.size() : 0)) {
                        ValuesBean valuesBean4 = QcMakerConstant.sValuesBean;
                        Iterable iterable2 = valuesBean4 != null ? valuesBean4.mTermValueBeans : null;
                        Object found = null;
                        if (iterable2 != null) {
                            Sequence sequence = CollectionsKt.asSequence(iterable2);
                            if (sequence != null) {
                                Iterator iterator = sequence.iterator();
                                while (true) {
                                    if (iterator.hasNext()) {
                                        Object next = iterator.next();
                                        if (((TermValueBean) next).getIndex() == parseInt) {
                                            found = next;
                                            break;
                                        }
                                    } else {
                                        found = null;
                                        break;
                                    }
                                }
                            }
                        }
                        if (((TermValueBean) found) != null) {
                            String displayText = instance.getDisplayText(parseInt, 1, withLabel);
                            int start = match.getRange().getFirst();
                            int end = match.getRange().getLast();
                            ValueSpan valueSpan = new ValueSpan(match.getValue(), displayText);
                            spannableStringBuilder.replace(start + offset, end + 1 + offset, valueSpan.newSpannable());
                            offset += displayText.length() - match.getValue().length();
                        }
                    } else {
                        continue;
                    }
                } else if (Intrinsics.areEqual(pattern, customStringRegex)) {
                    ValuesBean valuesBean5 = QcMakerConstant.sValuesBean;
                    List<CustomStringBean> list3 = valuesBean5 != null ? valuesBean5.mCustomStringBeans : null;
                    if (parseInt < (list3 != null ? list3.size() : 0)) {
                        ValuesBean valuesBean6 = QcMakerConstant.sValuesBean;
                        Iterable iterable3 = valuesBean6 != null ? valuesBean6.mCustomStringBeans : null;
                        Object found = null;
                        if (iterable3 != null) {
                            Sequence sequence = CollectionsKt.asSequence(iterable3);
                            if (sequence != null) {
                                Iterator iterator = sequence.iterator();
                                while (true) {
                                    if (iterator.hasNext()) {
                                        Object next = iterator.next();
                                        if (((CustomStringBean) next).index == parseInt) {
                                            found = next;
                                            break;
                                        }
                                    } else {
                                        found = null;
                                        break;
                                    }
                                }
                            }
                        }
                        if (((CustomStringBean) found) != null) {
                            String displayText = instance.getDisplayText(parseInt, 2, withLabel);
                            int start = match.getRange().getFirst();
                            int end = match.getRange().getLast();
                            ValueSpan valueSpan = new ValueSpan(match.getValue(), displayText);
                            spannableStringBuilder.replace(start + offset, end + 1 + offset, valueSpan.newSpannable());
                            offset += displayText.length() - match.getValue().length();
                        }
                    } else {
                        continue;
                    }
                } else if (Intrinsics.areEqual(pattern, systemRegex)) {
                    ValuesBean valuesBean7 = QcMakerConstant.sValuesBean;
                    List<SystemValueBean> list4 = valuesBean7 != null ? valuesBean7.mSystemValueBeans : null;
                    if (parseInt < (list4 != null ? list4.size() : 0)) {
                        ValuesBean valuesBean8 = QcMakerConstant.sValuesBean;
                        Iterable iterable4 = valuesBean8 != null ? valuesBean8.mSystemValueBeans : null;
                        Object found = null;
                        if (iterable4 != null) {
                            Sequence sequence = CollectionsKt.asSequence(iterable4);
                            if (sequence != null) {
                                Iterator iterator = sequence.iterator();
                                while (true) {
                                    if (iterator.hasNext()) {
                                        Object next = iterator.next();
                                        if (((SystemValueBean) next).index == parseInt) {
                                            found = next;
                                            break;
                                        }
                                    } else {
                                        found = null;
                                        break;
                                    }
                                }
                            }
                        }
                        if (((SystemValueBean) found) != null) {
                            String displayText = instance.getDisplayText(parseInt, 3, withLabel);
                            int start = match.getRange().getFirst();
                            int end = match.getRange().getLast();
                            ValueSpan valueSpan = new ValueSpan(match.getValue(), displayText);
                            spannableStringBuilder.replace(start + offset, end + 1 + offset, valueSpan.newSpannable());
                            offset += displayText.length() - match.getValue().length();
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
        }
        return spannableStringBuilder;
    }

    /** Fills in the default type argument when the bit mask asks for it. */
    public static void insertTag$default(Editable editable, int index, int type, int mask, Object unused) {
        if ((mask & 4) != 0) {
            type = 0;
        }
        insertTag(editable, index, type);
    }

    /** Replaces the current selection with a value span for the given index and type. */
    public static final void insertTag(Editable editable, int index, int type) {
        String tag = instance.buildTag(index, type);
        String displayText = instance.getDisplayText(index, type, true);
        if ((tag.length() == 0) | (displayText.length() == 0)) {
            return;
        }
        ValueSpan valueSpan = new ValueSpan(tag, displayText);
        Editable selectionText = editable;
        int selectionStart = Selection.getSelectionStart(selectionText);
        int selectionEnd = Selection.getSelectionEnd(selectionText);
        if (selectionStart <= selectionEnd) {
            int swap = selectionStart;
            selectionStart = selectionEnd;
            selectionEnd = swap;
        }
        editable.replace(selectionEnd, selectionStart, valueSpan.newSpannable());
    }

    public static final void insertDefaultTag(Editable editable, int index) {
        insertTag$default(editable, index, 0, 4, (Object) null);
    }

    private SpanTextHelper() {
    }

    public final String buildTag(int index, int type) {
        String tag = "";
        switch (type) {
            case 0:
                tag = "#v[" + index + ']';
                break;
            case 1:
                tag = "#t[" + index + ']';
                break;
            case 2:
                tag = "#q[" + index + ']';
                break;
            case 3:
                tag = "#sys[" + index + ']';
                break;
        }
        return tag;
    }

    private final String getDisplayText(int index, int type, boolean withLabel) {
        switch (type) {
            case 0: {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                Iterable beans = valuesBean != null ? valuesBean.mCustomValueBeans : null;
                Object found = null;
                if (beans != null) {
                    Sequence sequence = CollectionsKt.asSequence(beans);
                    if (sequence != null) {
                        Iterator iterator = sequence.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                Object next = iterator.next();
                                if (((CustomValueBean) next).index == index) {
                                    found = next;
                                    break;
                                }
                            } else {
                                found = null;
                                break;
                            }
                        }
                    }
                }
                CustomValueBean customValueBean = (CustomValueBean) found;
                String displayText = (customValueBean == null || !withLabel) ? customValueBean != null ? customValueBean.keyName : null : "【数值" + instance.formatIndex(customValueBean.index) + ": " + customValueBean.keyName + (char) 12305;
                return displayText != null ? displayText : "";
            }
            case 1: {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                Iterable beans = valuesBean != null ? valuesBean.mTermValueBeans : null;
                Object found = null;
                if (beans != null) {
                    Sequence sequence = CollectionsKt.asSequence(beans);
                    if (sequence != null) {
                        Iterator iterator = sequence.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                Object next = iterator.next();
                                if (((TermValueBean) next).getIndex() == index) {
                                    found = next;
                                    break;
                                }
                            } else {
                                found = null;
                                break;
                            }
                        }
                    }
                }
                TermValueBean termValueBean = (TermValueBean) found;
                String displayText = (termValueBean == null || !withLabel) ? termValueBean != null ? termValueBean.getTermName() : null : "【词条: " + termValueBean.getTermName() + (char) 12305;
                return displayText != null ? displayText : "";
            }
            case 2: {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                Iterable beans = valuesBean != null ? valuesBean.mCustomStringBeans : null;
                Object found = null;
                if (beans != null) {
                    Sequence sequence = CollectionsKt.asSequence(beans);
                    if (sequence != null) {
                        Iterator iterator = sequence.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                Object next = iterator.next();
                                if (((CustomStringBean) next).index == index) {
                                    found = next;
                                    break;
                                }
                            } else {
                                found = null;
                                break;
                            }
                        }
                    }
                }
                CustomStringBean customStringBean = (CustomStringBean) found;
                String displayText = (customStringBean == null || !withLabel) ? customStringBean != null ? customStringBean.keyName : null : "【字符串" + instance.formatIndex(customStringBean.index) + ": " + customStringBean.keyName + (char) 12305;
                return displayText != null ? displayText : "";
            }
            case 3: {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                Iterable beans = valuesBean != null ? valuesBean.mSystemValueBeans : null;
                Object found = null;
                if (beans != null) {
                    Sequence sequence = CollectionsKt.asSequence(beans);
                    if (sequence != null) {
                        Iterator iterator = sequence.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                Object next = iterator.next();
                                if (((SystemValueBean) next).index == index) {
                                    found = next;
                                    break;
                                }
                            } else {
                                found = null;
                                break;
                            }
                        }
                    }
                }
                SystemValueBean systemValueBean = (SystemValueBean) found;
                String displayText = (systemValueBean == null || !withLabel) ? systemValueBean != null ? systemValueBean.keyName : null : "【数值: " + systemValueBean.keyName + (char) 12305;
                return displayText != null ? displayText : "";
            }
            default:
                return "";
        }
    }

    public final String formatIndex(int index) {
        return 0 <= index && 8 >= index ? "00" + index : 9 <= index && 98 >= index ? "0" + index : String.valueOf(index);
    }

    /** Puts the original tag back in place of each distinct value span's display text. */
    public static final void unwrapSpans(EditText editText) {
        Editable editable = editText.getText();
        Object[] spans = editable.getSpans(0, editable.length(), ValueSpan.class);
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        for (Object span : spans) {
            if (hashSet.add(((ValueSpan) span).getText())) {
                arrayList.add(span);
            }
        }
        List list = arrayList;
        if (!list.isEmpty()) {
            String content = editText.getText().toString();
            for (ValueSpan valueSpan : (List<ValueSpan>) list) {
                content = StringsKt.replace(content, valueSpan.getText(), valueSpan.getKey(), false);
            }
            editText.setText((CharSequence) content);
        }
    }

    public static final SpannableStringBuilder buildSpannableFromText(String content) {
        return buildSpannable$default(content, (Regex[]) null, false, 6, (Object) null);
    }
}

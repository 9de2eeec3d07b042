/*
 * Replaces placeholder tokens such as #v[n], #t[n], #q[n] and #sys[n] in text with names looked up
 * by number in the shared QcMakerConstant.sValuesBean, and returns a SpannableStringBuilder whose
 * replacements carry a HighlightSpan. formatContent feeds replaceTokens$default, which fills in
 * all four patterns and forces the labelled form. replaceTokens then makes one pass per pattern
 * and calls resolveToken for each token that has a matching bean. Results depend on whatever
 * sValuesBean holds at call time; tokens with no match stay as they are.
 */
package com.renvafen.muxi.detail.storyline.endfragment.adapter;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import android.text.SpannableStringBuilder;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomStringBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.TermValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.customview.span.data.HighlightSpan;

import java.util.Iterator;

public final class VariableTokenFormatter {

    /**
     * Shared instance through which the static methods reach resolveToken and formatIndex.
     */
    public static final VariableTokenFormatter INSTANCE = new VariableTokenFormatter();

    /**
     * Each token pattern has a capture group, but the number is taken by running NUMBER_REGEX over
     * the whole match instead.
     */
    private static final Regex VALUE_REGEX = new Regex("#v\\[([0-9]+)]");
    private static final Regex TERM_REGEX = new Regex("#t\\[([0-9]+)]");
    private static final Regex STRING_REGEX = new Regex("#q\\[([0-9]+)]");
    private static final Regex SYSTEM_REGEX = new Regex("#sys\\[([0-9]+)]");
    private static final Regex NUMBER_REGEX = new Regex("[0-9]+");

    private VariableTokenFormatter() {
    }

    /**
     * The mask bits mark arguments to replace with defaults: bit 2 gives all four patterns, bit 4
     * forces needMsg to true. With mask 6, both the regex and needMsg passed in are ignored.
     */
    public static SpannableStringBuilder replaceTokens$default(String originContent, Regex[] regex, boolean needMsg, int mask, Object marker) {
        if ((mask & 2) != 0) {
            // This order sets the order of the passes: values, then terms, strings and system
            // values.
            regex = new Regex[]{VALUE_REGEX, TERM_REGEX, STRING_REGEX, SYSTEM_REGEX};
        }
        if ((mask & 4) != 0) {
            needMsg = true;
        }
        return VariableTokenFormatter.replaceTokens(originContent, regex, needMsg);
    }

    /**
     * Each pattern gets its own pass over the builder as earlier passes left it, so a name that
     * itself contains token text can be replaced by a later pattern.
     */
    public static final SpannableStringBuilder replaceTokens(String originContent, Regex[] regex, boolean needMsg) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originContent);
        for (Regex tempRegex : regex) {
            // matches refer to the text before replacement; this tracks the length change so far
            int totalOffset = 0;
            // All matches are collected into a list before any replacement, so their ranges refer
            // to the text at the start of this pass and must be shifted by totalOffset.
            Iterator iterator = SequencesKt.toList(tempRegex.findAll(spannableStringBuilder, 0)).iterator();
            while (iterator.hasNext()) {
                String digits;
                MatchResult matchResult = (MatchResult) iterator.next();
                MatchResult intMatchResult = NUMBER_REGEX.find(matchResult.getValue(), 0);
                // The first digit run in the match gives the number, so "#sys[12]" yields 12. A
                // run too long for an int makes Integer.parseInt throw NumberFormatException.
                int index = (intMatchResult == null || (digits = intMatchResult.getValue()) == null) ? -1 : Integer.parseInt(digits);
                if (tempRegex.equals(VALUE_REGEX)) {
                    ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                    int size = valuesBean != null && valuesBean.mCustomValueBeans != null ? valuesBean.mCustomValueBeans.size() : 0;
                    // The number is checked against the list size but then matched against each
                    // bean's own index field. With three beans, #v[5] is skipped even if a bean
                    // has index 5, and #v[1] is only replaced if some bean carries index 1.
                    if (index >= size) continue;
                    ValuesBean currentValues = QcMakerConstant.sValuesBean;
                    if (currentValues == null || currentValues.mCustomValueBeans == null) continue;
                    Iterator beanIterator = CollectionsKt.asSequence(currentValues.mCustomValueBeans).iterator();
                    while (beanIterator.hasNext()) {
                        CustomValueBean it = (CustomValueBean) beanIterator.next();
                        if (it.index != index) continue;
                        String change = INSTANCE.resolveToken(index, 0, needMsg);
                        // The range's last position is inclusive, hence the +1 for replace's
                        // exclusive end.
                        spannableStringBuilder = spannableStringBuilder.replace(matchResult.getRange().getFirst() + totalOffset, matchResult.getRange().getLast() + 1 + totalOffset, new HighlightSpan(matchResult.getValue(), change).buildSpannable());
                        // Example: replacing the 5-character "#v[2]" with the 3-character "abc"
                        // changes totalOffset by -2, moving every later match in this pass two
                        // places left.
                        totalOffset += change.length();
                        totalOffset -= matchResult.getValue().length();
                        // Only the first bean with this index is used, which keeps the offset
                        // consistent with a single replacement per token.
                        break;
                    }
                    continue;
                }
                // Same steps as the value branch, using the term list, getIndex() and resolveToken
                // type 1.
                if (tempRegex.equals(TERM_REGEX)) {
                    ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                    int size = valuesBean != null && valuesBean.mTermValueBeans != null ? valuesBean.mTermValueBeans.size() : 0;
                    if (index >= size) continue;
                    ValuesBean currentValues = QcMakerConstant.sValuesBean;
                    if (currentValues == null || currentValues.mTermValueBeans == null) continue;
                    Iterator beanIterator = CollectionsKt.asSequence(currentValues.mTermValueBeans).iterator();
                    while (beanIterator.hasNext()) {
                        TermValueBean it = (TermValueBean) beanIterator.next();
                        if (it.getIndex() != index) continue;
                        String change = INSTANCE.resolveToken(index, 1, needMsg);
                        spannableStringBuilder = spannableStringBuilder.replace(matchResult.getRange().getFirst() + totalOffset, matchResult.getRange().getLast() + 1 + totalOffset, new HighlightSpan(matchResult.getValue(), change).buildSpannable());
                        totalOffset += change.length();
                        totalOffset -= matchResult.getValue().length();
                        break;
                    }
                    continue;
                }
                // Same steps again over the custom string list, with resolveToken type 2.
                if (tempRegex.equals(STRING_REGEX)) {
                    ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                    int size = valuesBean != null && valuesBean.mCustomStringBeans != null ? valuesBean.mCustomStringBeans.size() : 0;
                    if (index >= size) continue;
                    ValuesBean currentValues = QcMakerConstant.sValuesBean;
                    if (currentValues == null || currentValues.mCustomStringBeans == null) continue;
                    Iterator beanIterator = CollectionsKt.asSequence(currentValues.mCustomStringBeans).iterator();
                    while (beanIterator.hasNext()) {
                        CustomStringBean it = (CustomStringBean) beanIterator.next();
                        if (it.index != index) continue;
                        String change = INSTANCE.resolveToken(index, 2, needMsg);
                        spannableStringBuilder = spannableStringBuilder.replace(matchResult.getRange().getFirst() + totalOffset, matchResult.getRange().getLast() + 1 + totalOffset, new HighlightSpan(matchResult.getValue(), change).buildSpannable());
                        totalOffset += change.length();
                        totalOffset -= matchResult.getValue().length();
                        break;
                    }
                    continue;
                }
                // Any pattern other than the four known ones is passed over without changing the
                // text.
                if (!tempRegex.equals(SYSTEM_REGEX)) continue;
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                int size = valuesBean != null && valuesBean.mSystemValueBeans != null ? valuesBean.mSystemValueBeans.size() : 0;
                if (index >= size) continue;
                ValuesBean currentValues = QcMakerConstant.sValuesBean;
                if (currentValues == null || currentValues.mSystemValueBeans == null) continue;
                Iterator beanIterator = CollectionsKt.asSequence(currentValues.mSystemValueBeans).iterator();
                while (beanIterator.hasNext()) {
                    SystemValueBean it = (SystemValueBean) beanIterator.next();
                    if (it.index != index) continue;
                    String change = INSTANCE.resolveToken(index, 3, needMsg);
                    spannableStringBuilder = spannableStringBuilder.replace(matchResult.getRange().getFirst() + totalOffset, matchResult.getRange().getLast() + 1 + totalOffset, new HighlightSpan(matchResult.getValue(), change).buildSpannable());
                    totalOffset += change.length();
                    totalOffset -= matchResult.getValue().length();
                    break;
                }
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Type 0 to 3 selects the value, term, string or system list and finds the first bean whose
     * index equals index. If the bean, the list or sValuesBean is missing, or the chosen name is
     * null, the result is an empty string. A token with no matching bean is skipped in
     * replaceTokens and never reaches this method, but a bean with a null name turns the token
     * into empty text.
     */
    private final String resolveToken(int index, int type, boolean needMsg) {
        String token = null;
        switch (type) {
            case 0: {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                if (valuesBean == null || valuesBean.mCustomValueBeans == null) break;
                CustomValueBean found = null;
                Iterator beanIterator = CollectionsKt.asSequence(valuesBean.mCustomValueBeans).iterator();
                while (beanIterator.hasNext()) {
                    CustomValueBean it = (CustomValueBean) beanIterator.next();
                    if (it.index != index) continue;
                    found = it;
                    break;
                }
                if (found == null) break;
                // With needMsg, the name is wrapped in a bracketed label. For values and strings
                // the label also includes the number from formatIndex.
                if (needMsg) {
                    token = "\u3010\u6570\u503c" + INSTANCE.formatIndex(found.index) + ": " + found.keyName + "\u3011";
                    break;
                }
                token = found.keyName;
                break;
            }
            case 1: {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                if (valuesBean == null || valuesBean.mTermValueBeans == null) break;
                TermValueBean found = null;
                Iterator beanIterator = CollectionsKt.asSequence(valuesBean.mTermValueBeans).iterator();
                while (beanIterator.hasNext()) {
                    TermValueBean it = (TermValueBean) beanIterator.next();
                    if (it.getIndex() != index) continue;
                    found = it;
                    break;
                }
                if (found == null) break;
                if (needMsg) {
                    // Terms get a label without a formatted number.
                    token = "\u3010\u8bcd\u6761: " + found.getTermName() + "\u3011";
                    break;
                }
                token = found.getTermName();
                break;
            }
            case 2: {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                if (valuesBean == null || valuesBean.mCustomStringBeans == null) break;
                CustomStringBean found = null;
                Iterator beanIterator = CollectionsKt.asSequence(valuesBean.mCustomStringBeans).iterator();
                while (beanIterator.hasNext()) {
                    CustomStringBean it = (CustomStringBean) beanIterator.next();
                    if (it.index != index) continue;
                    found = it;
                    break;
                }
                if (found == null) break;
                if (needMsg) {
                    token = "\u3010\u5b57\u7b26\u4e32" + INSTANCE.formatIndex(found.index) + ": " + found.keyName + "\u3011";
                    break;
                }
                token = found.keyName;
                break;
            }
            case 3: {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                if (valuesBean == null || valuesBean.mSystemValueBeans == null) break;
                SystemValueBean found = null;
                Iterator beanIterator = CollectionsKt.asSequence(valuesBean.mSystemValueBeans).iterator();
                while (beanIterator.hasNext()) {
                    SystemValueBean it = (SystemValueBean) beanIterator.next();
                    if (it.index != index) continue;
                    found = it;
                    break;
                }
                if (found == null) break;
                if (needMsg) {
                    // System values also get a label without a formatted number.
                    token = "\u3010\u6570\u503c: " + found.keyName + "\u3011";
                    break;
                }
                token = found.keyName;
                break;
            }
        }
        return token != null ? token : "";
    }

    // 1-based index, padded to three digits below 100
    public final String formatIndex(int index) {
        // Examples: 0 gives "001", 8 gives "009", 9 gives "010", 98 gives "099" and 99 gives
        // "100". A negative index skips the padding, so -1 gives "0".
        String formatted = 0 <= index && 8 >= index ? "00" + (index + 1) : (9 <= index && 98 >= index ? "0" + (index + 1) : String.valueOf(index + 1));
        return formatted;
    }

    public static final SpannableStringBuilder formatContent(String content) {
        // Mask 6 sets both defaults, so the false passed here is replaced by true and all four
        // patterns are applied.
        return VariableTokenFormatter.replaceTokens$default(content, null, false, 6, null);
    }
}

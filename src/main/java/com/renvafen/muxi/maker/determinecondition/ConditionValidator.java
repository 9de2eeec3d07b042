/*
 * Static helpers for a VarCompare condition: whether it is complete and how it reads as text. A
 * condition has a left variable (varOperate), an operator code and a right value (varOperated),
 * and single-value conditions need only the left variable. isValid gates getCompareText, which
 * builds its text from getVarText and getOperatorText. applyVariable is the one method that
 * changes a condition.
 */
package com.renvafen.muxi.maker.determinecondition;

import android.text.TextUtils;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.adapter.eventadapter.AddEntEditAdapter;

/**
 * 判定条件：是否填写完整，以及条件的显示文字
 */
public class ConditionValidator {

    /** 只需选择变量本身的条件（收藏、分享、VIP、达成结局，或判定方式为 15） */
    /**
     * 条件左侧选了变量：选了章节时改为与章节比较（sectionIndex != -1），否则清除之前的章节比较
     */
    public static void applyVariable(VarCompare compare, QcVariable variable, int sectionIndex) {
        // A chapter choice stores the comparison as operator 15 with a right value of ctype 15
        // holding the section index: sectionIndex 2 gives varOperated.val "2". Choosing a plain
        // variable after that resets the operator to -1 and the right value to an empty one, so
        // the old chapter is not kept. The left variable is set in both cases.
        if (sectionIndex != -1) {
            compare.operators = 15;
            if (compare.varOperated == null) compare.varOperated = new QcVariable();
            compare.varOperated.ctype = 15;
            compare.varOperated.val = String.valueOf(sectionIndex);
        } else if (compare.operators == 15) {
            compare.operators = -1;
            compare.varOperated = new QcVariable();
        }
        compare.varOperate = variable;
    }

    public static boolean isSingleValue(VarCompare compare) {
        // With no left variable, ctype is -1, so only operator 15 can make the condition
        // single-valued.
        int ctype = compare.varOperate == null ? -1 : compare.varOperate.ctype;
        return compare.operators == 15 || ctype == 8 || ctype == 9 || ctype == 10 || ctype == 13;
    }

    /** 条件已选变量；非单值条件还需判定方式和结果 */
    public static boolean isValid(VarCompare compare) {
        // By Java precedence, the empty-value check fails only when the variable also has no fixed
        // name and is not single-valued. For example, ctype 7 with an empty val passes here
        // because getValueName names it.
        if (compare == null || compare.varOperate == null || TextUtils.isEmpty(compare.varOperate.val) && !isSingleValue(compare)
                && getValueName(compare.varOperate.ctype) == null) {
            return false;
        }
        // Example: ctype 7, operator 5 and a right value "10" is valid; the same condition with
        // operators -1 is not.
        return isSingleValue(compare)
                || compare.operators != -1 && compare.varOperated != null && !TextUtils.isEmpty(compare.varOperated.val);
    }

    /** 变量的显示名：0 系统数值，1 自定义数值，不带值的变量显示其名，其余显示值本身 */
    public static String getVarText(QcVariable variable, Object compare) {
        if (variable == null) {
            return "";
        }
        // System (0) and custom (1) variables store the entry's index as val, and the matching
        // keyName from QcMakerConstant.sValuesBean is returned. When no index matches, the lookup
        // falls through to the fixed names and finally to the raw val.
        if (variable.ctype == 0) {
            for (SystemValueBean value : QcMakerConstant.sValuesBean.mSystemValueBeans) {
                if (String.valueOf(value.index).equals(variable.val)) {
                    return value.keyName;
                }
            }
        } else if (variable.ctype == 1) {
            for (CustomValueBean value : QcMakerConstant.sValuesBean.mCustomValueBeans) {
                if (String.valueOf(value.index).equals(variable.val)) {
                    return value.keyName;
                }
            }
        }
        String name = getValueName(variable.ctype);
        if (name != null) {
            return name;
        }
        return variable.val == null ? "" : variable.val;
    }

    /** 选择时不带值（ThirdValueSelectActivity 返回空的 val）的变量的显示名，其余为 null */
    private static String getValueName(int ctype) {
        switch (ctype) {
            case 7:
                return CommonUtils.getAppString(R.string.qc_maker_third_crystal);
            case 8:
                return CommonUtils.getAppString(R.string.qc_maker_third_vip);
            case 9:
                return CommonUtils.getAppString(R.string.qc_maker_third_collection);
            case 10:
                return CommonUtils.getAppString(R.string.qc_maker_third_share);
            case 12:
                return CommonUtils.getAppString(R.string.qc_maker_third_endnum);
            default:
                return null;
        }
    }

    public static String getOperatorText(int operators) {
        switch (operators) {
            case 5:
                return "大于";
            case 6:
                return "大于等于";
            case 7:
                return "小于";
            case 8:
                return "小于等于";
            case 9:
                return "等于";
            case 13:
                return "不等于";
            default:
                // 运算（金钱、字符串操作）的运算符
                String symbol = AddEntEditAdapter.getOperatorSymbol(operators);
                // A code that AddEntEditAdapter also doesn't know gives an empty string, so text
                // building never gets null.
                return symbol == null ? "" : symbol;
        }
    }

    /** 整个条件的文字，如 “好感度大于10” */
    public static String getCompareText(VarCompare compare) {
        if (!isValid(compare)) {
            return "";
        }
        // Single-value conditions show just the left variable's name, without an operator or right
        // value.
        if (isSingleValue(compare)) {
            return getVarText(compare.varOperate, compare);
        }
        return getVarText(compare.varOperate, compare) + getOperatorText(compare.operators) + getVarText(compare.varOperated, compare);
    }

    /** 条件列表（ConditionDiffAdapter）用的名字：无需判定方式和结果的条件 */
    public static boolean isWithoutOperand(VarCompare compare) {
        return isSingleValue(compare);
    }

    /** 条件列表（ConditionDiffAdapter）用的名字：整个条件的文字 */
    public static String getConditionText(VarCompare compare) {
        return getCompareText(compare);
    }
}

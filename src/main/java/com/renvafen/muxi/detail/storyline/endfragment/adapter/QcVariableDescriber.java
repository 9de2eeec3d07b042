/*
 * Turns a variable comparison or operation record (VarCompare, whose operands are QcVariable
 * values) into a short readable label. describeCompare decides whether the label is the left
 * operand alone or left operand, operator symbol and right operand joined. describeVariable picks
 * a text for each operand by its ctype, looking up names in the static
 * StoryLineFragment.varSuspensionListToken or returning fixed text. loadVarSuspensions parses the
 * works' JSON values string with Gson for section lookups. Every lookup reads that static token
 * directly, so it must be filled before any method here is called.
 */
package com.renvafen.muxi.detail.storyline.endfragment.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionAreaSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.utils.DateUtils;
import com.renvafen.muxi.detail.storyline.StoryLineFragment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and keeps no state of its own; all data comes from the arguments and
 * the shared token.
 */
public class QcVariableDescriber {

    /**
     * varCompare is read only for ctype 0, where its operators value decides between a system
     * value name and a section description. A failed lookup, or a ctype not listed, ends at the
     * final return of "".
     */
    public static String describeVariable(QcVariable variable, VarCompare varCompare) {

        switch (variable.ctype) {

            case 1: // 自定义数值
                for (int i = 0; i < StoryLineFragment.varSuspensionListToken.getValuesBean().mCustomValueBeans.size(); i++) {
                    String index = "" + StoryLineFragment.varSuspensionListToken.getValuesBean().mCustomValueBeans.get(i).index;
                    // Lets a decimal-looking val match an integer-looking index: val "3.0" matches
                    // a bean whose index prints as "3", because ".0" is appended to the index
                    // first.
                    if(variable.val.contains(".0")){
                        if(!index.contains(".0")) {
                            index = index + ".0";
                        }
                    }
                    if(TextUtils.equals(variable.val, index)){
                        return StoryLineFragment.varSuspensionListToken.getValuesBean().mCustomValueBeans.get(i).keyName;
                    }
                }
                break;
            case 0: // 系统数值
                if (varCompare.operators != 15) {
                    for (int i = 0; i < StoryLineFragment.varSuspensionListToken.getValuesBean().mSystemValueBeans.size(); i++) {
                        // On a match the label is the name of the first entry of
                        // getVarSuspensions(), not a field of the matched bean. If that list is
                        // empty, the inner break leaves only the loop, and the break below then
                        // yields "".
                        if(TextUtils.equals(variable.val, String.valueOf(StoryLineFragment.varSuspensionListToken.getValuesBean().mSystemValueBeans.get(i).index))){
                            if(StoryLineFragment.varSuspensionListToken.getVarSuspensions().isEmpty()) {
                                break;
                            }
                            return StoryLineFragment.varSuspensionListToken.getVarSuspensions().get(0).getName();
                        }
                    }
                    break;
                }
                // 运算符15时比较的是分段序号
                List<VarSuspensionBean> suspensions = loadVarSuspensions();
                // Here the suspensions are parsed again from JSON on each call, and a null or
                // empty result gives "".
                if (suspensions == null || suspensions.isEmpty()) {
                    break;
                }
                SectionAreaSuspensionBean sectionArea = suspensions.get(0).getSectionArea();
                if (sectionArea != null) {
                    // The right operand's val must be an integer string, or parseInt throws
                    // NumberFormatException. Example: val "2" with three sections gives "处于分段 3 "
                    // plus the formatted name of the third section, so the number shown is counted
                    // from one.
                    int sectionIndex = Integer.parseInt(varCompare.varOperated.val);
                    if (sectionIndex < sectionArea.getSectionLength()) {
                        return "处于分段 " + (sectionIndex + 1) + " "
                                + VariableTokenFormatter.formatContent(sectionArea.getSectionList().get(sectionIndex).getSectionName()).toString();
                    }
                }
                break;
            case 3: // 自定义字符串
                for (int i = 0; i < StoryLineFragment.varSuspensionListToken.getValuesBean().mCustomStringBeans.size(); i++) {
                    if(TextUtils.equals(variable.val, StoryLineFragment.varSuspensionListToken.getValuesBean().mCustomStringBeans.get(i).index+"")){
                        return StoryLineFragment.varSuspensionListToken.getValuesBean().mCustomStringBeans.get(i).keyName;
                    }
                }
                break;

            case 2:
            case 5:
            case 6: // 直接显示变量值
                return variable.val;

            case 11: // 时间
                // Flag "7" gives the current time formatted by DateUtils.formatNow(), "0" to "6"
                // give fixed labels, and any other value gives "".
                String flag = variable.val;
                String index = flag;
                String describe = "";
                switch (index) {
                    case "7":
                        describe = DateUtils.formatNow();
                        break;
                    case "0":
                        describe = "当前年";
                        break;
                    case "1":
                        describe = "当前月";
                        break;
                    case "2":
                        describe = "当前星期";
                        break;
                    case "3":
                        describe = "当前日";
                        break;
                    case "4":
                        describe = "当前时";
                        break;
                    case "5":
                        describe = "当前分";
                        break;
                    case "6":
                        describe = "当前秒";
                        break;
                }
                return describe;
            case 13: // 达成结局
                // The first chapter whose chapterId equals val wins and is shown as "达成结局："
                // followed by its name; if no chapter matches, the result is "".
                for (int i = 0; i < StoryLineFragment.varSuspensionListToken.getChapterInfo().chapterInfoBeans.size(); i++) {
                    String chapterIds = variable.val;
                    if(chapterIds.equals(StoryLineFragment.varSuspensionListToken.getChapterInfo().chapterInfoBeans.get(i).chapterId)){
                        return MessageFormat.format("达成结局：{0}",
                                StoryLineFragment.varSuspensionListToken.getChapterInfo().chapterInfoBeans.get(i).chapterName);
                    }
                }
                break;

            // The cases from here to 8 ignore val and return fixed labels.
            case 9: // 收藏该作品
                return "已收藏该作品";

            case 10: // 分享过作品
                return "分享过作品";

            case 7: // 打赏本作品金额
                return "打赏本作品水晶金额";

            case 12: // 达成结局数
                return "已达成结局数";

            case 8: // 是VIP会员
                return "是VIP会员";
            case 14: // 带变量标记的文本
                String content = variable.val;
                // The raw val goes through VariableTokenFormatter.formatContent so that the
                // variable marks embedded in the text are rendered.
                return VariableTokenFormatter.formatContent(content).toString();
            case 17: // plus_values 中的数值
                // plus_values is cast from the pcData map to a list, and each element's toString()
                // is parsed as a JSON object.
                ArrayList<Object> mPlusValues = (ArrayList<Object>) StoryLineFragment.varSuspensionListToken.getValuesBean().pcData.get("plus_values");
                for (int i = 0; i < mPlusValues.size(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject(mPlusValues.get(i).toString());
                        double valIndex = jsonObject.optDouble("index");
                        // This changes the caller's QcVariable in place: "5" becomes "5.0", which
                        // matches optDouble's 5.0 printed as "5.0". A val that already contains
                        // ".0" anywhere, such as "1.05", is left as it is. A missing index gives
                        // NaN, which never matches.
                        if(!variable.val.contains("." + "0")) {
                            variable.val = variable.val + "." + "0";
                        }
                        if (TextUtils.equals(variable.val, valIndex + "")) {
                            // 数值名称
                            return jsonObject.optString("key_name");
                        }
                    } catch (JSONException e) {
                        // An element that is not valid JSON is skipped after its stack trace is
                        // printed, and the loop goes on.
                        e.printStackTrace();
                    }
                }
            // When no plus value matches, case 17 falls through to here and the method returns "".
            default:
                break;
        }
        return "";
    }


    /**
     * The checks run in order. A missing left operand gives "". Section checks (ctype 0 with
     * operator 15), ctypes 8, 9 and 10, and ctype 13 show only the left operand. Otherwise
     * operator -1 or a missing right operand gives "". Example: a custom value named "金币",
     * operator 5 and a right operand of ctype 2 with val "10" give "金币>10".
     */
    public static String describeCompare(VarCompare varCompare) {
        if (varCompare.varOperate == null) {
            return "";
        }
        if (varCompare.varOperate.ctype == 0
                && varCompare.operators == 15) {
            return describeVariable(varCompare.varOperate, varCompare);
        }
        else if ((varCompare.varOperate.ctype == 9)
                || (varCompare.varOperate.ctype == 10)
                || (varCompare.varOperate.ctype == 8)) {
            return describeVariable(varCompare.varOperate, varCompare);
        }
        else if (varCompare.varOperate.ctype == 13) {
            return describeVariable(varCompare.varOperate, varCompare);
        }
        else if (varCompare.operators == -1 || varCompare.varOperated == null) {
            return "";
        }
        String token = describeVariable(varCompare.varOperate, varCompare)
                + operatorSymbol(varCompare.operators)
                + describeVariable(varCompare.varOperated, varCompare);
        return token;
    }

    /**
     * Codes 4 and 9 both map to "=", and code 10 maps to "%=". Any unlisted code, such as 14, 15
     * or -1, leaves the result as "", so the operand texts are joined with nothing between them.
     */
    public static String operatorSymbol(int operator) {
        String operatorSymbolStr = "";
        switch (operator) {
            case 0: // 加（+）
                operatorSymbolStr = "+";
                break;
            case 1: // 减（-）
                operatorSymbolStr = "-";
                break;
            case 2: // 乘（×）
                operatorSymbolStr = "*";
                break;
            case 3: // 除（÷）
                operatorSymbolStr = "/";
                break;
            case 10: // 求余%
                operatorSymbolStr = "%=";
                break;
            case 4: // 赋值（=）
                operatorSymbolStr = "=";
                break;
            case 13: // 不等于
                operatorSymbolStr = "≠";
                break;
            case 9: // 判断等于
                operatorSymbolStr = "=";
                break;
            case 5:  // 判断大于
                operatorSymbolStr = ">";
                break;
            case 6: // 判断大于等于
                operatorSymbolStr = "≥";
                break;
            case 7: // "判断小于"
                operatorSymbolStr = "<";
                break;
            case 8: // 判断小于等于
                operatorSymbolStr = "≤";
                break;
            case 11: // and"与（且）"
                operatorSymbolStr = "&&";
                break;
            case 12:  //or"或"
                operatorSymbolStr = "||";
                break;
        }
        return operatorSymbolStr;
    }

    /**
     * Returns a new empty list when any link from works info down to worksPlay.values is null.
     * Otherwise the result is whatever Gson parses from that string, which is null for an empty
     * string; malformed JSON throws JsonSyntaxException.
     */
    public static List<VarSuspensionBean> loadVarSuspensions() {
        List<VarSuspensionBean> varSuspensions = new ArrayList<>();

        if (StoryLineFragment.varSuspensionListToken.getWorksInfo() == null
                || StoryLineFragment.varSuspensionListToken.getWorksInfo().worksTemplateInfoBean == null
                || StoryLineFragment.varSuspensionListToken.getWorksInfo().worksTemplateInfoBean.worksPlay == null
                || StoryLineFragment.varSuspensionListToken.getWorksInfo().worksTemplateInfoBean.worksPlay.values == null) {
            return varSuspensions;
        }

        String worksVarValues = StoryLineFragment.varSuspensionListToken.getWorksInfo().worksTemplateInfoBean.worksPlay.values;
        Gson gson = new Gson();
        varSuspensions = gson.fromJson(worksVarValues, new TypeToken<List<VarSuspensionBean>>() {
        }.getType());

        return varSuspensions;
    }

}

/*
 * Feeds a RecyclerView from a list of SetVar numeric calculations and shows each one in one of two
 * ways. Every row is a one-line summary except the row whose index equals editingPosition, which
 * shows an editor with three pick fields plus save and cancel buttons. getItemViewType chooses the
 * layout, onCreateViewHolder inflates it, and onBindViewHolder builds the texts through
 * getOperatorSymbol and getValueText, which look names up in the shared
 * QcMakerConstant.sValuesBean lists. Every tap is forwarded with the row position to the
 * OperateListener. Neither setEditingPosition nor swapItems notifies the RecyclerView, so rows
 * keep their old layout and order until they are rebound.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NumericCalculationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate layouts, read strings and drawables, and show toasts.
     */
    public Context context;
    /**
     * Kept as the caller's own list, so swapItems reorders the caller's data directly.
     */
    public List<SetVar> items;
    //1000表示当前没有正在编辑的项
    public int editingPosition = 1000;
    /**
     * Must be set through setListener before a row can be tapped, because every click handler
     * calls it without a null check.
     */
    public OperateListener listener;

    /**
     * The operator codes that getOperatorSymbol turns into a symbol. The edit row treats any other
     * code as not chosen yet.
     */
    private Integer[] operatorCodes = new Integer[]{0, 1, 2, 3, 4, 10};
    private List<Integer> operatorList;

    public NumericCalculationAdapter(List<SetVar> items, Context context) {
        this.items = items;
        this.context = context;
        // Used only for contains() when binding the edit row.
        operatorList = Arrays.asList(operatorCodes);
    }

    /**
     * Only stores the index; the caller must refresh the list so the affected rows switch layout.
     */
    public void setEditingPosition(int editingPosition) {
        this.editingPosition = editingPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == 0) {//编辑状态
            view = LayoutInflater.from(context).inflate(R.layout.text_options_appearance_condition, parent, false);
            return new NumericEditHolder(view);
        } else {//非编辑状态
            view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_calculation_item, parent, false);
            return new NumericHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SetVar setVar = items.get(position);
        if (holder instanceof NumericHolder) {
            // The summary text is built only when both the left variable and the right operand are
            // present.
            if (setVar.argv.mVarOperator.varOperate != null && setVar.argv.mVarOperator.varOperated != null) {
                // ctype 0 is a system variable. val must equal the string form of a bean's index,
                // e.g. val "3" matches index 3. The left text then comes from
                // ConditionValidator.getVarText.
                if (setVar.argv.mVarOperator.varOperate.ctype == 0) {
                    for (int j = 0; j < QcMakerConstant.sValuesBean.mSystemValueBeans.size(); j++) {
                        if (setVar.argv.mVarOperator.varOperate.val.equals("" + QcMakerConstant.sValuesBean.mSystemValueBeans.get(j).index)) {
                            String content = ConditionValidator.getVarText(setVar.argv.mVarOperator.varOperate, setVar.argv.mVarOperator) +
                                    getOperatorSymbol(setVar.argv.mVarOperator.operators) +
                                    getValueText(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val);
                            ((NumericHolder) holder).mQcMakerCreateAreaNumberCalculationNameTv.setText(content);
                            break;
                        }
                    }

                } else if (setVar.argv.mVarOperator.varOperate.ctype == 1) {
                    // ctype 1 is a custom variable, shown by its keyName. For example, keyName
                    // "score", operator 0 and a ctype 5 operand "10" give "score+10".
                    for (int j = 0; j < QcMakerConstant.sValuesBean.mCustomValueBeans.size(); j++) {
                        if (setVar.argv.mVarOperator.varOperate.val.equals("" + QcMakerConstant.sValuesBean.mCustomValueBeans.get(j).index)) {
                            String content = QcMakerConstant.sValuesBean.mCustomValueBeans.get(j).keyName +
                                    getOperatorSymbol(setVar.argv.mVarOperator.operators) +
                                    getValueText(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val);
                            ((NumericHolder) holder).mQcMakerCreateAreaNumberCalculationNameTv.setText(content);
                            break;
                        }
                    }
                }
            }
            ((NumericHolder) holder).mQcMakerCreateAreaNumberCalculationEditIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Only one calculation can be edited at a time. While another row is open,
                    // tapping the icon shows a toast instead of the menu.
                    if (editingPosition == 1000) {
                        showEditMenu(((NumericHolder) holder).mQcMakerCreateAreaNumberCalculationEditIv, position);
                    } else {
                        ToastUtils.show(context, "当前有未编辑完的数值运算");
                    }
                    // The tracking call runs after the tap is handled in both branches.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (holder instanceof NumericEditHolder) {
            // With no variable chosen, the field shows the please-select text and an arrow icon on
            // its right.
            if (setVar.argv.mVarOperator.varOperate == null
                    || TextUtils.isEmpty(setVar.argv.mVarOperator.varOperate.val)) {
                ((NumericEditHolder) holder).mSectionConditionValueTv.setText(context.getResources().getString(R.string.qc_maker_create_area_please_select));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_more);
                ((NumericEditHolder) holder).mSectionConditionValueTv.setCompoundDrawables(null, null, drawable, null);
            } else {
                if (setVar.argv.mVarOperator.varOperate.ctype == 0) {
                    for (int i = 0; i < QcMakerConstant.sValuesBean.mSystemValueBeans.size(); i++) {
                        if (setVar.argv.mVarOperator.varOperate.val.equals("" + QcMakerConstant.sValuesBean.mSystemValueBeans.get(i).index)) {
                            String content = ConditionValidator.getVarText(setVar.argv.mVarOperator.varOperate, setVar.argv.mVarOperator);
                            ((NumericEditHolder) holder).mSectionConditionValueTv.setText(content);
                            break;
                        }
                    }
                } else if (setVar.argv.mVarOperator.varOperate.ctype == 1) {
                    for (int i = 0; i < QcMakerConstant.sValuesBean.mCustomValueBeans.size(); i++) {
                        if (setVar.argv.mVarOperator.varOperate.val.equals("" + QcMakerConstant.sValuesBean.mCustomValueBeans.get(i).index)) {
                            String content = QcMakerConstant.sValuesBean.mCustomValueBeans.get(i).keyName;
                            ((NumericEditHolder) holder).mSectionConditionValueTv.setText(content);
                            break;
                        }
                    }
                }
                ((NumericEditHolder) holder).mSectionConditionValueTv.setCompoundDrawables(null, null, null, null);
            }
            // Codes outside operatorCodes count as not chosen. For example, 5 shows the
            // placeholder and 10 shows "%".
            if (!operatorList.contains(setVar.argv.mVarOperator.operators) || setVar.argv.mVarOperator.operators < 0) {
                ((NumericEditHolder) holder).mSectionWaysValueTv.setText(context.getResources().getString(R.string.qc_maker_create_area_please_select));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_more);
                ((NumericEditHolder) holder).mSectionWaysValueTv.setCompoundDrawables(null, null, drawable, null);
            } else {
                ((NumericEditHolder) holder).mSectionWaysValueTv.setText(getOperatorSymbol(setVar.argv.mVarOperator.operators));
                ((NumericEditHolder) holder).mSectionWaysValueTv.setCompoundDrawables(null, null, null, null);
            }
            // The right operand has its own rule for what counts as empty.
            if (setVar.argv.mVarOperator.varOperated == null) {
                ((NumericEditHolder) holder).mSectionResultValueTv.setText(context.getResources().getString(R.string.qc_maker_create_area_please_select));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_more);
                ((NumericEditHolder) holder).mSectionResultValueTv.setCompoundDrawables(null, null, drawable, null);
            } else {
                // ctype 7 is shown by its fixed label whatever val holds, so an empty val is still
                // accepted for it. Every other type needs a non-empty val.
                if (setVar.argv.mVarOperator.varOperated.ctype == 7) {
                    ((NumericEditHolder) holder).mSectionResultValueTv.setText(getValueText(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val));
                    ((NumericEditHolder) holder).mSectionResultValueTv.setCompoundDrawables(null, null, null, null);
                } else {
                    if (TextUtils.isEmpty(setVar.argv.mVarOperator.varOperated.val)) {
                        ((NumericEditHolder) holder).mSectionResultValueTv.setText(context.getResources().getString(R.string.qc_maker_create_area_please_select));
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_more);
                        ((NumericEditHolder) holder).mSectionResultValueTv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        ((NumericEditHolder) holder).mSectionResultValueTv.setText(getValueText(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val));
                        ((NumericEditHolder) holder).mSectionResultValueTv.setCompoundDrawables(null, null, null, null);
                    }
                }
            }

            ((NumericEditHolder) holder).mSectionConditionValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each handler reports the position captured when this row was last bound, not
                    // its current adapter position.
                    listener.onConditionClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ((NumericEditHolder) holder).mSectionWaysValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onWaysClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ((NumericEditHolder) holder).mSectionResultValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onResultClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ((NumericEditHolder) holder).mTextOptionsSaveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onSaveClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ((NumericEditHolder) holder).mTextOptionsCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onCancelClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * Opens a 100×110 dp focusable popup below the edit icon, shifted 50 dp left and 10 dp down.
     * It offers edit and delete for the given position.
     */
    public void showEditMenu(View view, final int position) {

        View popView = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_edit_menu_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(popView, CommonUtils.dp2px(100.0F), CommonUtils.dp2px(110.0F), true);

        // A background has to be set for the outside-touch setting below to dismiss the popup on
        // older Android versions; transparent keeps the menu layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(view, CommonUtils.dp2px(-50.0F), CommonUtils.dp2px(10.0F));

        popView.findViewById(R.id.qc_maker_createArea_numeric_menu_edit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener is told first and the popup is closed afterwards, so the popup is
                // still on screen while the edit callback runs.
                listener.onEditMenuClick(position);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        popView.findViewById(R.id.qc_maker_createArea_numeric_menu_delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The delete entry follows the same order: the listener is called, then the popup
                // is dismissed.
                listener.onDeleteMenuClick(position);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // At most one position matches editingPosition, so at most one row uses the edit layout.
        if (position == editingPosition) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Maps an operator code to its display symbol. Codes not listed, e.g. 5, return null.
     */
    public String getOperatorSymbol(int code) {
        String content = null;
        switch (code) {
            case 0:
                content = "+";
                break;
            case 1:
                content = "-";
                break;
            case 2:
                content = "×";
                break;
            case 3:
                content = "÷";
                break;
            case 10:
                content = "%";
                break;
            case 4:
                content = "=";
                break;
            default:
                break;
        }
        return content;
    }

    /**
     * Turns an operand's type and stored value into display text. Type 5 returns val as is. Types
     * 0 and 1 return the keyName of the system or custom bean whose index matches val. Type 7
     * returns a fixed label. Any other type, or a lookup with no match, returns null.
     */
    public String getValueText(int ctype, String val) {
        String content = null;
        switch (ctype) {
            case 6:
                // split takes a regex, so the bar is escaped. For example, "1|10" gives ["1",
                // "10"], and the label ends in "1~10". val must contain at least one bar.
                String[] arr = val.split("\\|");
                content = "随机数" + arr[0] + "~" + arr[1];
                break;
            case 5:
                content = val;
                break;
            case 0:
                for (int j = 0; j < QcMakerConstant.sValuesBean.mSystemValueBeans.size(); j++) {
                    if (val.equals("" + QcMakerConstant.sValuesBean.mSystemValueBeans.get(j).index)) {
                        content = QcMakerConstant.sValuesBean.mSystemValueBeans.get(j).keyName;
                        break;
                    }
                }
                break;
            case 1:
                for (int j = 0; j < QcMakerConstant.sValuesBean.mCustomValueBeans.size(); j++) {
                    if (val.equals("" + QcMakerConstant.sValuesBean.mCustomValueBeans.get(j).index)) {
                        content = QcMakerConstant.sValuesBean.mCustomValueBeans.get(j).keyName;
                        break;
                    }
                }
                break;
            case 7:
                content = "打赏本作品水晶金额";
                break;
            default:
                break;
        }
        return content;
    }

    /**
     * Swaps the two entries in the caller's list; the caller has to notify the RecyclerView of the
     * move.
     */
    public void swapItems(int from, int to) {
        Collections.swap(items, from, to);
    }

    public void setListener(OperateListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the row position as it was when the row was bound.
     */
    public interface OperateListener {
        void onEditMenuClick(int position);

        void onDeleteMenuClick(int position);

        void onConditionClick(int position);

        void onWaysClick(int position);

        void onResultClick(int position);

        void onSaveClick(int position);

        void onCancelClick(int position);
    }

    /**
     * Declared as an inner class so the constructor can read the adapter's context for its label
     * strings.
     */
    public class NumericEditHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.section_condition_tv)
        TextView mSectionConditionTv;
        @BindView(R.id.section_condition_value_tv)
        TextView mSectionConditionValueTv;
        @BindView(R.id.section_ways_tv)
        TextView mSectionWaysTv;
        @BindView(R.id.section_ways_value_tv)
        TextView mSectionWaysValueTv;
        @BindView(R.id.section_result_tv)
        TextView mSectionResultTv;
        @BindView(R.id.section_result_value_tv)
        TextView mSectionResultValueTv;
        @BindView(R.id.text_options_save_tv)
        TextView mTextOptionsSaveTv;
        @BindView(R.id.text_options_cancel_tv)
        TextView mTextOptionsCancelTv;
        @BindView(R.id.text_options_section_ll)
        LinearLayout mTextOptionsSectionLl;
        @BindView(R.id.text_options_operate_ll)
        LinearLayout mTextOptionsOperateLl;

        public NumericEditHolder(View itemView) {
            super(itemView);
            // Binding has to happen before the label setup below, which uses the bound fields.
            ButterKnife.bind(this, itemView);
            mSectionConditionTv.setText(context.getResources().getString(R.string.qc_maker_create_area_numeric_first));
            mSectionWaysTv.setText(context.getResources().getString(R.string.qc_maker_create_area_numeric_second));
            mSectionResultTv.setText(context.getResources().getString(R.string.qc_maker_create_area_numeric_third));
            // Both the choice section and the save/cancel bar are forced visible for the numeric
            // editor.
            mTextOptionsSectionLl.setVisibility(View.VISIBLE);
            mTextOptionsOperateLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Summary row: a text line with the calculation and an icon that opens the edit/delete menu.
     */
    public class NumericHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qc_maker_createArea_numberCalculationName_tv)
        TextView mQcMakerCreateAreaNumberCalculationNameTv;
        @BindView(R.id.qc_maker_createArea_numberCalculationEdit_iv)
        ImageView mQcMakerCreateAreaNumberCalculationEditIv;

        public NumericHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

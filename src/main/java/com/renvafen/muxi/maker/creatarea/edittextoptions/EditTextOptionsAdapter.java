/*
 * Shows a list of text options in a RecyclerView, adding a trailing create row while fewer than
 * twelve options exist. getItemCount and getItemViewType decide the rows and return layout
 * resource ids, which onCreateViewHolder inflates and maps to a holder type. onBindViewHolder then
 * hands each row's position to that holder's bindData. Normal rows read OptionsItemBean entries
 * from the shared items list and draw either a compact title with a condition summary or, at
 * selectedPosition, the condition editor. Clicks go with the bound position to the OptionsListener
 * given at construction; the adapter changes data only in addItems and clearCondition.
 */
package com.renvafen.muxi.maker.creatarea.edittextoptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.EmojiSpanUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class EditTextOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Backing list owned by the adapter; it is public and returned by getItems, so outside code
     * can change it directly and must then notify the adapter.
     */
    public List<OptionsItemBean> items;
    private OptionsListener listener;
    /**
     * Position of the option whose condition editor is expanded; -1 means none, since no row has
     * that position.
     */
    public int selectedPosition = -1;
    /**
     * Filled in by the setting holder's constructor from the no-limit button's label.
     */
    private String defaultText;//默认文案

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; rows keep their old expanded or collapsed state until the caller
     * rebinds them, for example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

    }

    /**
     * Callbacks for each click in the list; each receives the adapter position captured when the
     * row was last bound, not one looked up at click time.
     */
    public interface OptionsListener {
        void onOperateClick(int position, View view);
        void onCreateClick(int position);
        void onSureClick(int position);
        void onCancelClick(int position);
        void onConditionValueClick(int position);
        void onConditionWayClick(int position);
        void onConditionResultClick(int position);
        void onTitleClick(int position);
    }

    /**
     * The list starts empty, so until addItems runs the adapter shows only the create row.
     */
    public EditTextOptionsAdapter(Context context, OptionsListener listener) {
        this.context = context;

        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * Appends the options and redraws every row; the argument must be non-null because addAll is
     * called on it.
     */
    public void addItems(List<OptionsItemBean> list) {

        if (items == null) return;
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is itself a layout resource id from getItemViewType, so it is inflated
        // directly; attachToRoot is false because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.edit_options_normal_item) {//正常显示的item
            return new EditOptionsNormalVH(view);
        } else if (viewType == R.layout.edit_options_create_item) {//创建按钮
            return new EditOptionsCreateVH(view);
        } else {//选项的时间设置控件
            // Any other id falls through to the setting holder, so a new row layout needs its own
            // branch above.
            return new EditOptionsSettingVH(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Setting holders have no bindData, so they stay as constructed.
        if (holder instanceof EditOptionsNormalVH) {
            EditOptionsNormalVH vh = (EditOptionsNormalVH) holder;
            vh.bindData(position);
        } else if (holder instanceof EditOptionsCreateVH) {
            EditOptionsCreateVH vh = (EditOptionsCreateVH) holder;
            vh.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        // Below twelve options one extra row is added for the create button: 5 items give 6 rows,
        // with position 5 as the create row; at 12 items the count is 12 and there is no create
        // row.
        if (items.size() < 12) {
            return 1 + items.size();
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() < 12) {
            // With 3 items, position 3 equals getItemCount() - 1 and maps to the create layout;
            // positions 0 to 2 are normal rows.
            if (position == getItemCount() - 1) {
                return R.layout.edit_options_create_item;
            } else {
                return R.layout.edit_options_normal_item;
            }
        } else {
            return R.layout.edit_options_normal_item;
        }
    }

    /**
     * Row for one existing option; it shows the collapsed view when unselected and the condition
     * editor when its position equals selectedPosition.
     */
    class EditOptionsNormalVH extends RecyclerView.ViewHolder {
        @BindView(R.id.text_options_title)
        TextView textOptionsTitle;//选项内容
        @BindView(R.id.text_options_operate_iv)
        ImageView textOptionsOperateIv;
        @BindView(R.id.text_options_condition_tv)
        TextView textOptionsConditionTv;//如果有条件就显示条件 没有就gone掉
        @BindView(R.id.qc_maker_edit_condition_diff_title_ll)//操作item和条件item联合体
                LinearLayout qcMakerEditConditionDiffTitleLl;
        @BindView(R.id.condition_diff_condition_value_tv)
        TextView conditionDiffConditionValueTv;//判断条件参数
        @BindView(R.id.condition_diff_condition_way_value_tv)
        TextView conditionDiffConditionWayValueTv;//运算参数
        @BindView(R.id.condition_diff_condition_result_value_tv)
        TextView conditionDiffConditionResultValueTv;//判断结果参数
        @BindView(R.id.qc_maker_edit_condition_diff_setting_ll)//条件编辑联合体
                LinearLayout qcMakerEditConditionDiffSettingLl;
        @BindView(R.id.condition_operate_ll)//条件操作联合体
                LinearLayout conditionOperateLl;
        @BindView(R.id.condition_diff_sure)//条件确定
                TextView conditionDiffSure;
        @BindView(R.id.condition_diff_cancel)//条件删除
                TextView conditionDiffCancel;
        @BindView(R.id.qc_maker_text_options_condition_ll)//选中时显示的条件联合体
                LinearLayout qcMakerTextOptionsConditionLl;

        public EditOptionsNormalVH(View itemView) {
            super(itemView);
            // Views must be bound before the styling below touches them; the fixed backgrounds and
            // the delete label are set once per holder rather than on every bind.
            ButterKnife.bind(this, itemView);

            qcMakerTextOptionsConditionLl.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f7f7f7));
            conditionDiffConditionValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));
            conditionDiffConditionWayValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));
            conditionDiffConditionResultValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));

            conditionDiffCancel.setText(CommonUtils.getAppString(R.string.qc_maker_delete_condition));

        }

        public void bindData(int position) {
            // Positions outside items, such as the create row's, return early and leave the views
            // as they were.
            if (position < 0 || position >= items.size()) return;
            OptionsItemBean bean = items.get(position);
            textOptionsTitle.setText(bean.title);
            if (selectedPosition != position) {//选择的是别的选项 隐藏条件联合体
                qcMakerTextOptionsConditionLl.setVisibility(View.GONE);
            } else {//当前点中的就显示
                qcMakerTextOptionsConditionLl.setVisibility(View.VISIBLE);
            }
            //针对文字选项赋值条件
            if (bean.conditions == null || bean.conditions.isEmpty()) {//如果没有条件 隐藏条件
                textOptionsConditionTv.setVisibility(View.GONE);
            } else {
                // Only the first condition of the option is shown and edited; later entries in the
                // list are ignored here.
                VarCompare varCompare = bean.conditions.get(0);
                if (varCompare != null) {
                    String conditionValue = ConditionValidator.getCompareText(varCompare);
                    if (selectedPosition != position) {//未选中时显示生效条件
                        if (TextUtils.isEmpty(conditionValue)) {//变量判定为空
                            textOptionsConditionTv.setVisibility(View.GONE);
                        } else {//变量判定不为空
                            textOptionsConditionTv.setVisibility(View.VISIBLE);
                            // The summary appears only on collapsed rows with a non-empty compare
                            // text; the expanded row hides it because the editor shows the same
                            // parts.
                            textOptionsConditionTv.setText("生效条件：" + conditionValue);
                        }
                    } else {
                        textOptionsConditionTv.setVisibility(View.GONE);
                    }
                    // The three editor fields are filled independently: a missing part shows a
                    // placeholder label with a trailing arrow, and a set part shows its text from
                    // ConditionValidator.
                    if (varCompare.varOperate != null) {
                        conditionDiffConditionValueTv.setText(ConditionValidator.getVarText(varCompare.varOperate, varCompare));
                        if (ConditionValidator.isSingleValue(varCompare)) {//此类条件不需要运算和判定结果
                            conditionDiffConditionWayValueTv.setVisibility(View.GONE);
                            conditionDiffConditionResultValueTv.setVisibility(View.GONE);
                        } else {
                            conditionDiffConditionWayValueTv.setVisibility(View.VISIBLE);
                            conditionDiffConditionResultValueTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Without a left operand the operator and result fields are hidden, though
                        // their text is still filled in below.
                        conditionDiffConditionValueTv.setText("判定条件");
                        setArrowDrawable(conditionDiffConditionValueTv);
                        conditionDiffConditionWayValueTv.setVisibility(View.GONE);
                        conditionDiffConditionResultValueTv.setVisibility(View.GONE);
                    }
                    //运算
                    if (varCompare.operators != -1) {
                        // Reached when operators is not -1, the value that marks an operator not
                        // yet chosen, matching the null checks on the two operands.
                        conditionDiffConditionWayValueTv.setText(ConditionValidator.getOperatorText(varCompare.operators));
                    } else {
                        conditionDiffConditionWayValueTv.setText("运算");
                        setArrowDrawable(conditionDiffConditionWayValueTv);
                    }
                    //判断结果
                    if (varCompare.varOperated != null) {
                        conditionDiffConditionResultValueTv.setText(ConditionValidator.getVarText(varCompare.varOperated, varCompare));
                    } else {
                        conditionDiffConditionResultValueTv.setText("判定结果");
                        setArrowDrawable(conditionDiffConditionResultValueTv);
                    }

                }
            }

            //弹出操作对话框
            if (selectedPosition == position) {
                // The operate icon is hidden on the expanded row, and its click handler below also
                // ignores clicks while the row is selected.
                textOptionsOperateIv.setVisibility(View.GONE);
            } else {
                textOptionsOperateIv.setVisibility(View.VISIBLE);
            }
            // Listeners are reattached on every bind so that the captured position matches the
            // row's current content after recycling.
            textOptionsOperateIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        if (selectedPosition != position) {//当前没点击 才触发对话框操作
                            listener.onOperateClick(position, textOptionsOperateIv);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //确定
            conditionDiffSure.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // Confirm and delete pass only the position, and the adapter changes no
                        // data here; any update is up to the listener.
                        listener.onSureClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //取消
            conditionDiffCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancelClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //判断条件
            conditionDiffConditionValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConditionValueClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //运算
            conditionDiffConditionWayValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConditionWayClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //判断结果
            conditionDiffConditionResultValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConditionResultClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //点击选项
            textOptionsTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter does not change selectedPosition on a title tap; only the
                        // listener's reaction can expand or collapse rows.
                        listener.onTitleClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Row shown after the options while fewer than twelve exist; it carries no option data of its
     * own.
     */
    public class EditOptionsCreateVH extends RecyclerView.ViewHolder {
        @BindView(R.id.edit_options_create_tv)
        TextView editOptionsCreateTv;

        public EditOptionsCreateVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            String addText = CommonUtils.getAppString(R.string.mx_create_new_option);
            // The bracketed token starts the content and is passed with an 11dp width and height
            // to EmojiSpanUtils.buildImageSpan.
            String sourceText = "[add_theme_no_dashed]";
            String content = sourceText + " " + addText;
            editOptionsCreateTv.setText(EmojiSpanUtils.buildImageSpan(content, sourceText, CommonUtils.dp2px(11.0f), CommonUtils.dp2px(11.0f)));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // position here is the create row's index, which equals the current option
                        // count.
                        listener.onCreateClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Extra guard that hides this row once the list holds twelve or more options.
            if (items.size() >= 12) {
                itemView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Puts the more icon at the right end of the text at 20dp square; setCompoundDrawables needs
     * explicit bounds, and a null drawable leaves the text with no compound drawables.
     */
    private void setArrowDrawable(TextView textView) {
        Drawable drawable = CommonUtils.getDrawableRes(R.mipmap.icon_more);
        if (drawable != null)
            drawable.setBounds(0, 0, CommonUtils.dp2px(20.0f), CommonUtils.dp2px(20.0f));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    class EditOptionsSettingVH extends RecyclerView.ViewHolder {
        @BindView(R.id.edit_options_setting_rg)
        RadioGroup editOptionsSettingRg;
        @BindView(R.id.no_limit_rb)
        RadioButton noLimitRb;
        @BindView(R.id.one_second_rb)
        RadioButton oneSecondRb;
        @BindView(R.id.five_second_rb)
        RadioButton fiveSecondRb;
        @BindView(R.id.ten_second_rb)
        RadioButton tenSecondRb;

        public EditOptionsSettingVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each new setting row starts on the no-limit choice, and that button's label becomes
            // the adapter's defaultText.
            noLimitRb.setChecked(true);
            defaultText = noLimitRb.getText().toString();
        }
    }

    /**
     * Returns the backing list itself, so edits made through it bypass notifyDataSetChanged.
     */
    public List<OptionsItemBean> getItems() {
        return items;
    }

    /**
     * Removes only the first condition, the one the rows display; out-of-range positions and
     * options without conditions are ignored. No notify call is made, so the caller must refresh
     * the row to show the change.
     */
    public void clearCondition(int position) {
        if (position >= 0 && position < items.size()) {
            List<VarCompare> varCompareList = items.get(position).conditions;
            if (varCompareList != null && !varCompareList.isEmpty()) {
                varCompareList.remove(0);
            }
        }
    }
}

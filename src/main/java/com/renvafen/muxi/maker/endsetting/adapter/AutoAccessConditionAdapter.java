/*
 * Shows a list of VarCompare conditions in a RecyclerView, drawing the row at editPosition as an
 * edit form and every other row as a one-line summary. Layout resource ids serve as view types:
 * getItemViewType picks a layout per row, onCreateViewHolder inflates that id and chooses the
 * holder class from it, and onBindViewHolder dispatches on the holder class. Holders read rows
 * from the shared compares list and forward taps, with the row position, to a
 * ConditionActionListener set by the caller. Only addCompare calls notifyDataSetChanged, so
 * callers that change editPosition or the list any other way must notify the adapter themselves.
 */
package com.renvafen.muxi.maker.endsetting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.EmojiSpanUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AutoAccessConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 matches no row, so by default every row uses the summary layout; setting a row index
     * shows that row as the edit form.
     */
    public int editPosition = -1;
    public Context context;
    /**
     * Holders index this list by adapter position, and getCompares hands out this same reference,
     * so changes made through it appear at the next bind.
     */
    public List<VarCompare> compares;
    public ConditionActionListener listener;

    public AutoAccessConditionAdapter(Context context) {
        this.context = context;
        compares = new ArrayList<>();
    }

    /**
     * Re-creates the list if setCompares left it null, then appends, so the new compare sits at
     * index size-1 and the whole list is redrawn.
     */
    public void addCompare(VarCompare compare) {
        if (compares == null) {
            compares = new ArrayList<>();
        }
        compares.add(compare);
        notifyDataSetChanged();
    }

    public List<VarCompare> getCompares() {
        return compares;
    }

    public void setListener(ConditionActionListener listener) {
        this.listener = listener;
    }

    public void setEditPosition(int editPosition) {
        this.editPosition = editPosition;
    }

    public int getEditPosition() {
        return editPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is itself a layout id, so it is inflated directly; attachToRoot is false
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.qc_maker_condition_normal_item) {
            ShowDetermineVH normVH = new ShowDetermineVH(view);
            return normVH;
        } else if (viewType == R.layout.edit_options_create_item) {
            ConditionCreateVH createVH = new ConditionCreateVH(view);
            return createVH;
        } else {
            DetermineVH vh = new DetermineVH(view);
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder reads its own row from compares by position; the holder classes are
        // unrelated, so the order of these checks does not matter.
        if (holder instanceof ShowDetermineVH) {
            ShowDetermineVH normVH = (ShowDetermineVH) holder;
            normVH.bindItem(position);
        } else if (holder instanceof DetermineVH) {
            DetermineVH vh = (DetermineVH) holder;
            vh.bindItem(position);
        } else if (holder instanceof ConditionCreateVH) {
            ConditionCreateVH createVH = (ConditionCreateVH) holder;
            createVH.bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // The isEmpty guard lets a null list count as zero rows instead of throwing on size().
        if (isEmpty())
            return 0;
        return compares.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five compares and editPosition 2, row 2 gets the edit layout and rows 0, 1, 3 and 4
        // the summary layout.
        if (editPosition == position) {
            return R.layout.qc_maker_edit_condition_diff_item;
        }
        return R.layout.qc_maker_condition_normal_item;
    }

    /**
     * Stores the reference without notifying the adapter; null is allowed and counts as an empty
     * list.
     */
    public void setCompares(List<VarCompare> compares) {
        this.compares = compares;
    }

    public boolean isEmpty() {
        return compares == null || compares.size() == 0;
    }

    /**
     * Edit form for one condition, with three fields for the left variable, the operator and the
     * right value, plus save and cancel buttons.
     */
    class DetermineVH extends RecyclerView.ViewHolder {

        @BindView(R2.id.judge_condition_diff_tv)
        TextView judgeConditionDiffTv;
        @BindView(R2.id.judge_condition_diff_way_tv)
        TextView judgeConditionDiffWayTv;
        @BindView(R2.id.judge_condition_diff_result_tv)
        TextView judgeConditionDiffResultTv;
        @BindView(R2.id.qc_maker_edit_condition_diff_title_ll)
        LinearLayout qcMakerEditConditionDiffTitleLl;
        @BindView(R2.id.condition_diff_condition_value_tv)
        TextView conditionDiffConditionValueTv;
        @BindView(R2.id.condition_diff_condition_way_value_tv)
        TextView conditionDiffConditionWayValueTv;
        @BindView(R2.id.condition_diff_condition_result_value_tv)
        TextView conditionDiffConditionResultValueTv;
        @BindView(R2.id.qc_maker_edit_condition_diff_setting_ll)
        LinearLayout qcMakerEditConditionDiffSettingLl;
        @BindView(R2.id.condition_operate_ll)
        LinearLayout conditionOperateLl;
        @BindView(R2.id.condition_diff_sure)
        TextView conditionDiffSure;
        @BindView(R2.id.condition_diff_cancel)
        TextView conditionDiffCancel;

        public DetermineVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            View parent = view;
            parent.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_f7f7f7_shape));
            conditionDiffConditionValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));
            conditionDiffConditionWayValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));
            conditionDiffConditionResultValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));

            conditionDiffSure.setText(CommonUtils.getAppString(R.string.qc_maker_save));
        }

        public void bindItem(final int position) {
            // position is captured for the click closures below, so each tap reports the index
            // this row had when it was last bound.
            VarCompare compare = compares.get(position);
            if (compare.varOperate != null) {
                conditionDiffConditionValueTv.setText(ConditionValidator.getVarText(compare.varOperate, compare));
                // Clearing the compound drawables removes a more icon that a recycled view may
                // still carry from an unset state.
                conditionDiffConditionValueTv.setCompoundDrawables(null, null, null, null);
                // A single-value compare hides the operator and result labels and fields, leaving
                // only the first field on screen.
                if (ConditionValidator.isSingleValue(compare)) {
                    judgeConditionDiffWayTv.setVisibility(View.GONE);
                    conditionDiffConditionWayValueTv.setVisibility(View.GONE);
                    judgeConditionDiffResultTv.setVisibility(View.GONE);
                    conditionDiffConditionResultValueTv.setVisibility(View.GONE);
                } else {
                    judgeConditionDiffWayTv.setVisibility(View.VISIBLE);
                    conditionDiffConditionWayValueTv.setVisibility(View.VISIBLE);
                    judgeConditionDiffResultTv.setVisibility(View.VISIBLE);
                    conditionDiffConditionResultValueTv.setVisibility(View.VISIBLE);
                }
            } else {
                conditionDiffConditionValueTv.setText(CommonUtils.getAppString(R.string.qc_maker_text_options_please_select));
                applyMoreIcon(conditionDiffConditionValueTv);
            }
            // -1 marks that no operator has been chosen yet, in which case the field shows the
            // select prompt with the more icon.
            if (compare.operators != -1) {
                conditionDiffConditionWayValueTv.setText(ConditionValidator.getOperatorText(compare.operators));
                conditionDiffConditionWayValueTv.setCompoundDrawables(null, null, null, null);
            } else {
                conditionDiffConditionWayValueTv.setText(CommonUtils.getAppString(R.string.qc_maker_text_options_please_select));
                applyMoreIcon(conditionDiffConditionWayValueTv);
            }
            if (compare.varOperated != null) {
                conditionDiffConditionResultValueTv.setText(ConditionValidator.getVarText(compare.varOperated, compare));
                conditionDiffConditionResultValueTv.setCompoundDrawables(null, null, null, null);
            } else {
                conditionDiffConditionResultValueTv.setText(CommonUtils.getAppString(R.string.qc_maker_text_options_please_select));
                applyMoreIcon(conditionDiffConditionResultValueTv);
            }

            // Listeners are set again on every bind so they capture the current position; each one
            // checks listener for null, so taps made before setListener are only tracked.
            conditionDiffSure.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSaveClick(position);
                    // Each handler reports the click to Sensors analytics after the listener call,
                    // whether or not a listener was set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            conditionDiffCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null)
                        listener.onCancelClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            conditionDiffConditionValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConditionClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            conditionDiffConditionWayValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWayClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            conditionDiffConditionResultValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResultClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * One-line summary row with an operate icon that forwards taps to the listener.
     */
    class ShowDetermineVH extends RecyclerView.ViewHolder {

        @BindView(R2.id.condition_content_tv)
        TextView conditionContentTv;
        @BindView(R2.id.condition_operate_iv)
        ImageView conditionOperateIv;

        public ShowDetermineVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindItem(final int position) {
            VarCompare compare = compares.get(position);
            if (compare.varOperate != null) {
                String content = ConditionValidator.getCompareText(compare);
                // For position 0 this yields "[条件1] " followed by the text built by
                // getCompareText, so condition numbers start at 1.
                String text = MessageFormat.format("[条件{0}] {1}", position + 1, content);
                conditionContentTv.setText(text);
            } else {
                // An empty string keeps a recycled row from showing the previous condition's text.
                conditionContentTv.setText("");
            }

            conditionOperateIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null)
                        listener.onOperateClick(position, conditionOperateIv);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

    }

    /**
     * Holder for a row that offers to create a new condition, showing an inline image token before
     * the label.
     */
    public class ConditionCreateVH extends RecyclerView.ViewHolder {

        @BindView(R2.id.edit_options_create_tv)
        TextView editOptionsCreateTv;

        public ConditionCreateVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindItem(final int position) {
            String text = CommonUtils.getAppString(R.string.qc_maker_create_condition);
            // desc starts with the same token passed as the second argument to buildImageSpan,
            // together with an 18dp by 18dp size, so the two strings must stay identical.
            String desc = "[add_theme_no_dashed] " + text;
            editOptionsCreateTv.setText(EmojiSpanUtils.buildImageSpan(desc
                    , "[add_theme_no_dashed]"
                    , CommonUtils.dp2px(18f), CommonUtils.dp2px(18f)));

            editOptionsCreateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * setCompoundDrawables draws a drawable at its own bounds, so a 20dp square is set first; when
     * the resource is null, the end icon is simply cleared.
     */
    private void applyMoreIcon(TextView tv) {
        Drawable drawable = CommonUtils.getDrawableRes(R.mipmap.icon_more);
        if (drawable != null) {
            drawable.setBounds(0, 0, CommonUtils.dp2px(20f), CommonUtils.dp2px(20f));
        }
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 移除无效条件
     */
    public void removeInvalidCompares() {
        // Iterating backward keeps the indexes still to be visited stable while removing. For
        // example, with three items where 0 and 1 are invalid, i=2 is kept, then 1 and 0 are
        // removed. compares must be non-null here, and the adapter is not notified.
        for (int i = compares.size() - 1; i >= 0; i--) {
            VarCompare varCompare = compares.get(i);
            boolean valid = ConditionValidator.isValid(varCompare);
            if (!valid) {
                compares.remove(i);
            }
        }
    }

    /**
     * Callbacks for taps on condition rows; each receives the adapter position captured when the
     * row was last bound.
     */
    public interface ConditionActionListener {
        /**
         * 操作选择
         */
        void onOperateClick(int position, View anchor);

        /**
         * 取消编辑
         */
        void onCancelClick(int position);

        /**
         * 编辑条件
         */
        void onConditionClick(int position);

        /**
         * 编辑条件方式
         */
        void onWayClick(int position);

        /**
         * 编辑条件结果
         */
        void onResultClick(int position);

        /**
         * 保存
         */
        void onSaveClick(int position);
    }

}

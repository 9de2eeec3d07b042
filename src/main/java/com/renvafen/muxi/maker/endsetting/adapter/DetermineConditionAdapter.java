/*
 * A RecyclerView adapter for a list of up to three variable comparisons (VarCompare). Each
 * comparison is shown as a read-only summary row or, at selectedPosition, as an editor row with
 * value, operator and result pickers. A trailing "create" row appears while fewer than three
 * conditions exist. View types are layout resource ids, so getItemViewType picks a layout that
 * onCreateViewHolder inflates directly and maps to one of three holders. Every tap is forwarded to
 * the OnConditionClickListener with the row position captured at bind time. setCompares and
 * setSelectedPosition do not refresh the list, so the caller must notify the adapter after
 * changing them.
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
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DetermineConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list shared by all holders; a row position indexes it directly, and the create row,
     * when present, sits one past its last element.
     */
    public List<VarCompare> compares;
    public Context context;
    /**
     * Index of the row shown as an editor; -1 means no row is being edited.
     */
    public int selectedPosition = -1;
    public boolean dirty = false;
    public OnConditionClickListener listener;

    public DetermineConditionAdapter(Context context) {
        this.context = context;
        compares = new ArrayList<>();
    }


    /**
     * Lazily recreates the list because setCompares may have stored null, then refreshes every row
     * because the create row may appear or disappear as the count changes.
     */
    public void addCompare(VarCompare compare) {
        if (compares == null) {
            compares = new ArrayList<>();
        }
        compares.add(compare);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself and triggers no refresh.
     */
    public void setCompares(List<VarCompare> compares) {
        this.compares = compares;
    }

    public List<VarCompare> getCompares() {
        return compares;
    }


    public void setListener(OnConditionClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is a layout id from getItemViewType, so it can be inflated directly; any id
        // other than the two checked below falls through to the editor holder.
        view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.qc_maker_condition_normal_item) {
            return new ShowDetermineVH(view);
        } else if (viewType == R.layout.edit_options_create_item) {
            return new ConditionCreateVH(view);
        } else {
            return new DetermineVH(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShowDetermineVH) {
            ((ShowDetermineVH) holder).bind(position);
        } else if (holder instanceof DetermineVH) {
            ((DetermineVH) holder).bind(position);
        } else if (holder instanceof ConditionCreateVH) {
            ((ConditionCreateVH) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list shows nothing, not even the create row.
        if (isEmpty()) {
            return 0;
        } else {
            // Below three conditions an extra "create" row is shown, except while the only condition is being edited
            if (compares.size() < 3) {
                // Traced counts: 1 condition, none edited → 2 rows; 1 condition being edited → 1
                // row; 2 conditions → 3 rows whatever is selected; 3 or more → one row per
                // condition.
                if (compares.size() == 1 && selectedPosition != -1) {
                    return compares.size();
                } else {
                    return compares.size() + 1;
                }
            }
            return compares.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The size check is safe here only because getItemCount returns 0 for a null list, so no
        // position is requested then.
        if (compares.size() < 3) {
            {
                // The editor row wins over every other rule, so selecting a row always shows its
                // editor layout.
                if (selectedPosition == position)
                    return R.layout.qc_maker_edit_condition_diff_item;
                else if (getItemCount() == 1) {
                    return R.layout.qc_maker_condition_normal_item;
                } else {
                    // Example: 2 conditions with selectedPosition 1 gives 3 rows, typed summary,
                    // editor, create.
                    if (position == getItemCount() - 1) {
                        return R.layout.edit_options_create_item;
                    } else {
                        return R.layout.qc_maker_condition_normal_item;
                    }
                }
            }
        } else {
            if (selectedPosition == position) {
                return R.layout.qc_maker_edit_condition_diff_item;
            } else {
                return R.layout.qc_maker_condition_normal_item;
            }
        }
    }

    public boolean isEmpty() {
        return (compares == null || compares.size() == 0);
    }


    /**
     * Each callback receives the adapter position captured when the row was last bound, so the
     * listener must look up compares by that index itself.
     */
    public interface OnConditionClickListener {

        void onCreateClick(int position);

        /**
         * Also passes the tapped icon view, so the listener can position UI against it.
         */
        void onOperateClick(int position, View view);

        void onSaveClick(int position);

        void onCancelClick(int position);

        void onValueClick(int position);

        void onWayClick(int position);

        void onResultClick(int position);
    }

    /**
     * Read-only summary row showing one condition's text and an operate icon.
     */
    class ShowDetermineVH extends RecyclerView.ViewHolder {
        @BindView(R.id.condition_operate_iv)
        ImageView conditionOperateIv;
        @BindView(R.id.condition_content_tv)
        TextView conditionContentTv;

        public ShowDetermineVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // The condition text is built only once a variable has been chosen; otherwise the text
            // is cleared, because the holder may be recycled from a filled row.
            VarCompare compare = compares.get(position);
            if (compare.varOperate != null) {
                String compareStr = ConditionValidator.getCompareText(compare);
                // Numbers conditions from 1, for example position 0 renders as "[条件1] " followed
                // by the compare text.
                conditionContentTv.setText(MessageFormat.format("[条件{0}] {1}", position + 1, compareStr));
            } else {
                conditionContentTv.setText("");
            }

            conditionOperateIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives the tap.
                    if (listener != null) {
                        listener.onOperateClick(position, conditionOperateIv);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }

    }

    /**
     * Editor row: a value, an operator and a result field, each opening a picker, plus save and
     * cancel buttons.
     */
    class DetermineVH extends RecyclerView.ViewHolder {
        @BindView(R.id.judge_condition_diff_tv)
        TextView judgeConditionDiffTv;
        @BindView(R.id.judge_condition_diff_way_tv)
        TextView judgeConditionDiffWayTv;
        @BindView(R.id.judge_condition_diff_result_tv)
        TextView judgeConditionDiffResultTv;
        @BindView(R.id.condition_diff_condition_value_tv)
        TextView conditionDiffConditionValueTv;
        @BindView(R.id.condition_diff_condition_way_value_tv)
        TextView conditionDiffConditionWayValueTv;
        @BindView(R.id.condition_diff_condition_result_value_tv)
        TextView conditionDiffConditionResultValueTv;
        @BindView(R.id.condition_diff_sure)
        TextView conditionDiffSure;
        @BindView(R.id.condition_diff_cancel)
        TextView conditionDiffCancel;
        @BindView(R.id.qc_maker_edit_condition_diff_title_ll)
        LinearLayout qcMakerEditConditionDiffTitleLl;
        @BindView(R.id.qc_maker_edit_condition_diff_setting_ll)
        LinearLayout qcMakerEditConditionDiffSettingLl;
        @BindView(R.id.condition_operate_ll)
        LinearLayout conditionOperateLl;

        public DetermineVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Styling and the save label are fixed per holder, so they are set once here instead
            // of on every bind.
            itemView.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_f7f7f7_shape));
            conditionDiffConditionValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));
            conditionDiffConditionWayValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));
            conditionDiffConditionResultValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));

            conditionDiffSure.setText(CommonUtils.getAppString(R.string.qc_maker_save));
        }

        public void bind(final int position) {

            VarCompare compare = compares.get(position);
            // Each of the three fields either shows chosen text and drops any icon, or shows a
            // "please select" prompt with the more icon. The drop is needed because recycled
            // holders keep the icon from earlier bindings.
            if (compare.varOperate != null) {
                conditionDiffConditionValueTv.setText(ConditionValidator.getVarText(compare.varOperate, compare));
                conditionDiffConditionValueTv.setCompoundDrawables(null, null, null, null);
                // A single-value comparison needs no operator or result, so those labels and
                // fields are hidden; the other branch restores them for a recycled holder.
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
                showMoreIcon(conditionDiffConditionValueTv);
            }
            // -1 marks an operator not yet chosen.
            if (compare.operators != -1) {
                conditionDiffConditionWayValueTv.setText(ConditionValidator.getOperatorText(compare.operators));
                conditionDiffConditionWayValueTv.setCompoundDrawables(null, null, null, null);
            } else {
                conditionDiffConditionWayValueTv.setText(CommonUtils.getAppString(R.string.qc_maker_text_options_please_select));
                showMoreIcon(conditionDiffConditionWayValueTv);
            }

            if (compare.varOperated != null) {
                conditionDiffConditionResultValueTv.setText(ConditionValidator.getVarText(compare.varOperated, compare));
                conditionDiffConditionResultValueTv.setCompoundDrawables(null, null, null, null);
            } else {
                conditionDiffConditionResultValueTv.setText(CommonUtils.getAppString(R.string.qc_maker_text_options_please_select));
                showMoreIcon(conditionDiffConditionResultValueTv);
            }

            // Save, cancel and the three pickers all report only the position; what each action
            // does with that index is up to the listener.
            conditionDiffSure.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSaveClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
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

            conditionDiffConditionValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onValueClick(position);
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
     * Trailing row that asks the listener to add a new condition; public, unlike the other
     * holders.
     */
    public class ConditionCreateVH extends RecyclerView.ViewHolder {
        @BindView(R.id.edit_options_create_tv)
        TextView editOptionsCreateTv;

        public ConditionCreateVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            String str = CommonUtils.getAppString(R.string.qc_maker_create_condition);
            // The placeholder token at the start of the string is replaced by a 14dp square image,
            // so the token in the text and the token passed as the key must match.
            editOptionsCreateTv.setText(EmojiSpanUtils.buildImageSpan("[add_theme_no_dashed] " + str, "[add_theme_no_dashed]", CommonUtils.dp2px(14.0F), CommonUtils.dp2px(14.0F)));
            editOptionsCreateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        // Position here is compares.size(), one past the last condition, since
                        // this row is always last.
                        listener.onCreateClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Shows the right-hand "more" arrow on a picker field while it has no value.
     */
    private void showMoreIcon(TextView view) {
        Drawable drawable = CommonUtils.getDrawableRes(R.mipmap.icon_more);
        if (drawable != null) {
            // Bounds must be set because setCompoundDrawables uses the drawable's own bounds;
            // without them the icon would not be sized. A null drawable just leaves the field
            // without an icon.
            drawable.setBounds(0, 0, CommonUtils.dp2px(20.0F), CommonUtils.dp2px(20.0F));
        }
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Drops every condition that fails ConditionValidator.isValid, without notifying the adapter.
     */
    public void removeInvalidCompares() {
        // Iterating from the end means a removal never shifts an index still to be visited: for
        // [valid, invalid, invalid], i=2 and then i=1 are removed and index 0 is kept.
        for (int i = compares.size() - 1; i >= 0; i--) {
            if (!ConditionValidator.isValid(compares.get(i))) {
                compares.remove(i);
            }
        }
    }
}

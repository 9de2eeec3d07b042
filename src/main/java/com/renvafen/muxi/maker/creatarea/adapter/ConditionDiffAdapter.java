/*
 * Shows a list of VarCompare conditions in a RecyclerView. At most one row, the one at
 * editPosition, is drawn in an editable layout, and every other row uses a read-only summary
 * layout. getItemViewType returns the layout resource id itself, onCreateViewHolder inflates that
 * id and picks the holder class, and onBindViewHolder hands off to the holder's bindItem. Both
 * holders read the shared items list, editPosition and selectMode, and report taps to a
 * ConditionListener with the row position captured at bind time. No setter notifies the adapter,
 * so the caller must ask for a rebind after changing state.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ConditionDiffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own copy of the conditions; it is null until setItems is first called, and
     * getItemCount treats that as empty.
     */
    public List<VarCompare> items;
    /**
     * Index of the row shown in the edit layout; -1 matches no position, so every row is normal.
     */
    public int editPosition = -1;
    /**
     * When true, rows hide the menu icon and the whole row becomes clickable.
     */
    private boolean selectMode;

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Only stores the index; a row changes layout after the adapter is told to rebind it, for
     * example with notifyItemChanged for the old and new positions.
     */
    public void setEditPosition(int editPosition) {
        this.editPosition = editPosition;
    }

    public int getEditPosition() {
        return editPosition;
    }

    public List<VarCompare> getItems() {
        return items;
    }

    /**
     * Copies into the adapter's own list, reusing that list after the first call, so later changes
     * to the caller's list are not seen here.
     */
    public void setItems(List<VarCompare> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    /**
     * Edit-row clicks call it without a null check, so it must be set before editPosition selects
     * a row; normal-row clicks skip it when it is null.
     */
    public ConditionListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType, so it can be inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any type other than the summary layout is treated as the edit layout.
        if (viewType == R.layout.qc_maker_create_area_condition_item) {
            return new ConditionNormalVH(view);
        }
        return new ConditionEditVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConditionNormalVH) {
            ((ConditionNormalVH) holder).bindItem(position);
        } else if (holder instanceof ConditionEditVH) {
            ((ConditionEditVH) holder).bindItem(position);
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource to inflate
        if (editPosition == position) {
            return R.layout.qc_maker_create_area_condition_edit_item;
        } else {
            return R.layout.qc_maker_create_area_condition_item;
        }
    }


    /**
     * Holder for the row being edited: three tappable fields (decision variable, operator, result)
     * plus confirm and cancel.
     */
    class ConditionEditVH extends RecyclerView.ViewHolder {
        @BindView(R.id.condition_item_index_tv)
        TextView mConditionItemIndexTv;
        @BindView(R.id.condition_item_edit_decision_tv)
        TextView mConditionItemEditDecisionTv;
        @BindView(R.id.condition_item_edit_operation_tv)
        TextView mConditionItemEditOperationTv;
        @BindView(R.id.condition_item_edit_result_tv)
        TextView mConditionItemEditResultTv;
        @BindView(R.id.condition_edit_sure)
        TextView mConditionEditSure;
        @BindView(R.id.condition_edit_cancel)
        TextView mConditionEditCancel;

        public ConditionEditVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each field shows either its stored value in the dark color or a placeholder in the light
         * color, and always carries the more icon on its right.
         */
        public void bindItem(final int position) {
            VarCompare varCompare = items.get(position);
            mConditionItemIndexTv.setText("条件" + (position + 1));
            // Operator and result fields stay hidden until a decision variable exists, and stay
            // hidden if the condition takes no operand.
            if (varCompare.varOperate != null) {
                mConditionItemEditDecisionTv.setText(ConditionValidator.getVarText(varCompare.varOperate, varCompare));
                applyMoreIcon(mConditionItemEditDecisionTv);
                mConditionItemEditDecisionTv.setTextColor(CommonUtils.getColorRes(R.color.color_354168));
                if (ConditionValidator.isWithoutOperand(varCompare)) {
                    mConditionItemEditOperationTv.setVisibility(View.GONE);
                    mConditionItemEditResultTv.setVisibility(View.GONE);
                } else {
                    mConditionItemEditOperationTv.setVisibility(View.VISIBLE);
                    mConditionItemEditResultTv.setVisibility(View.VISIBLE);
                }
            } else {
                mConditionItemEditDecisionTv.setText("判定条件");
                applyMoreIcon(mConditionItemEditDecisionTv);
                mConditionItemEditDecisionTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
                mConditionItemEditOperationTv.setVisibility(View.GONE);
                mConditionItemEditResultTv.setVisibility(View.GONE);
            }
            // -1 marks an operator not yet chosen; the text is set even while the field is hidden,
            // so it is correct once the field is shown.
            if (varCompare.operators != -1) {
                mConditionItemEditOperationTv.setText(ConditionValidator.getOperatorText(varCompare.operators));
                mConditionItemEditOperationTv.setTextColor(CommonUtils.getColorRes(R.color.color_354168));
                applyMoreIcon(mConditionItemEditOperationTv);
            } else {
                mConditionItemEditOperationTv.setText("运算");
                mConditionItemEditOperationTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
                applyMoreIcon(mConditionItemEditOperationTv);
            }
            // The result counts as set only when it exists and its ctype is not -1.
            if (varCompare.varOperated != null && varCompare.varOperated.ctype != -1) {
                mConditionItemEditResultTv.setText(ConditionValidator.getVarText(varCompare.varOperated, varCompare));
                mConditionItemEditResultTv.setTextColor(CommonUtils.getColorRes(R.color.color_354168));
                applyMoreIcon(mConditionItemEditResultTv);
            } else {
                mConditionItemEditResultTv.setText("判定结果");
                mConditionItemEditResultTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
                applyMoreIcon(mConditionItemEditResultTv);
            }

            // Listeners are replaced on every bind because the holder is reused for other
            // positions; each one captures the position from this bind.
            mConditionItemEditDecisionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onDecisionClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mConditionItemEditOperationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onOperationClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mConditionItemEditResultTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onResultClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mConditionEditSure.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onEditConfirm(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mConditionEditCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onEditCancel(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * Holder for read-only rows: index label, condition summary, menu icon and a bottom divider.
     */
    public class ConditionNormalVH extends RecyclerView.ViewHolder {
        @BindView(R.id.condition_item_index_tv)
        TextView mConditionItemIndexTv;
        @BindView(R.id.condition_item_content_tv)
        TextView mConditionItemContentTv;
        @BindView(R.id.condition_item_menu_iv)
        public ImageView mConditionItemMenuIv;
        @BindView(R.id.view_bottom)
        public View viewBottom;

        public ConditionNormalVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            VarCompare varCompare = items.get(position);

            mConditionItemMenuIv.setVisibility(View.VISIBLE);
            if (varCompare.varOperate != null) {
                // The summary text may be empty, in which case the content line is hidden instead
                // of shown blank.
                String var = ConditionValidator.getCompareText(varCompare);

                if (editPosition != position) {
                    // The label number is the position plus one, so position 0 reads 条件1.
                    mConditionItemIndexTv.setText("条件" + (position + 1));
                    if (TextUtils.isEmpty(var)) {
                        mConditionItemContentTv.setVisibility(View.GONE);
                    } else {
                        mConditionItemContentTv.setVisibility(View.VISIBLE);
                        mConditionItemContentTv.setText(var);
                    }
                } else {
                    mConditionItemContentTv.setVisibility(View.GONE);
                }
            }
            // Select mode makes the whole row a tap target and hides the menu; otherwise the row
            // listener is cleared, so a recycled holder does not keep an old one.
            if (selectMode) {
                mConditionItemMenuIv.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                mConditionItemMenuIv.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(null);
            }
            // The menu listener is set in both modes, even though the icon is hidden in select
            // mode.
            mConditionItemMenuIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The divider separates rows, so it is hidden on the last one: with three items,
            // positions 0 and 1 show it and position 2 hides it. After an item is appended, the
            // old last row must be rebound to show its divider.
            if (position != getItemCount() - 1) {
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are first fixed to
     * a 20dp square; a null drawable just removes the right-hand drawable.
     */
    private void applyMoreIcon(TextView textView) {
        Drawable drawable = CommonUtils.getDrawableRes(R.mipmap.icon_more);
        if (drawable != null)
            drawable.setBounds(0, 0, CommonUtils.dp2px(20.0F), CommonUtils.dp2px(20.0F));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public void setListener(ConditionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row taps, with positions as captured when the row was last bound; onItemClick
     * carries no position.
     */
    public interface ConditionListener {
        void onDecisionClick(int position);

        void onOperationClick(int position);

        void onResultClick(int position);

        void onEditConfirm(int position);

        void onEditCancel(int position);

        void onMenuClick(int position);

        void onItemClick();
    }
}

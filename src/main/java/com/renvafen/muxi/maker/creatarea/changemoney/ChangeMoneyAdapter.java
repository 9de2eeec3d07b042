/*
 * Shows a list of VarCompare conditions in a RecyclerView, where each row is either a read-only
 * summary or, for the one row whose index equals selectedPosition, an editor with three value
 * pickers and confirm and cancel buttons. getItemViewType returns a layout id, onCreateViewHolder
 * inflates that same id and picks a holder class by it, and onBindViewHolder dispatches to that
 * holder's bind. The adapter reports every click through an optional ItemActionListener and only
 * redraws rows itself in addCompare, so whoever calls setSelectedPosition or edits the list must
 * ask for the refresh.
 */
package com.renvafen.muxi.maker.creatarea.changemoney;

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
import com.renvafen.muxi.maker.creatarea.adapter.eventadapter.AddEntEditAdapter;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ChangeMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A value of -1 means no row is in edit mode, because no row index is negative.
     */
    public int selectedPosition = -1;
    /**
     * Backing list of conditions; each row reads its entry by position when bound.
     */
    public List<VarCompare> compares;
    public Context context;
    /**
     * Set to true by a click on a summary row's operate icon, and only when a listener is present.
     */
    public boolean operated = false;
    /**
     * May be null; every click handler checks it first and otherwise does nothing.
     */
    public ItemActionListener listener;

    public ChangeMoneyAdapter(Context context) {
        this.context = context;
        compares = new ArrayList<>();
    }
    public void addCompare(VarCompare varCompare){
        if (compares == null){
            compares = new ArrayList<>();
        } else {
            compares.add(varCompare);
        }
        // Redraws every row rather than inserting one, so row types are recomputed from
        // selectedPosition as well.
        notifyDataSetChanged();
    }
    public List<VarCompare> getCompares() {
        return compares;
    }

    public boolean isOperated() {
        return operated;
    }

    public void setOperated(boolean operated) {
        this.operated = operated;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * This does not notify the adapter, so rows keep their current layout until the caller
     * refreshes the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout id, so it can be inflated directly.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.qc_maker_condition_normal_item){
            return new ShowDetermineVH(view);
        }
        if (viewType == R.layout.edit_options_create_item){
            return new ConditionCreateVH(view);
        }
        // Any other type, including the edit layout returned by getItemViewType, gets the editor
        // holder.
        return new DetermineVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShowDetermineVH) {
            ((ShowDetermineVH) holder).bind(position);
        } else if (holder instanceof DetermineVH) {
            ((DetermineVH) holder).bind(position);
        }else if (holder instanceof ConditionCreateVH){
            ((ConditionCreateVH)holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // isEmpty also covers a null list, so the count is 0 then instead of failing on size.
        if (isEmpty()) {
            return 0;
        }
        return compares.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With selectedPosition 2 and four rows, row 2 gets the edit layout and rows 0, 1 and 3
        // the summary layout; with -1 every row gets the summary.
        if (selectedPosition == position) {
            return R.layout.qc_maker_edit_condition_diff_item;
        }
        return R.layout.qc_maker_condition_normal_item;
    }

    public boolean isEmpty(){
        return compares == null || compares.size() == 0;
    }


    // 判断是否条件的内容 item
    class ShowDetermineVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.condition_content_tv)
        TextView conditionContentTv;
        @BindView(R2.id.condition_operate_iv)
        ImageView conditionOperateIv;

        public ShowDetermineVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // The summary joins left value, operator symbol and right value, then wraps them in
            // the label as "label:  [ content ] ".
            VarCompare compare = compares.get(position);
            if (compare.varOperate != null){
                String content = ConditionValidator.getVarText(compare.varOperate,compare)
                        +AddEntEditAdapter.getOperatorSymbol(compare.operators)
                        + ConditionValidator.getVarText(compare.varOperated,compare);
                String text = MessageFormat.format(CommonUtils.getAppString(R.string.qc_maker_value)+":  [ {0} ] ", content);
                conditionContentTv.setText(text);
            } else {
                // Holders are reused between rows, so the text is cleared here to stop an earlier
                // row's summary showing on a row with no left value.
                conditionContentTv.setText("");
            }
            // The handler captures the position from this bind, so it reports the index the row
            // had when it was last bound.
            conditionOperateIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOperateClick(position, conditionOperateIv);
                        operated = true;
                    }
                }
            });
        }
    }

    public class ConditionCreateVH extends RecyclerView.ViewHolder{
        @BindView(R2.id.edit_options_create_tv)
        TextView editOptionsCreateTv;

        public ConditionCreateVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position){
            String content = CommonUtils.getAppString(R.string.qc_maker_create_condition);
            // The token at the front of the text is passed with an 11dp width and height to the
            // span helper, together with the text that contains it.
            editOptionsCreateTv.setText(EmojiSpanUtils.buildImageSpan("[add_theme_no_dashed] " + content,"[add_theme_no_dashed]",
                    CommonUtils.dp2px(11.0F),CommonUtils.dp2px(11.0F)));

            editOptionsCreateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
    //编辑状态 Item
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

        public DetermineVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These backgrounds and header labels are the same for every row, so they are set once
            // per holder instead of on each bind.
            itemView.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_f7f7f7_shape));
            conditionDiffConditionValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));
            conditionDiffConditionWayValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));
            conditionDiffConditionResultValueTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_ffffff_shape));
            judgeConditionDiffTv.setText(CommonUtils.getAppString(R.string.qc_maker_money_count));
            judgeConditionDiffWayTv.setText(CommonUtils.getAppString(R.string.qc_maker_money_operate_mode));
            judgeConditionDiffResultTv.setText(CommonUtils.getAppString(R.string.qc_maker_money_result));
        }

        public void bind(final int position) {
            VarCompare varCompare = compares.get(position);
            // Each of the three fields is handled the same way: a set value shows its text with no
            // arrow, an unset one shows the placeholder with the arrow. Both branches set the
            // drawable because a reused holder may still carry the other state.
            if (varCompare.varOperate != null){
                conditionDiffConditionValueTv.setText(ConditionValidator.getVarText(varCompare.varOperate,varCompare));
                conditionDiffConditionValueTv.setCompoundDrawables(null,null,null,null);
            } else {
                conditionDiffConditionValueTv.setText(CommonUtils.getAppString(R.string.qc_maker_text_options_please_select));
                applyArrowDrawable(conditionDiffConditionValueTv);
            }
            // An operator of -1 counts as not chosen yet.
            if(varCompare.operators != -1){
                conditionDiffConditionWayValueTv.setText(AddEntEditAdapter.getOperatorSymbol(varCompare.operators));
                conditionDiffConditionWayValueTv.setCompoundDrawables(null,null,null,null);
            } else {
                conditionDiffConditionWayValueTv.setText(CommonUtils.getAppString(R.string.qc_maker_text_options_please_select));
                applyArrowDrawable(conditionDiffConditionWayValueTv);
            }
            if (varCompare.varOperated != null){
                conditionDiffConditionResultValueTv.setText(ConditionValidator.getVarText(varCompare.varOperated,varCompare));
                conditionDiffConditionResultValueTv.setCompoundDrawables(null,null,null,null);
            } else {
                conditionDiffConditionResultValueTv.setText(CommonUtils.getAppString(R.string.qc_maker_text_options_please_select));
                applyArrowDrawable(conditionDiffConditionResultValueTv);
            }
            // All five handlers are replaced on each bind and pass the bound position, so the
            // listener learns which row's editor was used and which field was tapped.
            conditionDiffSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onConfirm(position);
                }
            });
            conditionDiffCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onCancel(position);
                }
            });
            conditionDiffConditionValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onValueClick(position);
                }
            });
            conditionDiffConditionWayValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onWayClick(position);
                }
            });
            conditionDiffConditionResultValueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onResultClick(position);
                }
            });
        }
    }
   /**
    * Adds an arrow icon at the end of a text view, as shown on fields that have no value yet.
    */
   private void applyArrowDrawable(TextView textView) {
        Drawable drawable = CommonUtils.getDrawableRes(R.mipmap.icon_more);
        if (drawable != null) {
            // The icon needs bounds because setCompoundDrawables draws a drawable at its own
            // bounds, here 20dp by 20dp; if the lookup gives null, the end drawable is simply
            // cleared.
            drawable.setBounds(0, 0, CommonUtils.dp2px(20.0f), CommonUtils.dp2px(20.0f));
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Callbacks for row clicks: onOperateClick comes from the icon on a summary row, the others
     * from the editor row's buttons and value fields.
     */
    public interface ItemActionListener {
        void onOperateClick(int position, View anchorView);
        void onConfirm(int position);
        void onCancel(int position);
        void onValueClick(int position);
        void onWayClick(int position);
        void onResultClick(int position);
    }

}

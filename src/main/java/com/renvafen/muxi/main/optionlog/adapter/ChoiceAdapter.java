/*
 * Lists one row per choice option, each showing that option's condition text. OptionLogAdapter
 * creates one of these for every chapter row, and onBindViewHolder passes the adapter position
 * straight to the holder as the list index.
 */
package com.renvafen.muxi.main.optionlog.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.create.bean.ChoiceOption;
import com.renvafen.muxi.main.R;

import java.util.List;

public final class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChoiceOption> choiceOptions;

    /**
     * A null list throws here, so getItemCount can call size without a check.
     */
    public ChoiceAdapter(List<ChoiceOption> list) {
        Intrinsics.checkParameterIsNotNull(list, "choiceOptionList");
        this.choiceOptions = list;
    }

    public final List<ChoiceOption> getChoiceOptions() {
        return this.choiceOptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Every row uses this same layout whatever view type is passed, since this class does not
        // override getItemViewType.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_optionlog_situation_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026on_layout, parent, false)");
        return new ChoiceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.choiceOptions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // onCreateViewHolder only ever returns ChoiceViewHolder, so this check passes for every
        // holder this adapter made.
        if (holder instanceof ChoiceViewHolder) {
            ((ChoiceViewHolder) holder).bindChoice(i);
        }
    }

    public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private View containerView;

        public ChoiceViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "container");
            this.containerView = view;
        }

        /**
         * Position i maps directly to list index i, with no header offset. The text view is looked
         * up again on each bind.
         */
        public final void bindChoice(int i) {
            ChoiceOption choiceOption = ChoiceAdapter.this.getChoiceOptions().get(i);
            TextView textView = (TextView) this.containerView.findViewById(R.id.choice_situation);
            Intrinsics.checkExpressionValueIsNotNull(textView, "choice_situation");
            textView.setText(choiceOption.getChoiceCondition());
        }
    }
}

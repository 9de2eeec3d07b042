package com.renvafen.muxi.main.optionlog.adapter;

import a.f.b.j;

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

    public ChoiceAdapter(List<ChoiceOption> list) {
        j.b(list, "choiceOptionList");
        this.choiceOptions = list;
    }

    public final List<ChoiceOption> getChoiceOptions() {
        return this.choiceOptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        j.b(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_optionlog_situation_layout, viewGroup, false);
        j.a((Object) view, "LayoutInflater.from(pare\u2026on_layout, parent, false)");
        return new ChoiceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.choiceOptions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        j.b(holder, "holder");
        if (holder instanceof ChoiceViewHolder) {
            ((ChoiceViewHolder) holder).bindChoice(i);
        }
    }

    public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private View containerView;

        public ChoiceViewHolder(View view) {
            super(view);
            j.b(view, "container");
            this.containerView = view;
        }

        public final void bindChoice(int i) {
            ChoiceOption choiceOption = ChoiceAdapter.this.getChoiceOptions().get(i);
            TextView textView = (TextView) this.containerView.findViewById(R.id.choice_situation);
            j.a((Object) textView, "choice_situation");
            textView.setText(choiceOption.getChoiceCondition());
        }
    }
}

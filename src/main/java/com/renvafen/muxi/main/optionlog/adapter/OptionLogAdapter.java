/*
 * Builds the option log list, where position 0 is a header with the work name and version and each
 * later position shows one chapter entry from the bean's content list. The layout resource id
 * doubles as the view type, so onCreateViewHolder inflates whatever getItemViewType returned and
 * picks the holder from it. Each chapter row builds a nested list with ChoiceAdapter for that
 * entry's choice options. All holders read the bean through getOptionLogBean, and the bean is set
 * only in the constructor.
 */
package com.renvafen.muxi.main.optionlog.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.create.bean.Content;
import com.renvafen.muxi.create.bean.OptionLogbean;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.BookViewExtensionsKt;

public final class OptionLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OptionLogbean optionLogBean;

    public OptionLogAdapter(OptionLogbean optionLogbean) {
        Intrinsics.checkParameterIsNotNull(optionLogbean, "optionLogbean");
        this.optionLogBean = optionLogbean;
    }

    public final OptionLogbean getOptionLogBean() {
        return this.optionLogBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The view type is itself a layout id, so it can be inflated directly. Any type other than
        // the version layout gets a ChapterViewHolder.
        View view = LayoutInflater.from(BookViewExtensionsKt.getViewContext(viewGroup)).inflate(i, viewGroup, false);
        if (i == R.layout.item_optionlog_version_layout) {
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new VersionViewHolder(view);
        }
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ChapterViewHolder(view);
    }

    // The first row shows the work info, the chapters follow it.
    @Override
    public int getItemViewType(int i) {
        // Returning layout ids means onCreateViewHolder needs no separate type-to-layout mapping.
        return i == 0 ? R.layout.item_optionlog_version_layout : R.layout.item_option_log_layout;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header: three content entries give a count of 4, and an empty list
        // still gives 1, the header alone.
        return this.optionLogBean.getContentList().size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The holder type decides what to bind. Chapter holders subtract one from the position to
        // skip the header, so positions 1, 2 and 3 bind content indices 0, 1 and 2.
        if (holder instanceof VersionViewHolder) {
            ((VersionViewHolder) holder).bindWorkInfo();
        } else if (holder instanceof ChapterViewHolder) {
            ((ChapterViewHolder) holder).bindChapter(i - 1);
        }
    }

    public final class VersionViewHolder extends RecyclerView.ViewHolder {
        private View containerView;

        public VersionViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "container");
            this.containerView = view;
        }

        /**
         * Fills the header from the bean's work name and version. No position is needed because
         * there is only one header row.
         */
        public final void bindWorkInfo() {
            TextView textView = (TextView) this.containerView.findViewById(R.id.work_name);
            Intrinsics.checkExpressionValueIsNotNull(textView, "work_name");
            textView.setText(OptionLogAdapter.this.getOptionLogBean().getGname());
            TextView textView2 = (TextView) this.containerView.findViewById(R.id.work_version);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "work_version");
            textView2.setText(OptionLogAdapter.this.getOptionLogBean().getVersion());
        }
    }

    public final class ChapterViewHolder extends RecyclerView.ViewHolder {
        private View containerView;

        public ChapterViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "container");
            this.containerView = view;
        }

        @SuppressLint({"SetTextI18n"})
        public final void bindChapter(int i) {
            Content content = OptionLogAdapter.this.getOptionLogBean().getContentList().get(i);
            TextView textView = (TextView) this.containerView.findViewById(R.id.chapter_name);
            Intrinsics.checkExpressionValueIsNotNull(textView, "chapter_name");
            textView.setText(content.getChapterName());
            TextView textView2 = (TextView) this.containerView.findViewById(R.id.choice_count);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "choice_count");
            // String.valueOf turns the count into text; an int passed straight to setText would be
            // taken as a string resource id.
            textView2.setText(String.valueOf(content.getChoiceCount()));
            // The numbering depends on whether a trigger description exists. With one, the trigger
            // is item 1 and the option situation is item 2; with an empty description, the trigger
            // view is hidden and the situation becomes item 1. Both branches set visibility
            // because holders are recycled, and a row could otherwise keep the state of a previous
            // chapter.
            if (content.getOptionInfo().getOptionDesc().length() > 0) {
                TextView textView22 = (TextView) this.containerView.findViewById(R.id.trigger_condition);
                Intrinsics.checkExpressionValueIsNotNull(textView22, "trigger_condition");
                textView22.setText("1.触发条件：" + content.getOptionInfo().getOptionDesc());
                TextView textView3 = (TextView) this.containerView.findViewById(R.id.option_situation);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "option_situation");
                textView3.setText("2.选项情况");
                TextView textView4 = (TextView) this.containerView.findViewById(R.id.trigger_condition);
                Intrinsics.checkExpressionValueIsNotNull(textView4, "trigger_condition");
                textView4.setVisibility(View.VISIBLE);
            } else {
                TextView textView5 = (TextView) this.containerView.findViewById(R.id.option_situation);
                Intrinsics.checkExpressionValueIsNotNull(textView5, "option_situation");
                textView5.setText("1.选项情况");
                TextView textView6 = (TextView) this.containerView.findViewById(R.id.trigger_condition);
                Intrinsics.checkExpressionValueIsNotNull(textView6, "trigger_condition");
                textView6.setVisibility(View.GONE);
            }
            RecyclerView recyclerView = (RecyclerView) this.containerView.findViewById(R.id.option_choice_recycler);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "option_choice_recycler");
            // With nested scrolling off, the inner list does not take part in nested scrolling
            // with the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            RecyclerView recyclerView2 = (RecyclerView) this.containerView.findViewById(R.id.option_choice_recycler);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "option_choice_recycler");
            recyclerView2.setLayoutManager(new LinearLayoutManager(this.containerView.getContext()));
            RecyclerView recyclerView3 = (RecyclerView) this.containerView.findViewById(R.id.option_choice_recycler);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "option_choice_recycler");
            // A new layout manager and ChoiceAdapter are created on every bind, so a recycled row
            // always shows the choices of the entry it was last bound to.
            recyclerView3.setAdapter(new ChoiceAdapter(content.getOptionInfo().getChoiceOption()));
        }
    }
}

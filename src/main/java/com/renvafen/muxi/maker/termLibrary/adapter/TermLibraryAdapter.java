/*
 * Binds a list of terms to rows that each show a check mark, a name, a preview button and an edit
 * button. Taps are reported through a single callback that takes the term and an action code. A
 * row tap makes that row the only selected one and sends -2, and preview sends -1. Edit sends the
 * row's own position, which is zero or more and so never collides with the negative codes.
 * selectedIndex is the only selection state; hideChecks hides the marks, but rows can still be
 * selected.
 */
package com.renvafen.muxi.maker.termLibrary.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.values.TermValueBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;

import java.util.List;

/**
 * 词条库列表：点击选中（回调位置-2），预览（-1），编辑（回调条目位置）
 */
public final class TermLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TermValueBean> termList;
    private boolean hideChecks;
    private int selectedIndex;
    private Function2<? super TermValueBean, ? super Integer, Unit> onItemActionListener;

    public TermLibraryAdapter(List<TermValueBean> termList, int selectedIndex, boolean hideChecks) {
        this.termList = termList;
        this.selectedIndex = selectedIndex;
        this.hideChecks = hideChecks;
    }

    /**
     * Bit 2 of defaultMask replaces selectedIndex with -1, and bit 4 replaces hideChecks with
     * false. For example, mask 6 with (list, 3, true) gives (list, -1, false), while mask 0 keeps
     * the given values.
     */
    public TermLibraryAdapter(List<TermValueBean> termList, int selectedIndex, boolean hideChecks, int defaultMask, DefaultConstructorMarker marker) {
        this(termList, (defaultMask & 2) != 0 ? -1 : selectedIndex, (defaultMask & 4) != 0 ? false : hideChecks);
    }

    public final List<TermValueBean> getTermList() {
        return termList;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void setOnItemActionListener(Function2<? super TermValueBean, ? super Integer, Unit> listener) {
        this.onItemActionListener = listener;
    }

    /**
     * The term is looked up in termList at tap time by the position captured at bind time.
     */
    private void notifyAction(int position, int action) {
        if (onItemActionListener != null) {
            onItemActionListener.invoke(termList.get(position), action);
        }
    }

    @Override
    public int getItemCount() {
        return termList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_term_library_layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View container = holder.itemView;
        ImageView checkBox = container.findViewById(R.id.check_box);
        checkBox.setVisibility(hideChecks ? View.GONE : View.VISIBLE);
        checkBox.setImageResource(selectedIndex == position ? R.mipmap.term_checked : R.mipmap.term_unchecked);
        ((TextView) container.findViewById(R.id.term_name)).setText(termList.get(position).getTermName());
        // These listeners capture the bound position rather than the holder's current one, so they
        // rely on notifyDataSetChanged rebinding rows after the list changes.
        container.findViewById(R.id.preview).setOnClickListener(v -> notifyAction(position, -1));
        container.findViewById(R.id.editor).setOnClickListener(v -> notifyAction(position, position));
        // Rebinds every row so the old check mark clears, then reports -2 with the newly selected
        // term.
        container.setOnClickListener(v -> {
            selectedIndex = position;
            notifyDataSetChanged();
            notifyAction(position, -2);
        });
        // Only the last row gets 13dp of bottom padding. Every other row is set back to zero,
        // because a recycled view may still carry that padding.
        container.setPadding(0, 0, 0, position == getItemCount() - 1 ? CommonUtils.dp2px(13.0F) : 0);
    }
}

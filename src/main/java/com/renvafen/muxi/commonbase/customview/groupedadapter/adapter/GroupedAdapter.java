/*
 * RecyclerView adapter that flattens groups into one list: each group contributes an optional
 * header, getChildrenCount children and an optional footer, and subclasses describe the groups
 * through the abstract methods. locate maps a flat position back to a group, a child index and a
 * view type by walking the groups in order; getItemViewType and onBindViewHolder both rely on it,
 * and getScrollPosition does the reverse mapping. Child clicks go to the child listener, while
 * header and footer clicks go to the group listener. Every lookup loops over the groups, so its
 * cost grows with the group count on each call.
 */
package com.renvafen.muxi.commonbase.customview.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvafen.muxi.commonbase.customview.groupedadapter.holder.BaseViewHolder;

/**
 * 分组列表adapter：每组一个组头、若干子项和一个组尾，按组和组内位置绑定
 */
public abstract class GroupedAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * onCreateViewHolder receives one of these three values and passes it to the matching layout
     * getter.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context context;
    private OnGroupedItemClickListener groupedItemClickListener;
    private OnChildItemClickListener childItemClickListener;

    public GroupedAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnGroupedItemClickListener(OnGroupedItemClickListener listener) {
        groupedItemClickListener = listener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        childItemClickListener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * A group with a header, 3 children and no footer occupies 4 positions.
     */
    private int groupSize(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        // Recounted on every call with nothing cached, so the abstract counts must already match
        // the data when RecyclerView asks.
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += groupSize(i);
        }
        return count;
    }

    /**
     * 列表位置 -> {组, 组内子项位置(组头-1,组尾-2), 类型}
     */
    private int[] locate(int position) {
        // Example: group 0 has a header, 2 children and a footer (size 4), and group 1 has a
        // header and 1 child (size 2). Position 5 skips group 0 (start becomes 4), falls in group
        // 1 at offset 1, passes the header to offset 0, and returns {1, 0, TYPE_CHILD}.
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int size = groupSize(group);
            if (position < start + size) {
                int offset = position - start;
                if (hasHeader(group)) {
                    if (offset == 0) return new int[]{group, -1, TYPE_HEADER};
                    offset--;
                }
                if (offset < getChildrenCount(group)) return new int[]{group, offset, TYPE_CHILD};
                return new int[]{group, -2, TYPE_FOOTER};
            }
            start += size;
        }
        // A position beyond every group comes back as the child type with group -1 and child -1.
        return new int[]{-1, -1, TYPE_CHILD};
    }

    /**
     * 子项在列表中的位置，用于滚动到该项
     */
    public int getScrollPosition(int groupPosition, int childPosition) {
        // With the groups from locate's example, getScrollPosition(1, 0) gives 4 for group 0 plus
        // 1 for group 1's header, which is 5 and matches locate(5).
        int position = 0;
        for (int i = 0; i < groupPosition && i < getGroupCount(); i++) {
            position += groupSize(i);
        }
        // A group index beyond the range adds no header, and a negative childPosition is clamped
        // to 0, so -1 lands on the group's first slot after its header.
        if (groupPosition < getGroupCount() && hasHeader(groupPosition)) position++;
        return position + Math.max(childPosition, 0);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[2];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout getter from the three view types; any type other than header or
        // footer is treated as a child.
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] item = locate(position);
        final int group = item[0];
        final int child = item[1];
        if (item[2] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, group);
        } else if (item[2] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            onBindChildViewHolder(holder, group, child);
        }
        // Set again on every bind so the listener captures this binding's group and child; headers
        // (-1) and footers (-2) go to the group listener, which receives that value to tell them
        // apart.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (child >= 0) {
                    if (childItemClickListener != null) {
                        childItemClickListener.onItemClick(GroupedAdapter.this, holder, group, child);
                    }
                } else if (groupedItemClickListener != null) {
                    groupedItemClickListener.onItemClick(GroupedAdapter.this, holder, group, child);
                }
            }
        });
    }

    /**
     * childPosition is -1 for a header and -2 for a footer, as produced by locate.
     */
    public interface OnGroupedItemClickListener {
        void onItemClick(GroupedAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public interface OnChildItemClickListener {
        void onItemClick(GroupedAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}

/* Stand-in for zhy FlowLayout (com.zhy.view.flowlayout, not served by any registry): supplies the tag
 * views of a TagFlowLayout and hears which tags the user selects. Own code, written from the callers. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    /** Told when the data or the preset selection changes (the TagFlowLayout showing this adapter). */
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    private final Set<Integer> presetSelection = new LinkedHashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The view for one tag; it is shown inside a checkable frame, so its drawables may use state_checked. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the user selects the tag at {@code position}; {@code view} is the tag's view. */
    public void onSelected(int position, View view) {
    }

    /** Called when the user deselects the tag at {@code position}. */
    public void unSelected(int position, View view) {
    }

    /** Marks these positions as selected (without calling onSelected), adding to earlier marks. */
    public void setSelectedList(int... positions) {
        // This keeps earlier marks. zhy's TagAdapter clears them first, so a call there replaces
        // the selection.
        if (positions != null) {
            for (int p : positions) {
                presetSelection.add(p);
            }
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        OnDataChangedListener l = onDataChangedListener;
        if (l != null) {
            l.onChanged();
        }
    }

    Set<Integer> getPresetSelection() {
        return Collections.unmodifiableSet(presetSelection);
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}

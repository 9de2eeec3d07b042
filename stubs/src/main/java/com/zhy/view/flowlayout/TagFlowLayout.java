/* Stand-in for zhy FlowLayout (com.zhy.view.flowlayout, not served by any registry): a FlowLayout of
 * tags from a TagAdapter; tapping a tag selects or deselects it, at most maxSelectCount at a time
 * (-1: no limit; with 1, a new tap moves the selection). Own code, written from the callers. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Selection is reported only through the adapter's onSelected and unSelected, because the
 * library's tag-click and select listeners and getSelectedList are not here, and a max_select
 * attribute set in XML is not read.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Over the new limit, this drops the earliest selections until the count fits, whereas the
     * library clears the whole selection instead.
     */
    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
        if (count > 0) {
            while (selected.size() > count) {
                Integer first = selected.iterator().next();
                selected.remove(first);
                setChecked(first, false);
            }
        }
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        selected.clear();
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        rebuild();
    }

    @Override
    public void onChanged() {
        selected.clear();
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Preset positions are only marked as checked, whereas the library also calls the
        // adapter's onSelected for each of them.
        for (Integer p : adapter.getPresetSelection()) {
            if (p != null && p >= 0 && p < adapter.getCount()
                    && (maxSelectCount <= 0 || selected.size() < maxSelectCount)) {
                selected.add(p);
            }
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(wrap(i, viewFor(adapter, i)));
        }
    }

    private <T> View viewFor(TagAdapter<T> a, int position) {
        return a.getView(this, position, a.getItem(position));
    }

    private View wrap(final int position, View tag) {
        TagFrame frame = new TagFrame(getContext());
        ViewGroup.LayoutParams given = tag.getLayoutParams();
        // A tag view with no layout params gets a frame without margins, whereas the library gives
        // such a frame 5dp on each side.
        MarginLayoutParams frameParams = given == null
                ? (MarginLayoutParams) generateDefaultLayoutParams()
                : (MarginLayoutParams) generateLayoutParams(given);
        frame.setLayoutParams(frameParams);
        tag.setDuplicateParentStateEnabled(true);
        frame.addView(tag, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setChecked(selected.contains(position));
        frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return frame;
    }

    private void toggle(int position) {
        if (adapter == null) {
            return;
        }
        if (selected.remove(position)) {
            setChecked(position, false);
            adapter.unSelected(position, tagView(position));
            return;
        }
        if (maxSelectCount == 1 && selected.size() == 1) {
            Integer previous = selected.iterator().next();
            selected.remove(previous);
            setChecked(previous, false);
            adapter.unSelected(previous, tagView(previous));
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        }
        selected.add(position);
        setChecked(position, true);
        adapter.onSelected(position, tagView(position));
    }

    private void setChecked(int position, boolean checked) {
        View frame = getChildAt(position);
        if (frame instanceof TagFrame) {
            ((TagFrame) frame).setChecked(checked);
        }
    }

    private View tagView(int position) {
        View frame = getChildAt(position);
        if (frame instanceof ViewGroup && ((ViewGroup) frame).getChildCount() > 0) {
            return ((ViewGroup) frame).getChildAt(0);
        }
        return frame;
    }

    /** The checkable frame around each tag view, so the tag's drawables can react to state_checked. */
    private static final class TagFrame extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagFrame(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}

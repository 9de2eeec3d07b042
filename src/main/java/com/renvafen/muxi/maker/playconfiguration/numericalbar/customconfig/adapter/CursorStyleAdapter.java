/*
 * Shows a leading "none" cell at adapter position 0, followed by one cell per ConfigContent, so
 * list index k appears at position k+1. The view type is the layout resource id itself, and
 * onCreateViewHolder inflates it directly. Entries of type 2 show an image loaded from their
 * value, and every other entry shows its value as text. The constructor turns a selected value
 * into a position through initSelection. A click moves that position, redraws every cell and
 * reports the clicked entry, or null for the "none" cell, through itemCallback.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigContent;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class CursorStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ConfigContent> styleList;

    public final List<ConfigContent> getStyleList() {
        return this.styleList;
    }

    public final class CustomColorViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        /**
         * Only reached for positions of at least 1, because position 0 always gets the no-image
         * view type, so i - 1 is a valid list index.
         */
        public final void bind(final int i) {
            final View view = this.rootView;
            CursorStyleAdapter.this.bindItem(view, i, 2);
            ImageView imageView = (ImageView) view.findViewById(R.id.cursor_custom_color_iv);
            // The inner image always gets the unchecked shape; the selection highlight sits on the
            // root view, set by bindItem.
            imageView.setBackground(CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape));
            ImageLoader.getInstance().displayImageWithTransform(view.getContext(), 6, ((ConfigContent) CursorStyleAdapter.this.getStyleList().get(i - 1)).getValue(), (ImageView) view.findViewById(R.id.cursor_custom_color_iv), true);
        }

        public CustomColorViewHolder(View view) {
            super(view);
            this.rootView = view;
        }
    }

    public final class NoImageViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        public final void bind(final int i) {
            final View view = this.rootView;
            // Only bound at position 0, so this cell gets just the selection background and the
            // click handler.
            CursorStyleAdapter.this.bindItem(view, i, 1);
        }

        public NoImageViewHolder(View view) {
            super(view);
            this.rootView = view;
        }
    }

    public final class StringStyleViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        public final void bind(final int i) {
            final View view = this.rootView;
            CursorStyleAdapter.this.bindItem(view, i, 1);
            TextView textView = (TextView) view.findViewById(R.id.string_style_tv);
            textView.setBackground(CommonUtils.getDrawableRes(R.drawable.numberical_bar_style_unchecked_shape));
            TextView textView2 = (TextView) view.findViewById(R.id.string_style_tv);
            // Shows the value of list entry i - 1 as the text, e.g. position 3 shows entry 2.
            textView2.setText((CharSequence) ((ConfigContent) CursorStyleAdapter.this.getStyleList().get(i - 1)).getValue());
        }

        public StringStyleViewHolder(View view) {
            super(view);
            this.rootView = view;
        }
    }

    /**
     * Both fields must be assigned before initSelection runs, because it searches styleList for
     * selectedValue.
     */
    public CursorStyleAdapter(List<ConfigContent> list, String str) {
        this.styleList = list;
        this.selectedValue = str;
        initSelection();
    }

    private String selectedValue;

    /**
     * Does not move the highlight by itself; selectedPosition only follows a new value after
     * initSelection is called again.
     */
    public final void setSelectedValue(String str) {
        this.selectedValue = str;
    }

    private int selectedPosition;

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Does not refresh any views; the click handler calls notifyDataSetChanged right after it.
     */
    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    /**
     * May stay null, and a click then only changes the selection.
     */
    private Function1<? super ConfigContent, Unit> itemCallback;

    public final void setItemCallback(Function1<? super ConfigContent, Unit> callback) {
        this.itemCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        if (i == R.layout.item_no_image_style_layout) {
            return new NoImageViewHolder(inflate);
        } else if (i == R.layout.item_custom_cursor_color_layout) {
            return new CustomColorViewHolder(inflate);
        } else {
            return new StringStyleViewHolder(inflate);
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the "none" cell, so an empty list still gives a count of 1.
        return this.styleList.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // Example: for a list [A of type 2, B of type 1], position 1 maps to A and uses the
        // custom-colour layout, and position 2 maps to B and uses the string layout.
        return i == 0 ? R.layout.item_no_image_style_layout : this.styleList.get(i - 1).getType() == 2 ? R.layout.item_custom_cursor_color_layout : R.layout.item_custom_cursor_style_string_layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof NoImageViewHolder) {
            ((NoImageViewHolder) holder).bind(i);
        } else if (holder instanceof CustomColorViewHolder) {
            ((CustomColorViewHolder) holder).bind(i);
        } else if (holder instanceof StringStyleViewHolder) {
            ((StringStyleViewHolder) holder).bind(i);
        }
    }

    public final void bindItem(final View view, final int i, int i2) {
        // Each bind recomputes the background, so a recycled view never keeps an old highlight.
        view.setBackground(CommonUtils.getDrawableRes(this.selectedPosition == i ? R.drawable.numberical_bar_style_checked_shape : R.drawable.numberical_bar_style_unchecked_shape));
        // The listener is replaced on every bind and captures the position the view had at bind
        // time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                CursorStyleAdapter.this.setSelectedPosition(i);
                // Rebinding every cell clears the previous highlight and draws the new one.
                CursorStyleAdapter.this.notifyDataSetChanged();
                Function1<? super ConfigContent, Unit> callback;
                // Position 0 has no list entry, so the callback receives null there.
                if (i != 0) {
                    callback = CursorStyleAdapter.this.itemCallback;
                    if (callback != null) {
                        callback.invoke(CursorStyleAdapter.this.getStyleList().get(i - 1));
                    }
                } else {
                    callback = CursorStyleAdapter.this.itemCallback;
                    if (callback != null) {
                        callback.invoke(null);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Takes the first entry whose value equals selectedValue; the comparison is null-safe, so a
     * null selectedValue matches an entry with a null value.
     */
    public final void initSelection() {
        int i = 0;
        boolean found = false;
        for (ConfigContent configContent : this.styleList) {
            if (Intrinsics.areEqual(this.selectedValue, configContent.getValue())) {
                found = true;
                break;
            }
            i++;
        }
        // When the loop ends without a break, i equals the list size, so it is reset to -1 to mean
        // "not found".
        if (!found) {
            i = -1;
        }
        this.selectedPosition = i;
        // Position 0 is the "no style" entry, so list indexes are shifted by one.
        int i2 = this.selectedPosition;
        // Example: a match at list index 1 gives position 2, while no match or an empty list
        // selects the "none" cell at 0.
        if (i2 != -1) {
            this.selectedPosition = i2 + 1;
        } else {
            this.selectedPosition = 0;
        }
    }
}

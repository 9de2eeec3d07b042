/*
 * A ListView that tracks one selected position. Row taps, setWheelData and direct calls all go
 * through setSelection, which records the position, scrolls the list to it and reports the item to
 * the listener. Data comes in through a WheelViewBaseAdapter, and setWheelData keeps the previous
 * index. wheelSize, skin and style are stored by their setters, and setStyle also applies the
 * style's background color.
 */
package com.renvafen.muxi.commonbase.customview.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvafen.muxi.commonbase.customview.wheelview.adapter.WheelViewBaseAdapter;

import java.util.List;

/**
 * 滚轮选择控件：显示wheelSize行，点中的一项为选中项并通知监听
 */
public class WheelView<T> extends ListView {
    public enum WheelSkin {Common, Holo, None}

    public static class WheelStyle {
        public int backgroundColor;
        public int textColor;
        public int selectedTextColor;
        public int dividerColor;
        public int borderColor;
        public float textSize;
        public float selectedTextSize;
        public float lineSpacing;
        public float borderWidth;
    }

    private WheelViewBaseAdapter<T> wheelAdapter;
    private OnWheelItemSelectedListener<T> selectedListener;
    private int wheelSize = 3;
    /**
     * The last position passed to setSelection, kept even when it is out of range for the current
     * data.
     */
    private int selection;
    private WheelSkin skin = WheelSkin.None;
    private WheelStyle style = new WheelStyle();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    public void setSkin(WheelSkin skin) {
        this.skin = skin;
    }

    public void setStyle(WheelStyle style) {
        this.style = style;
        // The background color is applied at once, and the style object is stored as given.
        setBackgroundColor(style.backgroundColor);
    }

    public void setWheelAdapter(WheelViewBaseAdapter<T> adapter) {
        wheelAdapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        if (wheelAdapter != null) {
            wheelAdapter.setData(data);
        }
        // Reapplies the stored index to the new data, so the listener fires with whatever item now
        // sits at that index, if there is one.
        setSelection(selection);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        selectedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        selection = position;
        super.setSelection(position);
        // Example: with 4 items, position 4 is still stored and passed to the list, but nothing is
        // reported.
        if (wheelAdapter != null && position >= 0 && position < wheelAdapter.getCount() && selectedListener != null) {
            selectedListener.onItemSelected(position, wheelAdapter.getItem(position));
        }
    }

    public int getCurrentPosition() {
        return selection;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }
}

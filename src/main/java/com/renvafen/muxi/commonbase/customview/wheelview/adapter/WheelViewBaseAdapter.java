/*
 * A ListView adapter base over a replaceable list of items. getView delegates to the subclass's
 * bindView, and each item id is simply its position.
 */
package com.renvafen.muxi.commonbase.customview.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择的adapter基类，子类只绑定每一项的view
 */
public abstract class WheelViewBaseAdapter<T> extends BaseAdapter {
    protected List<T> dataList = new ArrayList<>();

    public void setData(List<T> list) {
        // A null list becomes an empty one. Otherwise the given list is kept by reference, not
        // copied.
        dataList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside the list throw, as List.get does.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}

/*
 * Supplies the wheel rows for ChapterSelectDialog, each showing the key of one DropDownOption from
 * the base adapter's dataList. bindView follows the view-holder pattern: a new row is inflated and
 * its holder stored as the view tag, and a recycled row reuses that holder.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DropDownOption;
import com.renvafen.muxi.commonbase.customview.wheelview.adapter.WheelViewBaseAdapter;
import com.renvafen.muxi.maker.R;

/**
 * @ClassName: ChapterWheelAdapter
 * @Description: 滚轮选项Adapter，显示选项的key
 */

public class ChapterWheelAdapter extends WheelViewBaseAdapter<DropDownOption> {

    private Context mContext;

    public ChapterWheelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected View bindView(int index, View view, ViewGroup parent) {
        ItemHolder holder;
        if (view == null) {
            holder = new ItemHolder();
            // Inflated without a parent, so the wheel's own layout params are not applied here.
            view = LayoutInflater.from(mContext).inflate(R.layout.role_chapter_select_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        // The index must fall inside dataList, which the wheel fills through setWheelData.
        DropDownOption model = dataList.get(index);
        holder.nameText.setText(model.getKey());

        return view;
    }

    static class ItemHolder {
        TextView nameText;
    }
}

/*
 * Supplies the rows of a wheel view that lists role types: each row is inflated from a
 * one-text-view layout and shows the name of the RoleTypeBean at that position in the inherited
 * dataList.
 */
package com.renvafen.muxi.maker.rolemanager.roletype.chapterselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean;
import com.renvafen.muxi.commonbase.customview.wheelview.adapter.WheelViewBaseAdapter;
import com.renvafen.muxi.maker.R;

public class RoleTypeAdapter extends WheelViewBaseAdapter<RoleTypeBean> {
    private Context context;

    public RoleTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        RoleTypeViewHolder viewHolder;
        // A recycled row carries its holder in its tag, so it can be reused without inflating the
        // layout again or searching for the text view again.
        if (convertView == null) {
            viewHolder = new RoleTypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.role_chapter_select_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RoleTypeViewHolder) convertView.getTag();
        }

        RoleTypeBean bean = dataList.get(position);
        viewHolder.nameView.setText(bean.getRoleTypeName());

        return convertView;
    }

    static class RoleTypeViewHolder {
        TextView nameView;
    }
}

/*
 * Feeds a wheel picker with chapter rows, each a single text view showing the chapter name behind
 * a bracketed label picked from the chapter's type. Rows come from the base adapter's dataList,
 * and inflated rows are reused by keeping a ChapterViewHolder in each view's tag.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.customview.wheelview.adapter.WheelViewBaseAdapter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;

public class ChapterSelectAdapter extends WheelViewBaseAdapter<ChapterInfoBean> {

    /**
     * Used only to get a LayoutInflater when a new row view must be inflated.
     */
    private Context context;

    public ChapterSelectAdapter(Context context) {
        this.context = context;
    }


    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ChapterViewHolder holder = null;
        View view;
        // A null convertView means the wheel has no view to recycle, so a row is inflated and its
        // holder is stored as the tag; otherwise the holder is read back from the recycled view's
        // tag.
        if (convertView == null) {
            holder = new ChapterViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.role_chapter_select_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChapterViewHolder) view.getTag();
        }

        ChapterInfoBean chapter = dataList.get(position);
        // Default label, kept when chapterType is outside 0 to 3; in that case the chapter name
        // itself is not shown.
        String chapterName = "[不关联]";

        // Types 0 to 3 each map to one string resource used as the bracketed prefix, e.g.
        // chapterType 2 gives "[" + the qc_maker_chapte_end string + "]" followed by chapterName.
        if (chapter.chapterType == 0) {
            chapterName = "[" + CommonUtils.getAppString(R.string.qc_maker_chapte_first) + "]" + chapter.chapterName;
        } else if (chapter.chapterType == 1) {
            chapterName = "[" + CommonUtils.getAppString(R.string.qc_maker_chapte_normal) + "]" + chapter.chapterName;
        } else if (chapter.chapterType == 2) {
            chapterName = "[" + CommonUtils.getAppString(R.string.qc_maker_chapte_end) + "]" + chapter.chapterName;
        } else if (chapter.chapterType == 3) {
            chapterName = "[" + CommonUtils.getAppString(R.string.qc_maker_chapter_child) + "]" + chapter.chapterName;
        }


        holder.nameText.setText(chapterName);
        return view;
    }


    static class ChapterViewHolder {
        TextView nameText;
    }
}

/*
 * A RecyclerView adapter that shows one picker, either a grid of color strings or a list of talk
 * pictures, chosen by the viewType given to the constructor. Each cell is drawn from its list
 * entry: a color fills the cell's background, and a picture's thumbnail is loaded from
 * makerResourceHost plus the thumbnail path. A marker view is shown on the cell that matches the
 * selected value. Taps are passed to the registered PicSelectListener. The adapter never changes
 * selectedColor or selectedTalk itself, so its owner must update them and refresh the list to move
 * the marker.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DrawBookSetBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PicSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<DrawBookSetBean.NameListBean> talkItems;
    /**
     * Talk rows are matched to this by picSrc, not by object identity.
     */
    public DrawBookSetBean.NameListBean selectedTalk;
    public List<String> colorList;
    /**
     * Both this value and each list entry are trimmed before they are compared.
     */
    public String selectedColor;
    /**
     * All rows share this one type; 3 selects talk pictures and any other value selects colors.
     */
    public int viewType;

    /**
     * Leaves talkItems and selectedTalk null, so pair it with a viewType other than 3.
     */
    public PicSetAdapter(Context context, List<String> colorList, String selectedColor, int viewType) {
        this.context = context;
        this.colorList = colorList;
        this.selectedColor = selectedColor;
        this.viewType = viewType;
    }

    /**
     * Leaves colorList and selectedColor null, so pair it with viewType 3.
     */
    public PicSetAdapter(Context context, List<DrawBookSetBean.NameListBean> talkItems, DrawBookSetBean.NameListBean selectedTalk, int viewType) {
        this.context = context;
        this.talkItems = talkItems;
        this.selectedTalk = selectedTalk;
        this.viewType = viewType;
    }

    /**
     * If no listener is set, a tap is only tracked.
     */
    public PicSelectListener listener;

    @Override
    public int getItemViewType(int position) {
        // The same value is returned for every position, so the whole list uses one layout.
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // view type 3 lists talk pictures, every other type lists colors
        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.pic_talk_select_item, parent, false);
            return new TalkSelectHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.pic_color_select_item, parent, false);
            return new ColorSelectHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ColorSelectHolder) {
            ColorSelectHolder holder1 = (ColorSelectHolder) holder;
            // mutate() gives this cell its own drawable state, so setting the fill does not
            // recolor other cells inflated from the same layout; the cast requires the layout's
            // background to be a shape drawable.
            GradientDrawable drawableIv = (GradientDrawable) holder1.colorSelectIv.getBackground().mutate();
            // Color.parseColor takes strings such as "#FF0000" or "#80FF0000" and throws
            // IllegalArgumentException on text it cannot parse; trimming lets " #FF0000 " parse.
            drawableIv.setColor(Color.parseColor(colorList.get(position).trim()));
            // Duplicate colors in the list each show the marker, because the match is by value,
            // not by position.
            if (TextUtils.equals(selectedColor.trim(), colorList.get(position).trim())) {
                holder1.colorSelectPicIv.setVisibility(View.VISIBLE);
            } else {
                holder1.colorSelectPicIv.setVisibility(View.GONE);
            }
            holder1.colorSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener gets the trimmed color, the same form used for the
                        // comparison above.
                        listener.onColorSelected(colorList.get(position).trim());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof TalkSelectHolder) {
            ImageLoader.getInstance().displayImage(context, 1,
                    BaseApplication.getInstance().getWebConfig().makerResourceHost + talkItems.get(position).getThumbnail(),
                    ((TalkSelectHolder) holder).talkSelectIv);
            // TextUtils.equals treats two null picSrc values as equal, so such rows count as
            // selected.
            if (TextUtils.equals(selectedTalk.getPicSrc(), talkItems.get(position).getPicSrc())) {
                ((TalkSelectHolder) holder).talkSelectPicIv.setVisibility(View.VISIBLE);
            } else {
                ((TalkSelectHolder) holder).talkSelectPicIv.setVisibility(View.GONE);
            }
            ((TalkSelectHolder) holder).talkSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTalkSelected(talkItems.get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(viewType==3 ){
            // A missing list yields zero rows instead of a failure.
            return talkItems!=null?talkItems.size():0;
        }
        return colorList != null ? colorList.size() : 0;
    }

    public void setOnSelectListener(PicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks only report the tap, with the tapped talk item or the trimmed color string.
     */
    public interface PicSelectListener {
        void onTalkSelected(DrawBookSetBean.NameListBean selectTalk);

        void onColorSelected(String selectedColor);
    }

    static class ColorSelectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.color_select_iv)
        ImageView colorSelectIv;
        @BindView(R.id.color_select_pic_iv)
        ImageView colorSelectPicIv;

        public ColorSelectHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the two @BindView fields from itemView; both ids must exist in the
            // inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }

    static class TalkSelectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.talk_select_iv)
        ImageView talkSelectIv;
        @BindView(R.id.talk_select_pic_iv)
        ImageView talkSelectPicIv;

        public TalkSelectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

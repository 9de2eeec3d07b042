/*
 * Shows picture emojis in a RecyclerView: each row inflates the item layout and loads its image
 * from the configured maker resource host plus the bean's relative URL. Taps go to an optional
 * listener along with the row position, and then to SensorsData click tracking. The list given to
 * the constructor is kept as the same reference and read on every count and bind.
 */
package com.renvafen.muxi.maker.creatarea.dialog.emojipicture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.emojipicture.bean.EmojiPictureBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * <p>
 *     说明:图片表情 适配器
 * </p>
 */
public class EmojiPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EmojiPictureBean> mEmojiList;
    private Context mContext;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    /**
     * Optional and may be set at any time; it is read only when a tap happens, so setting it later
     * still affects rows already bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public EmojiPictureAdapter(Context context, List<EmojiPictureBean> emojiList) {
        this.mContext = context;
        this.mEmojiList = emojiList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qc_maker_emoji_picture_item, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates NormalViewHolder, so every holder from this adapter
        // passes this check.
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no row is bound and get() is never reached.
        return mEmojiList == null ? 0 : mEmojiList.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.emoji_iv) ImageView mEmojiIv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // Fills mEmojiIv from the inflated row; bindData depends on this having run.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final int position){
            EmojiPictureBean emojiBean = mEmojiList.get(position);
            // The full image address is the host string followed directly by imageInfoUrl, with no
            // separator added.
            ImageLoader.getInstance().displayImage(mContext, 2, BaseApplication.getInstance().getConfig().makerResourceHost + emojiBean.imageInfoUrl, mEmojiIv);
            mEmojiIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // With no listener set, the tap is still reported to tracking below.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }
}

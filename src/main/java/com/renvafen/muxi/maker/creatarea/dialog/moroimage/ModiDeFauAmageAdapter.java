/*
 * Shows a role's image styles as rows of round head images and tracks which one the user picks.
 * The constructor stores the role and the starting image id and turns that id into
 * selectedPosition. Binding loads each head image from the configured resource host and shows the
 * selection overlay only on the selected row. A tap stores the new position and redraws every row,
 * and getSelectedImageId turns the position back into an image id.
 */
package com.renvafen.muxi.maker.creatarea.dialog.moroimage;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class ModiDeFauAmageAdapter extends RecyclerView.Adapter {
    private String currentImageId;
    public RoleBean roleBean;
    public int selectedPosition;

    public ModiDeFauAmageAdapter(RoleBean roleBean, String currentImageId) {
        this.roleBean = roleBean;
        this.currentImageId = currentImageId;
        initSelectedPosition();
    }

    /**
     * Scans every style and keeps the last one whose id equals currentImageId. With no match, a
     * null role or a null list, selectedPosition keeps its default of 0.
     */
    private void initSelectedPosition() {
        if (roleBean == null) {
            return;
        }
        if (roleBean.imageStyleListBeans == null) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (TextUtils.equals(roleBean.imageStyleListBeans.get(i).imageBeanId, currentImageId)) {
                selectedPosition = i;
            }
        }
    }

    /**
     * Expects roleBean and its list to be non-null and selectedPosition to index the list, so the
     * list must hold at least one style.
     */
    public String getSelectedImageId() {
        return roleBean.imageStyleListBeans.get(selectedPosition).imageBeanId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_select_role_defau_image_item, null);
        return new ImageHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bounds check keeps the position inside the style list that is handed to
        // getImageHeadUrl together with that position.
        if (holder instanceof ImageHolder
                && position >= 0
                && position < getItemCount()) {
            String imagUrl = QcMakerConstant.getImageHeadUrl(BaseApplication.getInstance().getConfig().makerResourceHost, position, roleBean.imageStyleListBeans);
            ImageLoader.getInstance().displayImage(holder.itemView.getContext(), 2, imagUrl, ((ImageHolder) holder).imageHeadRiv);

            // Visibility is set on every bind in both directions, so a recycled row never keeps an
            // overlay from its previous position. After a tap redraws all rows, only the selected
            // row's overlay shows.
            if (position == selectedPosition) {
                ((ImageHolder) holder).selectRv.setVisibility(View.VISIBLE);
            } else {
                ((ImageHolder) holder).selectRv.setVisibility(View.GONE);
            }

            ((ImageHolder) holder).imageHeadRiv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, which hides the previously selected
                    // row's overlay; the click is then passed to the analytics helper.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null role and a null list both count as zero rows, which also keeps the loop in
        // initSelectedPosition from running.
        if (roleBean == null) {
            return 0;
        } else if (roleBean.imageStyleListBeans == null) {
            return 0;
        } else {
            return roleBean.imageStyleListBeans.size();
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_head_riv)
        RoundedImageView imageHeadRiv;
        @BindView(R.id.image_head_ford_iv)
        RoundedImageView imageHeadFordIv;
        @BindView(R.id.select_rv)
        RelativeLayout selectRv;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

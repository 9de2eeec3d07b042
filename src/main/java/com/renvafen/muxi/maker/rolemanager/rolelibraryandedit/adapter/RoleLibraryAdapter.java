/*
 * Binds a list of RoleBean entries to clickable RecyclerView rows, each showing the role's name,
 * an image and an optional protagonist label. Image URLs come from fileJsonMap: a role image's
 * roleImageId looks up an entry whose text is parsed as JSON, and its "image_url" is appended to
 * the configured maker resource host. One selected position is held and highlighted. Row clicks go
 * through the adapter itself, which reads the position stored in the row's tag and passes it to
 * the registered OnRoleClickListener.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.o;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.DensityUtils;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RoleLibraryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<RoleBean> roles;
    /**
     * Keyed by roleImageId; onBindViewHolder reads an entry for each image of type 0.
     */
    private Map<String, o> fileJsonMap;
    private OnRoleClickListener listener;

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public interface OnRoleClickListener {
        void onRoleClick(int position);
    }

    public RoleLibraryAdapter(List<RoleBean> roles, Map<String, o> fileJsonMap, Context context) {
        this.roles = roles;
        this.fileJsonMap = fileJsonMap;
        this.context = context;
    }

    public void setOnRoleClickListener(OnRoleClickListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, which removes the highlight from the old row and
     * adds it to the new one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_role_library_adapter_item, parent, false);
        // The same adapter listens on every row; onClick tells rows apart by the tag that
        // onBindViewHolder sets.
        view.setOnClickListener(this);
        RoleHolder roleHolder = new RoleHolder(view);
        return roleHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RoleHolder) {
            RoleHolder roleHolder = (RoleHolder) holder;
            roleHolder.mQcMakerRoleItemNameTv.setText(roles.get(position).roleName);
            List<RoleImageBean> roleImageBeans = roles.get(position).imageStyleListBeans;
            // A null image list, or a roleImageId with no map entry, throws inside this try. The
            // error is printed and the image is skipped, but the label, margin and highlight are
            // still set below.
            try {
                // Each image of type 0 loads into the same view. If a role has two of them, the
                // last one's load is the one that ends up shown.
                for (int j = 0; j < roleImageBeans.size(); j++) {
                    if (roleImageBeans.get(j).roleImageType == 0) {
                        LogUtils.d("-------->json", fileJsonMap.get(roleImageBeans.get(j).roleImageId).toString());
                        JSONObject jsonObject = new JSONObject(fileJsonMap.get(roleImageBeans.get(j).roleImageId).toString());
                        ImageLoader.getInstance().displayImage(context, 1, BaseApplication.getMainApplication().getAppConfig().makerResourceHost + jsonObject.optString("image_url"), ((RoleHolder) holder).mQcMakerRoleItemIv);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Only row 0, and only when its roleType is 0, gets the protagonist label and a 10dp
            // top margin on the name. Every other row gets 5dp. Both branches set the margin
            // because a recycled holder keeps the previous row's layout params.
            if (position == 0 && roles.get(position).roleType == 0) {
                roleHolder.mQcMakerRoleItemProtagonistTv.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roleHolder.mQcMakerRoleItemNameTv.getLayoutParams();
                layoutParams.setMargins(0, DensityUtils.dp2px(context, 10.0F), 0, 0);
                roleHolder.mQcMakerRoleItemNameTv.setLayoutParams(layoutParams);
            } else {
                roleHolder.mQcMakerRoleItemProtagonistTv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roleHolder.mQcMakerRoleItemNameTv.getLayoutParams();
                layoutParams.setMargins(0, DensityUtils.dp2px(context, 5.0F), 0, 0);
                roleHolder.mQcMakerRoleItemNameTv.setLayoutParams(layoutParams);
            }


            // The background is cleared in the else branch so a recycled holder does not keep an
            // old highlight.
            if (selectedPosition == position) {
                roleHolder.mQcMakerRoleItemIv.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_select_bg));
            } else {
                roleHolder.mQcMakerRoleItemIv.setBackground(null);
            }
            // Stores the position as an Integer for onClick to unbox. It is refreshed on every
            // bind.
            roleHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (listener != null) {
            // The clicked position is passed to the listener, but selectedPosition is not changed
            // here. The caller must call setSelectedPosition to move the highlight.
            listener.onRoleClick((int) view.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The three views are injected by ButterKnife.bind in the constructor, from ids in the item
     * layout.
     */
    public static class RoleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.qc_maker_role_item_iv)
        RoundedImageView mQcMakerRoleItemIv;

        @BindView(R.id.qc_maker_role_item_protagonist_tv)
        TextView mQcMakerRoleItemProtagonistTv;

        @BindView(R.id.qc_maker_role_item_name_tv)
        TextView mQcMakerRoleItemNameTv;

        public RoleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

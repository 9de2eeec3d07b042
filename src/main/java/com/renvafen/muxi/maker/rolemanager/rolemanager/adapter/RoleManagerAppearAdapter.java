/*
 * Shows the roles that appear in a project as tiles, one per RoleBean, each with the role's main
 * image, its name and a minus icon. Binding reads the caller's role list and the image-id-to-JSON
 * map, builds each image URL from the app's resource host, and wires a click on the image to the
 * listener given through setOnItemClickListener, which must be set before the first click.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleManagerAppearAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so the caller's later changes show after the next notify
     * call; it must not be null, since getItemCount reads its size.
     */
    private List<RoleBean> roles;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Maps a roleImageId to the JSON record for that image; binding reads only its image_url
     * field.
     */
    private Map<String, JsonObject> imageJsonMap;

    public RoleManagerAppearAdapter(List<RoleBean> roles, Context context, Map<String, JsonObject> imageJsonMap) {
        this.roles = roles;
        this.context = context;
        this.imageJsonMap = imageJsonMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_role_manager_library_item, parent, false);
        return new RoleManagerLibraryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RoleManagerLibraryHolder) {
            // Both branches hide the protagonist label, so roleType has no visible effect here.
            if (roles.get(position).roleType == 0) {
                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerItemProtagonistTv.setVisibility(View.GONE);
            } else {
                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerItemProtagonistTv.setVisibility(View.GONE);
            }
            ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerItemNameTv.setText(roles.get(position).roleName);
            try {
                // Every type-0 image whose id is in the map loads into the same view, so when a
                // role has several, the last one in the list sets both the picture and the name.
                for (int i = 0; i < roles.get(position).imageStyleListBeans.size(); i++) {
                    if (roles.get(position).imageStyleListBeans.get(i).roleImageType == 0) {//人物主形象图片
                        String imageId = roles.get(position).imageStyleListBeans.get(i).roleImageId;
                        if (imageJsonMap.containsKey(imageId)) {
                            LogUtils.d("-------->json", imageJsonMap.get(imageId).toString());
                            // The Gson object is re-parsed into an org.json JSONObject through its
                            // string form; optString returns an empty string when image_url is
                            // absent, leaving the URL as the host alone.
                            JSONObject jsonObject = new JSONObject(imageJsonMap.get(roles.get(position).imageStyleListBeans.get(i).roleImageId).toString());
                            // The URL is makerResourceHost followed directly by image_url with no
                            // separator added, e.g. host "res/" and "r1.png" give "res/r1.png".
                            ImageLoader.getInstance().displayImage(context, 1, BaseApplication.getInstance().getConfig().makerResourceHost+jsonObject.optString("image_url"),
                                    ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerLibraryItemIv);
                            // A non-empty image name replaces the roleName set above.
                            if (!TextUtils.isEmpty(roles.get(position).imageStyleListBeans.get(i).roleImageName)) {
                                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerItemNameTv.setText(roles.get(position).imageStyleListBeans.get(i).roleImageName);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Only JSONException is caught; a malformed entry skips the rest of this role's
                // images, but the icon and click listener below are still set.
                e.printStackTrace();
            }
            ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerIncreaseIv.setImageResource(R.mipmap.qc_maker_role_manager_sub);
            ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerLibraryItemIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // position is the final copy from this bind, and the call throws
                    // NullPointerException if no listener was set.
                    itemClickListener.onItemClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    public static class RoleManagerLibraryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qc_maker_roleManager_library_item_iv)
        public RoundedImageView qcMakerRoleManagerLibraryItemIv;
        @BindView(R.id.qc_maker_roleManager_dim_item_iv)
        public RoundedImageView qcMakerRoleManagerDimItemIv;
        @BindView(R.id.qc_maker_roleManager_item_protagonist_tv)
        public TextView qcMakerRoleManagerItemProtagonistTv;
        @BindView(R.id.qc_maker_roleManager_item_name_tv)
        public TextView qcMakerRoleManagerItemNameTv;
        @BindView(R.id.qc_maker_roleManager_increase_iv)
        public ImageView qcMakerRoleManagerIncreaseIv;

        public RoleManagerLibraryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

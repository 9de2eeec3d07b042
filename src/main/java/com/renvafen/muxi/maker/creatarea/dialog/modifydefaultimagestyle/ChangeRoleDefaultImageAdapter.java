/*
 * Lists a role's image styles, one rounded thumbnail per entry of role.imageStyleListBeans, and
 * reports taps by position. Each bound holder resolves its entry's roleImageId through the shared
 * file map to an image URL on the maker resource host and passes it to the image loader. The click
 * listener is read at bind time, so it must be set before rows are bound for them to respond.
 */
package com.renvafen.muxi.maker.creatarea.dialog.modifydefaultimagestyle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * @desc 修改角色默认图样式适配器
 */
public class ChangeRoleDefaultImageAdapter extends RecyclerView.Adapter {
    private Context context;
    private RoleBean role;
    private ItemClickListener listener;

    public ChangeRoleDefaultImageAdapter(Context context, RoleBean role){
        this.context = context;
        this.role = role;
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_modify_default_image_style_layout, parent, false);
        return new RoleImageStyleVH(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  RoleImageStyleVH){
            ((RoleImageStyleVH)holder).loadImage(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the role's list on every call, so the list must not be null.
        return role.imageStyleListBeans.size();
    }

    /**
     * The class is non-static so it can reach the outer adapter's role, context and listener.
     */
    public class RoleImageStyleVH extends RecyclerView.ViewHolder{
        @BindView(R.id.muxi_role_image_iv)
        RoundedImageView mMuxiRoleImageIv;

        public RoleImageStyleVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void loadImage(final int position){
            RoleImageBean imageBean = role.imageStyleListBeans.get(position);
            try {
                JsonObject fileInfo = QcMakerConstant.sFileMapBean.fileList.get(imageBean.roleImageId);
                // The Gson entry is converted to an org.json object through its text, so optString
                // returns an empty string rather than failing when image_url is absent.
                JSONObject pic = new JSONObject(fileInfo.toString());
                String iconUrl = BaseApplication.getInstance().getConfig().makerResourceHost + pic.optString("image_url");
                ImageLoader.getInstance().displayImage(context, 2, iconUrl, mMuxiRoleImageIv);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // A row bound while no listener is set gets no click handler. The position captured
            // here is the one from this bind.
            if(listener != null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(itemView, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
            }
        }
    }

    public interface ItemClickListener{
        void onItemClick(View view,int position);
    }
}

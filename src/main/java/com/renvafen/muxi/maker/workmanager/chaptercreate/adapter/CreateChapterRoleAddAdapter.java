/*
 * Shows a list of roles in a RecyclerView, one row per RoleBean. Each row is inflated from a fixed
 * layout, and its holder binds its views once when created. On each bind, the holder fills those
 * views from the adapter's current list. setRoles replaces that list and redraws every row. A
 * role's picture is found through the shared file map by image id and loaded from the maker
 * resource host.
 */
package com.renvafen.muxi.maker.workmanager.chaptercreate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class CreateChapterRoleAddAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The row count and each bind read this list directly, so it must not be null.
     */
    private List<RoleBean> roles;


    public CreateChapterRoleAddAdapter(Context context, List<RoleBean> roles) {
        this.roles = roles;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_works_manager_chapter_create_roleadd_item, parent, false);
        return new RoleHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoleHolder roleHolder = (RoleHolder) holder;
        roleHolder.bindRole(position);
    }

    public void setRoles(List<RoleBean> roles) {
        this.roles = roles;
        // Redraws every row, since any position may now hold a different role.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    public class RoleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mx_chapter_onstage_role_name_tv)
        TextView mxChapterOnstageRoleNameTv;
        @BindView(R.id.role_iv)
        RoundedImageView roleAddIV;
        @BindView(R.id.role_head_type_tv)
        TextView roleHeadTypeTv;  // 主角 标识

        public RoleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bindRole(int position) {
            // Positions outside the current list leave the row as it was.
            if (position < 0 || position >= roles.size()) {
                return;
            }
            final RoleBean roleBean = roles.get(position);


            // The theme colour is used only when the first row is a main role. A main role at any
            // later position gets the grey colour, though it still shows the main-role tag below.
            if (position == 0 && roleBean.isMainRole()) {
                mxChapterOnstageRoleNameTv.setTextColor(context.getResources().getColor(R.color.color_theme));
            } else {
                mxChapterOnstageRoleNameTv.setTextColor(context.getResources().getColor(R.color.color_font_grey1_2C2C2C));
            }
            try {
                // Each image style with roleImageType 0 has its file entry looked up in the file
                // map, parsed as JSON, and its image_url loaded into the same image view. An
                // exception prints its trace and skips the remaining styles.
                for (int i = 0; i < roleBean.imageStyleListBeans.size(); i++) {
                    if (roleBean.imageStyleListBeans.get(i).roleImageType == 0) {
                        JSONObject jsonObject = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleBean.imageStyleListBeans.get(i).roleImageId).toString());
                        ImageLoader.getInstance().displayImage(context, 1, BaseApplication.getInstance().getWebConfig().makerResourceHost + jsonObject.optString("image_url"), roleAddIV);
                    }
                }
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }

            // Names longer than four characters keep their first four plus "...", so "Alexander"
            // shows as "Alex...", while "Anna" is shown whole.
            if (roleBean.roleName.length() > 4) {
                mxChapterOnstageRoleNameTv.setText(MessageFormat.format("{0}...", roleBean.roleName.substring(0, 4)));
            } else {
                mxChapterOnstageRoleNameTv.setText(roleBean.roleName);
            }
            // The tag is shown for every main role, whatever its position.
            if (roleBean.isMainRole()) {
                roleHeadTypeTv.setVisibility(View.VISIBLE);
            } else {
                roleHeadTypeTv.setVisibility(View.GONE);
            }

        }
    }
}

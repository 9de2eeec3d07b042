/*
 * Shows a project's role library as tiles: the tile at position 0 opens the role-library screen,
 * and every other position shows a role with its main image and name. A role tile is dimmed with
 * its add icon hidden when the role is in selectedRoles, and shows the add icon otherwise.
 * Clicking an unselected role dims it at once and reports its position to the listener. Clicks
 * reach the adapter through AddItemClickListener and LibraryItemClickListener, which call back
 * into onAddItemClick and onLibraryItemClick.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager.adapter;

import android.app.Activity;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleManagerLibraryAdapter extends RecyclerView.Adapter {
    private List<RoleBean> roles;
    /**
     * Roles already chosen; membership is checked with contains, so it relies on RoleBean
     * equality, and this adapter never adds to or removes from it.
     */
    private List<RoleBean> selectedRoles;
    private Context context;
    private OnItemClickListener itemClickListener;
    private Map<String, JsonObject> imageJsonMap;
    /**
     * Passed as project_id to the role-library screen.
     */
    private String projectId;

    /**
     * selectedRoles comes before roles; both lists and the map are kept by reference.
     */
    public RoleManagerLibraryAdapter(List<RoleBean> selectedRoles, List<RoleBean> roles, Map<String, JsonObject> imageJsonMap, Context context, String projectId) {
        this.selectedRoles = selectedRoles;
        this.roles = roles;
        this.imageJsonMap = imageJsonMap;
        this.context = context;
        this.projectId = projectId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns layout ids, so the view type doubles as the layout to inflate;
        // any type other than the role item layout gets the add tile.
        if (viewType == R.layout.qc_maker_role_manager_library_item) {
            View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_role_manager_library_item, parent, false);
            return new RoleManagerLibraryHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_role_manager_library_add_item, parent, false);
            return new RoleAddHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RoleAddHolder) {
            // Position 0 still indexes roles, so the add tile is bound only when roles has at
            // least one element, and the element at index 0 is never shown as a role.
            if (roles == null) {
                return;
            }
            if (position < 0 || position >= roles.size()) {
                return;
            }
            ((RoleAddHolder) holder).qcMakerRoleManagerLibraryItemIv.setOnClickListener(new AddItemClickListener(this));
        }
        if (holder instanceof RoleManagerLibraryHolder) {
            if (roles == null) {
                return;
            }
            if (position < 0 || position >= roles.size()) {
                return;
            }
            // Dim overlay on and add icon off for a selected role, the reverse otherwise; both are
            // set on every bind because holders are recycled between roles.
            boolean containsRole = selectedRoles.contains(roles.get(position));
            if (containsRole) {
                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerDimItemIv.setVisibility(View.VISIBLE);
                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerIncreaseIv.setVisibility(View.GONE);
            } else {
                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerDimItemIv.setVisibility(View.GONE);
                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerIncreaseIv.setVisibility(View.VISIBLE);
            }
            // Both branches hide the protagonist label.
            if (roles.get(position).roleType == 0) {
                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerItemProtagonistTv.setVisibility(View.GONE);
            } else {
                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerItemProtagonistTv.setVisibility(View.GONE);
            }
            ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerItemNameTv.setText(roles.get(position).roleName);
            try {
                // Each type-0 image found in imageJsonMap loads into the tile, so the last match
                // sets the picture and, if its roleImageName is non-empty, the name.
                for (int i = 0; i < roles.get(position).imageStyleListBeans.size(); i++) {
                    if (roles.get(position).imageStyleListBeans.get(i).roleImageType == 0) {//人物主形象图片
                        String imageId = roles.get(position).imageStyleListBeans.get(i).roleImageId;
                        if (imageJsonMap.containsKey(imageId)) {
                            LogUtils.d("-------->json", imageJsonMap.get(imageId).toString());
                            JSONObject jsonObject = new JSONObject(imageJsonMap.get(imageId).toString());
                            ImageLoader.getInstance().displayImage(context, 1, BaseApplication.getInstance().getConfig().makerResourceHost + jsonObject.optString("image_url"),
                                    ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerLibraryItemIv);
                            if (!TextUtils.isEmpty(roles.get(position).imageStyleListBeans.get(i).roleImageName)) {
                                ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerItemNameTv.setText(roles.get(position).imageStyleListBeans.get(i).roleImageName);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException leaves the remaining images unprocessed but still lets the click
                // listener below be attached.
                e.printStackTrace();
            }
            ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerLibraryItemIv.setOnClickListener(new LibraryItemClickListener(this, position, holder));
        }
    }

    /**
     * The clicked view is unused; any add-tile click opens the library.
     */
    final void onAddItemClick(View v) {
        //进入角色库
        openRoleLibrary();
    }

    final void onLibraryItemClick(int position, RecyclerView.ViewHolder holder, View v) {
        // Only an unselected role reacts: the tile is dimmed here and the listener is told, but
        // selectedRoles is not changed, so the next bind draws the tile from whatever
        // selectedRoles then holds.
        if (!selectedRoles.contains(roles.get(position))) {//查看角色库中的角色点击后添加到角色列表中
            ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerDimItemIv.setVisibility(View.VISIBLE);
            ((RoleManagerLibraryHolder) holder).qcMakerRoleManagerIncreaseIv.setVisibility(View.GONE);
            // Throws NullPointerException if setOnItemClickListener was not called.
            itemClickListener.onItemClick(position);
        }
    }


    private void openRoleLibrary() {
        // Opens the role-library route for result with request code 200, so the result returns to
        // the hosting Activity's onActivityResult; context must be an Activity or the cast throws
        // ClassCastException.
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/rolem/rolelibrary")
                .withString("project_id", projectId)
                .withBoolean("FROM_ROLE_MANAGER", true)//标识是从角色管理界面进入角色库界面
                .withBoolean("FROM_WORK_MANAGER", false)//标识是从作品管理界面进入角色库界面
                .withBoolean("IS_ADD", false)
                .navigation((Activity) context, 200);
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the add tile, so a list of n roles shows one add tile and n - 1
        // role tiles.
        if (position == 0) {
            return R.layout.qc_maker_role_manager_library_add_item;
        } else {
            return R.layout.qc_maker_role_manager_library_item;
        }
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

    /**
     * Holder for the add tile; it binds only the image, which receives the click, and the name
     * view.
     */
    public static class RoleAddHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qc_maker_roleManager_library_item_iv)
        public RoundedImageView qcMakerRoleManagerLibraryItemIv;
        @BindView(R.id.qc_maker_roleManager_item_name_tv)
        public TextView qcMakerRoleManagerItemNameTv;

        public RoleAddHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

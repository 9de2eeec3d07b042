/*
 * Binds a list of RoleListShowBean groups, each a role type with its roles, into RecyclerView
 * rows. Each row shows the type name, shows or hides its delete and edit icons and sets the name
 * color from the type id, and, when the group has roles, fills a nested horizontal RecyclerView
 * with a new RoleImageAdapter that shares this adapter's file map. Edit, delete and image taps all
 * reach the single RoleTypeListener; image taps carry both the row position and the position
 * inside the nested list.
 */
package com.renvafen.muxi.maker.rolemanager.roletype.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListShowBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public final class RoleTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; positions handed to RoleTypeListener index into this list.
     */
    private List<RoleListShowBean> beans;
    /**
     * Passed unchanged to every nested RoleImageAdapter.
     */
    private Map<String, JsonObject> fileMap;

    /**
     * Read on every tap rather than at bind time, so replacing or clearing it takes effect without
     * rebinding; while it is null, taps are only tracked by the analytics helper.
     */
    private RoleTypeAdapter.RoleTypeListener listener;

    public final RoleTypeAdapter.RoleTypeListener getListener() {
        return this.listener;
    }

    public final void setListener(RoleTypeAdapter.RoleTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Stores references to both arguments as given; each must be non-null or the Intrinsics check
     * throws.
     */
    public RoleTypeAdapter(List<RoleListShowBean> roleShowBeanList, Map<String, JsonObject> fileList) {
        super();
        Intrinsics.checkParameterIsNotNull(roleShowBeanList, "roleShowBeanList");
        Intrinsics.checkParameterIsNotNull(fileList, "fileList");
        this.beans = roleShowBeanList;
        this.fileMap = fileList;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated without attaching because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_role_type_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        return (RecyclerView.ViewHolder) (new RoleTypeViewHolder(itemView));
    }

    public int getItemCount() {
        return this.beans.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder instanceof RoleTypeViewHolder) {
            // The bound group; its type id decides icon visibility and name color below.
            final RoleListShowBean bean = (RoleListShowBean) this.beans.get(position);
            ((TextView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setText(bean.getType().getRoleTypeName());
            // type 0 can neither be deleted nor edited, type 1 can only be edited
            if (bean.getType().getRoleTypeId() == 0) {
                // Every branch sets both icons and the text color explicitly because holders are
                // recycled: a holder last bound to a deletable type would otherwise keep a visible
                // delete icon when rebound to type 0.
                ImageView iconView = (ImageView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_delete_iv);
                Intrinsics.checkExpressionValueIsNotNull(iconView, "holder.container.role_type_item_delete_iv");
                iconView.setVisibility(View.GONE);
                iconView = (ImageView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_edit_iv);
                Intrinsics.checkExpressionValueIsNotNull(iconView, "holder.container.role_type_item_edit_iv");
                iconView.setVisibility(View.GONE);
                ((TextView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_354168));
            } else if (bean.getType().getRoleTypeId() == 1) {
                // Type 1 shows only the edit icon and uses a different name color from the other
                // branches.
                ImageView iconView = (ImageView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_delete_iv);
                Intrinsics.checkExpressionValueIsNotNull(iconView, "holder.container.role_type_item_delete_iv");
                iconView.setVisibility(View.GONE);
                iconView = (ImageView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_edit_iv);
                Intrinsics.checkExpressionValueIsNotNull(iconView, "holder.container.role_type_item_edit_iv");
                iconView.setVisibility(View.VISIBLE);
                ((TextView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490));
            } else {
                // Any other id, for example 5, shows both icons and uses the same name color as
                // type 0.
                ImageView iconView = (ImageView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_delete_iv);
                Intrinsics.checkExpressionValueIsNotNull(iconView, "holder.container.role_type_item_delete_iv");
                iconView.setVisibility(View.VISIBLE);
                iconView = (ImageView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_edit_iv);
                Intrinsics.checkExpressionValueIsNotNull(iconView, "holder.container.role_type_item_edit_iv");
                iconView.setVisibility(View.VISIBLE);
                ((TextView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_354168));
            }

            ((ImageView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_delete_iv)).setOnClickListener((View.OnClickListener) (new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    // Delete and edit taps report the position captured at bind time; icons set to
                    // GONE receive no taps, so a type 0 row produces neither callback and a type 1
                    // row only onEdit.
                    RoleTypeAdapter.RoleTypeListener currentListener = RoleTypeAdapter.this.getListener();
                    if (currentListener != null) {
                        currentListener.onDelete(position);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
            ((ImageView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_edit_iv)).setOnClickListener((View.OnClickListener) (new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    RoleTypeAdapter.RoleTypeListener currentListener = RoleTypeAdapter.this.getListener();
                    if (currentListener != null) {
                        currentListener.onEdit(position);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
            // A null list and an empty list are treated alike: both hide the nested image list.
            List<RoleBean> roleBeanList = bean.getRoleBeanList();
            boolean isEmpty = false;
            if (roleBeanList != null && !roleBeanList.isEmpty()) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if (!isEmpty) {
                // Made visible again in case this recycled holder last showed an empty group.
                RecyclerView imageRv = (RecyclerView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_image_rv);
                Intrinsics.checkExpressionValueIsNotNull(imageRv, "holder.container.role_type_item_image_rv");
                imageRv.setVisibility(View.VISIBLE);
                // A fresh adapter and layout manager are built on every bind, so the nested list
                // reflects this group's roles even when the holder was recycled from another
                // group.
                RoleImageAdapter roleImageAdapter = new RoleImageAdapter(bean.getRoleBeanList(), this.fileMap);
                LinearLayoutManager layoutManager = new LinearLayoutManager(((RoleTypeViewHolder) holder).getContainer().getContext());
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the role images scroll
                // sideways.
                layoutManager.setOrientation(0);
                RecyclerView imageRvForLayout = (RecyclerView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_image_rv);
                Intrinsics.checkExpressionValueIsNotNull(imageRvForLayout, "holder.container.role_type_item_image_rv");
                imageRvForLayout.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
                RecyclerView imageRvForAdapter = (RecyclerView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_image_rv);
                Intrinsics.checkExpressionValueIsNotNull(imageRvForAdapter, "holder.container.role_type_item_image_rv");
                imageRvForAdapter.setAdapter((RecyclerView.Adapter) roleImageAdapter);
                // The listener is attached after setAdapter; this works because RoleImageAdapter
                // reads it only when a tap happens.
                roleImageAdapter.setTypeAdapter((RoleImageAdapter.RoleImageClickListener) (new RoleImageAdapter.RoleImageClickListener() {
                    public void onItemClick(int pos) {
                        RoleTypeAdapter.RoleTypeListener currentListener = RoleTypeAdapter.this.getListener();
                        if (currentListener != null) {
                            // Pairs the outer row position captured at bind time with the image
                            // index from the nested adapter, e.g. the third image in the second
                            // row gives onImageClick(1, 2).
                            currentListener.onImageClick(position, pos);
                        }

                    }
                }));
            } else {
                RecyclerView imageRv = (RecyclerView) ((RoleTypeViewHolder) holder).getContainer().findViewById(R.id.role_type_item_image_rv);
                Intrinsics.checkExpressionValueIsNotNull(imageRv, "holder.container.role_type_item_image_rv");
                // Hidden so a recycled holder does not keep showing the previous group's images.
                imageRv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Wraps the item view; child views are looked up by id on each bind rather than cached in
     * fields.
     */
    public static final class RoleTypeViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public RoleTypeViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }
    }

    /**
     * Positions index into the list given to the constructor; onImageClick's second argument
     * indexes that row's role list.
     */
    public interface RoleTypeListener {
        void onEdit(int position);

        void onDelete(int position);

        void onImageClick(int position, int imagePosition);
    }
}

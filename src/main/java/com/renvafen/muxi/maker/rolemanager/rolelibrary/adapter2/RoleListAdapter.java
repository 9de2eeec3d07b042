/*
 * Supplies a grouped list of roles. Each RoleListShowBean is a group with a header showing its
 * type name and one child per role. Groups have no footers. A child row shows the role name and a
 * default icon. The icon is then replaced by a remote image found by id in the shared file map.
 * The row is highlighted when it matches the stored selected group and child positions. Those
 * positions are changed only through the setters, and setting them does not redraw anything here.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListShowBean;
import com.renvafen.muxi.commonbase.customview.groupedadapter.adapter.GroupedAdapter;
import com.renvafen.muxi.commonbase.customview.groupedadapter.holder.BaseViewHolder;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;

import java.util.List;
import java.util.Map;

import kotlin.NotImplementedError;

import org.json.JSONObject;

public final class RoleListAdapter extends GroupedAdapter {

    private List<RoleListShowBean> roleListShowBeans;
    /**
     * Keyed by role image id. Each value is a JSON object whose "image_url" is appended to the
     * maker resource host when a child binds.
     */
    private Map<String, JsonObject> fileMap;
    private int selectedGroup;
    /**
     * Both selection fields start at 0, so until a setter is called the first child of the first
     * group is drawn as selected.
     */
    private int selectedChild;

    public RoleListAdapter(Context context , List<RoleListShowBean> roleShowBeanList, Map<String, JsonObject> fileList){
        super(context);
        roleListShowBeans = roleShowBeanList;
        fileMap = fileList;
    }

    public final int getSelectedGroup() {
        return selectedGroup;
    }

    public final void setSelectedGroup(int selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    public final int getSelectedChild() {
        return selectedChild;
    }

    public final void setSelectedChild(int selectedChild) {
        this.selectedChild = selectedChild;
    }

    @Override
    public int getGroupCount() {
        return roleListShowBeans == null ? 0 : roleListShowBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
       // A group whose role list is null counts as having zero children.
       return  roleListShowBeans.get(groupPosition).getRoleBeanList() == null ? 0 : roleListShowBeans.get(groupPosition).getRoleBeanList().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.qc_maker_role_lib_head_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.qc_maker_role_lib_list_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (holder != null) {
            holder.setText(R.id.role_list_type_name_tv,roleListShowBeans.get(groupPosition).getType().getRoleTypeName());
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        throw  new NotImplementedError("An operation is not implemented: not implemented"); // TODO: Implement
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        if (holder != null) {
            holder.setText(R.id.role_list_item_name_tv,roleListShowBeans.get(groupPosition).getRoleBeanList().get(childPosition).roleName);
        }
        List<RoleImageBean> imageStyleListBeans = roleListShowBeans.get(groupPosition).getRoleBeanList().get(childPosition).imageStyleListBeans;
        if (holder != null) {
            // The default icon is set before the lookup, so a reused holder does not keep another
            // row's image when no type-0 image loads.
            holder.setImageResource(R.id.role_list_item_iv,R.mipmap.role_image_default_icon);
        }
        try {
            // Every type-0 entry is applied in turn, so the last one decides the icon: a nonempty
            // id loads its URL, and an empty id resets the default.
            for (RoleImageBean roleImageBean : imageStyleListBeans) {
                if(roleImageBean.roleImageType == 0 ){
                    //简单的 只去图片模式的作中间
                   LogUtils.d("-------->json",String.valueOf(fileMap.get(roleImageBean.roleImageId)));
                    if(!TextUtils.isEmpty(roleImageBean.roleImageId)){
                        // The Gson value is turned into text and parsed again with org.json. A
                        // missing key gives the text "null", which does not parse as an object, so
                        // it throws and the icon stays as it was.
                        JSONObject imageJson = new JSONObject(String.valueOf(fileMap.get(roleImageBean.roleImageId)));
                        if (holder != null) {
                            // For a host "h/" and an image_url of "a.png", the URL loaded is
                            // "h/a.png". If image_url is absent, optString gives "" and only the
                            // host is used.
                            holder.setImageUrl(R.id.role_list_item_iv,BaseApplication.getMainApplication().getConfig().makerResourceHost + imageJson.optString("image_url"));
                        }
                    }else{
                        if (holder != null) {
                            holder.setImageResource(R.id.role_list_item_iv,R.mipmap.role_image_default_icon);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, including a null image list, ends the loop early, but the
            // selection styling below still runs.
            ThrowableExtension.printStackTrace(e);
        }
        // Both the group and child positions must match. Unselected rows explicitly clear the
        // background and set the normal color, so a reused holder loses an earlier highlight.
        if(selectedGroup == groupPosition && selectedChild == childPosition) {
            if (holder != null) {
                holder.setBackground(R.id.role_list_item_iv, CommonUtils.getDrawableRes(R.drawable.role_icon_select_bg));
            }
            if (holder != null) {
                holder.setTextColor(R.id.role_list_item_name_tv, CommonUtils.getColorRes(R.color.color_4B85FF));
            }
        }else{
            if (holder != null) {
                holder.setBackground(R.id.role_list_item_iv,(Drawable)null);
            }
            if (holder != null) {
                holder.setTextColor(R.id.role_list_item_name_tv, CommonUtils.getColorRes(R.color.color_6B7490));
            }
        }
    }
}

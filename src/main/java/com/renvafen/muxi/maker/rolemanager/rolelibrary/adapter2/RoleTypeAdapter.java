/*
 * Feeds the role-type list of a selection dialog, one row per RoleTypeBean, and reports row taps
 * to a TypeSelectListener by position. A row's text colour and tick come from selectedIndex and
 * the type id. The row for type id 0 is also checked against
 * QcMakerConstant.sRoleListBean.roleBeans: if any existing role already has roleType 0, that row
 * is greyed, has no tick and is made not clickable. Otherwise it is styled like the others.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc: 角色类型列表适配器
 * ===============================
 */
public final class RoleTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wildcard list is exposed through getRoleTypes by an unchecked cast to the same object.
     */
    private List<? extends RoleTypeBean> roleTypes;
    private int selectedIndex;
    private TypeSelectListener listener;

    public RoleTypeAdapter(@NotNull List<? extends RoleTypeBean> roleTypeList) {
        roleTypes = roleTypeList;
        // -1 matches no position, so no row is ticked until setSelectedIndex is called.
        selectedIndex = -1;
    }

    public final List<RoleTypeBean> getRoleTypes() {
        return (List<RoleTypeBean>) roleTypes;
    }

    /**
     * Does not notify the adapter; callers must refresh the rows to show the new tick.
     */
    public final void setSelectedIndex( int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Nullable
    public final TypeSelectListener getListener() {
        return listener;
    }

    public final void setListener(@Nullable TypeSelectListener listener) {
        this.listener = listener;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.role_type_select_dialog_item, parent, false);
        return (RecyclerView.ViewHolder)(new TypeHolder(itemView));
    }

    @Override
    public int getItemCount() {
        return this.roleTypes.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TypeHolder) {
            RoleTypeBean roleTypeBean = (RoleTypeBean)this.roleTypes.get(position);
            TextView nameView = (TextView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_name_tv);
            nameView.setText(roleTypeBean.getRoleTypeName());
            ImageView selectView;
            // The selected row wins first (theme colour and tick). Otherwise type id 1 gets its
            // own colour, and every other type gets the default colour; neither shows a tick.
            if (position == this.selectedIndex) {
                ((TextView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_theme));
                selectView = (ImageView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_select);
                selectView.setVisibility(View.VISIBLE);
            } else if(roleTypeBean.getRoleTypeId() == 1){
                ((TextView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490));
                selectView = (ImageView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_select);
                selectView.setVisibility(View.GONE);
            }else{
                ((TextView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_354168));
                selectView = (ImageView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_select);
                selectView.setVisibility(View.GONE);
            }
            ((TypeHolder)holder).getContainer().setClickable(true);
            ((TypeHolder)holder).getContainer().setOnClickListener((OnClickListener)(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    // The listener is looked up at click time, and the bind-time position is
                    // passed on.
                    TypeSelectListener typeListener = RoleTypeAdapter.this.getListener();
                    if (typeListener != null) {
                        typeListener.onTypeSelected(position);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
            // Runs after the general styling, so for type id 0 its result replaces the colour,
            // tick and clickability set above.
            if (roleTypes.get(position).getRoleTypeId() == 0) {
                boolean roleTypeId = false;
                // The loop has no break, so every role is scanned even after a match.
                Iterator iterator = ((List)QcMakerConstant.sRoleListBean.roleBeans).iterator();
                while(iterator.hasNext()) {
                    RoleBean roleBean = (RoleBean)iterator.next();
                    // For example, roles with types [1, 0] set the flag, while roles with types
                    // [1, 2] leave it false.
                    if (roleBean.roleType == 0) {
                        roleTypeId = true;
                    }
                }
                // A type-0 row that is already taken is greyed and blocked even when selectedIndex
                // points at it.
                if(roleTypeId){
                    ((TypeHolder)holder).getContainer().setClickable(false);
                    ((TextView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                    selectView = (ImageView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_select);
                    selectView.setVisibility(View.GONE);
                }else{
                    // Not taken: the same selected or default styling as the general path, with a
                    // listener equal to the one already set.
                    if (position == this.selectedIndex) {
                        ((TextView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_theme));
                        selectView = (ImageView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_select);
                        selectView.setVisibility(View.VISIBLE);
                    } else {
                        ((TextView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_354168));
                        selectView = (ImageView)((TypeHolder)holder).getContainer().findViewById(R.id.role_type_item_select);
                        selectView.setVisibility(View.GONE);
                    }
                    ((TypeHolder)holder).getContainer().setClickable(true);
                    ((TypeHolder)holder).getContainer().setOnClickListener((OnClickListener)(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View it) {
                            TypeSelectListener typeListener = RoleTypeAdapter.this.getListener();
                            if (typeListener != null) {
                                typeListener.onTypeSelected(position);
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(it);
                        }
                    }));
                }
            }


        }

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface  TypeSelectListener {
        void  onTypeSelected(int position);
    }

    /**
     * Keeps the row view so binding can find the name text and tick image.
     */
    public static final class TypeHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final View container;

        @NotNull
        public final View getContainer() {
            return this.container;
        }

        public TypeHolder(@NotNull View container) {
            super(container);
            this.container = container;
        }
    }
}

/*
 * Feeds a RecyclerView with two fixed cells, an add button at position 0 and an aside-event cell
 * at position 1, followed by one cell per role, all built from the same layout and holder. For a
 * role cell it looks up the role's default image style in the shared QcMakerConstant.sFileMapBean
 * file map, loads the image from the web config's resource host, and shows the style name when one
 * is set. Taps and long presses go to a RoleActionListener given through setListener. setRoles and
 * setHeaderVisible only store values, so the caller must trigger a refresh for them to show.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RolesAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case only the two fixed cells are counted and shown.
     */
    public List<RoleBean> roles;

    /**
     * When false, the aside cell is shrunk to zero size rather than removed, so adapter position p
     * still maps to roles.get(p - 2).
     */
    private boolean headerVisible = true;

    public RolesAdapter(List<RoleBean> roles) {
        this.roles = roles;
    }

    public void setRoles(List<RoleBean> roles) {
        this.roles = roles;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout's root attributes are not turned into
        // layout params, which is why onBindViewHolder checks the params for null.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qc_maker_create_area_role_tem, null);

        // getItemViewType is not overridden, so fixed cells and role cells share one view type and
        // holders move freely between them.
        return new RoleHeadHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, final int position) {
        if (holderBase instanceof RoleHeadHolder) {
            final RoleHeadHolder holder = (RoleHeadHolder) holderBase;
            if (position < 0 || position >= getItemCount()) return;

            // A recycled holder may come from the aside cell, where bindHeader hid the image.
            holder.roleIv.setVisibility(View.VISIBLE);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (layoutParams != null) {
                // With headerVisible false, position 1 gets width and height 0. Every other
                // position is set back to WRAP_CONTENT because a recycled holder may still carry
                // the zero size.
                if (headerVisible || position != 1) {
                    layoutParams.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                } else {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                }
            }

            // Position 0 is the add button, position 1 the aside event; roles follow
            if (position == 0) {
                bindHeader(holder, false);
            } else if (position == 1) {
                bindHeader(holder, true);
            } else {
                // Example: position 2 binds roles.get(0), and position 5 binds roles.get(3).
                final RoleBean role = roles.get(position - 2);

                holder.roleHeadTypeTv.setText(role.roleName);
                holder.roleHeadTypeTv.setBackground(CommonUtils.getDrawableRes(R.drawable.muxi_create_area_onstage_role_bg));
                holder.roleIv.setVisibility(View.VISIBLE);
                holder.roleHeadTypeTv.setVisibility(View.VISIBLE);
                holder.asideEventTv.setVisibility(View.GONE);

                // The more-styles control appears only when the role has at least two image
                // styles.
                if (role.imageStyleListBeans.size() > 1) {
                    holder.moreImageStyleRl.setVisibility(View.VISIBLE);
                }else {
                    holder.moreImageStyleRl.setVisibility(View.GONE);
                }

                // When the default index falls outside the style list, no image is loaded and the
                // label stays the role name.
                int defaultIndex = role.getDefaultImageId();
                List<RoleImageBean> styles = role.imageStyleListBeans;
                if (defaultIndex >= 0 && defaultIndex < styles.size()) {
                    try {
                        // The Gson object is re-parsed with org.json to read image_url. A parse
                        // failure jumps to the catch and also skips the style-name label below.
                        JsonObject defaultSelectedFile = QcMakerConstant.sFileMapBean.fileList.get(styles.get(defaultIndex).roleImageId);
                        if (defaultSelectedFile != null) {
                            JSONObject json = new JSONObject(defaultSelectedFile.toString());
                            ImageLoader.getInstance().displayImage(holderBase.itemView.getContext(), 2,
                                    BaseApplication.getInstance().getWebConfig().makerResourceHost + json.optString("image_url"), holder.roleIv);
                        }

                        if (!TextUtils.isEmpty(styles.get(defaultIndex).roleImageName)) {
                            holder.roleHeadTypeTv.setText(styles.get(defaultIndex).roleImageName);
                        }

                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                // Listeners are replaced on every bind and capture this role, so a recycled holder
                // reports the role it is bound to now.
                holder.roleIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRoleClick(role);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                holder.roleIv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onRoleLongClick(role, v);
                        }
                        // Returning false leaves the long press unconsumed, so the view's normal
                        // click handling can still follow it.
                        return false;
                    }
                });

                holder.moreImageStyleRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The style picker is only requested for a role that has at least one
                        // style.
                        if (listener != null && role.imageStyleListBeans != null && !role.imageStyleListBeans.isEmpty()) {
                            listener.onMoreStyleClick(role, holder.roleIv);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    static
    class RoleHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.role_iv)
        RoundedImageView roleIv;
        @BindView(R.id.role_head_type_tv)
        TextView roleHeadTypeTv;
        @BindView(R.id.aside_event_tv)
        TextView asideEventTv;
        @BindView(R.id.more_image_style_rl)
        RelativeLayout moreImageStyleRl;

        public RoleHeadHolder(View itemView) {
            super(itemView);
            // Fills the four annotated view fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both fixed cells share this setup. showAside picks whether the image (add button) or the
     * aside text is visible. Both click listeners are attached either way, but a view set to GONE
     * cannot be tapped, so each cell reports only its own event.
     */
    private void bindHeader(RoleHeadHolder holder, boolean showAside) {
        if (showAside) {
            holder.roleIv.setVisibility(View.GONE);
            holder.asideEventTv.setVisibility(View.VISIBLE);
        } else {
            // The icon must be set here because a recycled role holder still shows a role image.
            holder.roleIv.setImageResource(R.mipmap.qm_rolelibrary_add);
            holder.roleIv.setVisibility(View.VISIBLE);
            holder.asideEventTv.setVisibility(View.GONE);
        }

        // Fixed cells never offer image styles or a role label.
        holder.moreImageStyleRl.setVisibility(View.GONE);

        holder.roleHeadTypeTv.setVisibility(View.GONE);
        // This replaces any role-click listener left on a recycled holder.
        holder.roleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.asideEventTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAsideEventClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * A null role list still yields 2, so the add and aside cells always appear.
     */
    @Override
    public int getItemCount() {
        // Two fixed items come before the roles
        return roles == null ? 2 : roles.size() + 2;
    }

    /**
     * Null until setListener is called. Every click handler checks it, so taps are then only
     * tracked.
     */
    private RoleActionListener listener;

    public void setListener(RoleActionListener listener) {
        this.listener = listener;
    }

    /**
     * onAddClick fires from position 0, onAsideEventClick from position 1, and the other three
     * fire from role cells.
     */
    public interface RoleActionListener {
        void onRoleClick(RoleBean roleBean);

        void onRoleLongClick(RoleBean roleBean, View view);

        void onAddClick();

        void onAsideEventClick();

        void onMoreStyleClick(RoleBean roleBean, View roleIv);
    }
}

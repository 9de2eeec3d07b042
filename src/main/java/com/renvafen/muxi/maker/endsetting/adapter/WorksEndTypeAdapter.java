/*
 * Shows a fixed array of end-type labels as rows, marking the row at selectedIndex with a checked
 * icon and, at index 3 when a role is set, the role's name. Clicks only pass the row position to
 * an OnEndTypeClickListener. The adapter never changes selectedIndex itself, so the caller must
 * call setSelectedIndex and then refresh the list for the check icon to move.
 */
package com.renvafen.muxi.maker.endsetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WorksEndTypeAdapter extends RecyclerView.Adapter {

    /**
     * Defaults to 0, so the first row shows as checked until it is changed; a value outside the
     * items range leaves every row unchecked.
     */
    private int selectedIndex = 0;
    private String[] items;
    private Context context;
    public OnEndTypeClickListener listener;
    public RoleBean role;

    public WorksEndTypeAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }


    public void setRole(RoleBean role) {
        this.role = role;
    }

    public void setListener(OnEndTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_works_end_type_item, parent, false);
        return new WorksEndTypeVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WorksEndTypeVH) {
            ((WorksEndTypeVH) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // items must not be null; its length sets the row count, and an empty array gives an empty
        // list.
        return items.length;
    }

    public class WorksEndTypeVH extends RecyclerView.ViewHolder {
        @BindView(R.id.works_end_type_tv)
        TextView mWorksEndTypeTv;
        @BindView(R.id.works_end_type_iv)
        ImageView mWorksEndTypeIv;
        @BindView(R.id.end_role_name_tv)
        public TextView mEndRoleNameTv;

        public WorksEndTypeVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // Positions outside the array are skipped, because items[position] would otherwise
            // throw ArrayIndexOutOfBoundsException.
            if (position < 0 || position >= items.length) {
                return;
            }
            mWorksEndTypeTv.setText(items[position]);
            if (selectedIndex == position) {
                mWorksEndTypeIv.setImageResource(R.mipmap.term_checked);
            } else {
                mWorksEndTypeIv.setImageResource(R.mipmap.pay_type_normal);
            }
            // The role name is only shown for the selected fourth end type
            if (position == 3 && selectedIndex == 3 && role != null) {
                mEndRoleNameTv.setVisibility(View.VISIBLE);
                mEndRoleNameTv.setText(role.roleName);
            } else {
                mEndRoleNameTv.setVisibility(View.GONE);
            }

            // A new click handler is set on every bind, so the captured position always matches
            // the row now shown; listener is read at click time, so setting it after binding still
            // takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    // This runs after the callback, so the Sensors Data SDK records the click
                    // whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public RoleBean getRole() {
        return role;
    }

    /**
     * Only stores the index; rows already on screen keep their old icon and role-name state until
     * they are rebound, for example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public interface OnEndTypeClickListener {
        void onItemClick(int position);
    }
}

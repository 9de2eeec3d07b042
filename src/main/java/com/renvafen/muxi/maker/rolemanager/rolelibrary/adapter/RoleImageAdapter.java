/*
 * Shows a role's image styles as a RecyclerView grid, with a name under each image and one
 * highlighted entry. Each image URL is built by looking up the image id in the shared
 * QcMakerConstant.sFileMapBean file list, parsing that entry as JSON and prefixing its image_url
 * with the configured resource host. The selected index is set from outside, and taps on an image
 * are passed to an OnImageSelectListener, which decides what becomes selected.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import org.json.JSONObject;

public final class RoleImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; it is read directly, so it must be non-null before the RecyclerView asks for a
     * count.
     */
    private List<RoleImageBean> roleImageList;
    /**
     * The owning role, whose name is the fallback caption when an image has no name of its own.
     */
    private RoleBean roleBean;
    private OnImageSelectListener listener;

    /**
     * Index drawn with the selected background and check icon; setting it does not redraw, so the
     * caller must notify the adapter afterwards.
     */
    private int selectedPosition;

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final OnImageSelectListener getListener() {
        return listener;
    }

    public final void setListener(OnImageSelectListener onImageSelectListener) {
        listener = onImageSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_role_image_select_item, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return roleImageList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ImageViewHolder) {
            RoleImageBean roleImageBean = roleImageList.get(i);
            try {
                // String.valueOf turns a missing file-list entry into "null", which JSONObject
                // rejects with a JSONException; that is caught below, leaving the image view
                // without a newly loaded picture.
                JSONObject jsonObject = new JSONObject(String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(roleImageBean.roleImageId)));
                ImageLoader instance = ImageLoader.getInstance();
                Context context = ((ImageViewHolder) holder).getContainer().getContext();
                BaseApplication application = BaseApplication.getMainApplication();
                // The full URL is makerResourceHost followed by the entry's image_url, and
                // optString gives an empty string when that key is absent.
                instance.displayImage(context, 1, application.getConfig().makerResourceHost + jsonObject.optString("image_url"), (RoundedImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.role_image_iv));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Caption falls back in order: the image's own name, then the role's name, then the
            // "未命名" placeholder.
            if (!TextUtils.isEmpty(roleImageBean.roleImageName)) {
                TextView nameView = (TextView) holder.itemView.findViewById(R.id.role_image_name_tv);
                nameView.setText(roleImageBean.roleImageName);
            } else if (!TextUtils.isEmpty(roleBean.roleName)) {
                TextView nameView = (TextView) holder.itemView.findViewById(R.id.role_image_name_tv);
                nameView.setText(roleBean.roleName);
            } else {
                TextView nameView = (TextView) holder.itemView.findViewById(R.id.role_image_name_tv);
                nameView.setText("未命名");
            }



            /*********选中与否*/

            int position = i;
            // Both branches set the background and the check icon, so a recycled holder never
            // keeps the look of the row it showed before.
            if (position == selectedPosition) {



                RoundedImageView roleImageView = (RoundedImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.role_image_iv);
                roleImageView.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_select_bg));
                ImageView selectIcon = (ImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.role_image_select_iv);
                selectIcon.setVisibility(View.VISIBLE);
            } else {




                RoundedImageView roleImageView = (RoundedImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.role_image_iv);
                roleImageView.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_unselect_bg));
                ImageView selectIcon = (ImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.role_image_select_iv);
                selectIcon.setVisibility(View.GONE);
            }

            ((RoundedImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.role_image_iv)).setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // The listener is fetched when the tap happens, so one set after binding still
                    // receives it.
                    RoleImageAdapter.OnImageSelectListener listener = getListener();
                    if (listener != null) {
                        listener.onItemSelected(i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public RoleImageAdapter(List<RoleImageBean> roleImageList, RoleBean roleBean) {
        this.roleImageList = roleImageList;
        this.roleBean = roleBean;
    }

    /**
     * Receives the adapter index of the tapped image.
     */
    public interface OnImageSelectListener {
        void onItemSelected(int i);
    }

    /**
     * Keeps the item's root view so views inside it can be looked up during binding.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return container;
        }

        public ImageViewHolder(View view) {
            super(view);
            container = view;
        }
    }
}

/*
 * Feeds a RecyclerView of role images that ends in an add tile while there are fewer than six
 * images. The view type is the layout resource id, so onCreateViewHolder inflates by viewType and
 * picks AddHolder or ImageHolder from it. Each image is loaded from a JSON entry in
 * QcMakerConstant.sFileMapBean.fileList, keyed by roleImageId. The item at selectedIndex is
 * enlarged and given the select background. Clicks go to the ImageActionListener as onAddClick or
 * onImageSelected(position). The setters do not notify the adapter, so callers must refresh it
 * themselves after a change.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * @desc: 角色形象列表适配器
 * ===============================
 */
public final class RoleImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; setRoleImageList only swaps the reference.
     */
    private List<RoleImageBean> roleImageList;
    /**
     * Starts true and only chooses the add tile's icon; the add click is still forwarded when it
     * is false.
     */
    private boolean addEnabled;
    /**
     * Defaults to 0, so the first image is highlighted until a caller sets another index.
     */
    private int selectedIndex;
    private ImageActionListener listener;

    public RoleImageAdapter(@NotNull List<RoleImageBean> roleImageList) {
        this.roleImageList = roleImageList;
        this.addEnabled = true;
    }

    public final void setRoleImageList(@NotNull List<RoleImageBean> roleImageList) {
        this.roleImageList = roleImageList;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void setListener(@Nullable RoleImageAdapter.ImageActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    public final ImageActionListener getListener() {
        return this.listener;
    }

    public final void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is a layout id returned by getItemViewType, so it can be inflated directly.
        View container = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.qc_maker_role_lib_image_add_item) {
            holder = new RoleImageAdapter.AddHolder(container);
        } else {
            holder = new RoleImageAdapter.ImageHolder(container);
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // The add tile is counted only below six images. For example, 3 images give 4 items with
        // the add tile at position 3, while 6 images give 6 items and no add tile.
        return this.roleImageList.size() < 6 ? 1 + this.roleImageList.size() : this.roleImageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position == size can be past the last image, and that happens only when
        // getItemCount added the extra slot.
        return position > this.roleImageList.size() - 1 ? R.layout.qc_maker_role_lib_image_add_item : R.layout.qc_maker_role_lib_image_icon_item;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RoleImageAdapter.AddHolder) {
            // Swaps between the normal and the grey add icon; the click listener below is attached
            // either way.
            if (this.addEnabled) {
                ((ImageView)((RoleImageAdapter.AddHolder)holder).getContainer().findViewById(R.id.qc_maker_role_image_add_iv)).setImageResource(R.mipmap.role_image_add);
            } else {
                ((ImageView)((RoleImageAdapter.AddHolder)holder).getContainer().findViewById(R.id.qc_maker_role_image_add_iv)).setImageResource(R.mipmap.qc_maker_create_add_grey);
            }

            ((ImageView)((RoleImageAdapter.AddHolder)holder).getContainer().findViewById(R.id.qc_maker_role_image_add_iv)).setOnClickListener((OnClickListener)(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    // The listener is read at click time, so one set after binding still gets the
                    // click.
                    ImageActionListener actionListener = RoleImageAdapter.this.getListener();
                    if (actionListener != null) {
                        actionListener.onAddClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
        } else if (holder instanceof RoleImageAdapter.ImageHolder) {
            // Safe to index because ImageHolder is created only for the icon layout type, which is
            // given to positions below size.
            RoleImageBean roleImageBean = (RoleImageBean)this.roleImageList.get(position);
            // An image without an id shows the default icon and the no-edit label instead of
            // loading anything.
            if (TextUtils.isEmpty((CharSequence)roleImageBean.roleImageId)) {
                ((RoundedImageView)((RoleImageAdapter.ImageHolder)holder).getContainer().findViewById(R.id.qc_maker_role_image_iv)).setImageResource(R.mipmap.role_image_default_icon);
                TextView noEditView = (TextView)((RoleImageAdapter.ImageHolder)holder).getContainer().findViewById(R.id.qc_maker_role_image_noedit_tv);
                noEditView.setVisibility(View.VISIBLE);
            } else {
                try {
                    // The file-map entry is turned to text and parsed as JSON. A missing entry
                    // becomes the text "null", which fails to parse and falls into the catch, so
                    // no load starts.
                    JSONObject imageJson = new JSONObject(String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(roleImageBean.roleImageId)));
                    ImageLoader loader = ImageLoader.getInstance();
                    Context context = ((RoleImageAdapter.ImageHolder)holder).getContainer().getContext();
                    BaseApplication application = BaseApplication.getMainApplication();
                    // The full URL is makerResourceHost followed by image_url; optString gives ""
                    // when the key is absent, leaving just the host.
                    loader.displayImage(context, 1, application.getConfig().makerResourceHost
                            + imageJson.optString("image_url"), (RoundedImageView) ((RoleImageAdapter.ImageHolder) holder).getContainer().findViewById(R.id.qc_maker_role_image_iv));
                } catch (Exception e) {
                    // Failures are printed and binding goes on, so the label visibility and
                    // selection styling below are still applied.
                    ThrowableExtension.printStackTrace(e);
                }

                // Set in both branches because holders are recycled and may still show the label
                // from an earlier item.
                TextView noEditView = (TextView)((RoleImageAdapter.ImageHolder)holder).getContainer().findViewById(R.id.qc_maker_role_image_noedit_tv);
                noEditView.setVisibility(View.GONE);
            }

            // Both scale and background are reset in the else branch, since a recycled view may
            // keep the 1.1 scale of a previously selected item.
            if (position == this.selectedIndex) {
                View imageView = (View) ((RoleImageAdapter.ImageHolder) holder).getContainer().findViewById(R.id.qc_maker_role_image_iv);
                applyScale(imageView, true);
                ((RoundedImageView) ((RoleImageAdapter.ImageHolder)holder).getContainer().findViewById(R.id.qc_maker_role_image_iv)).setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_select_bg));
            } else {
                View imageView = (View) ((RoleImageAdapter.ImageHolder) holder).getContainer().findViewById(R.id.qc_maker_role_image_iv);
                applyScale(imageView, false);
                    ((RoundedImageView) ((RoleImageAdapter.ImageHolder)holder).getContainer().findViewById(R.id.qc_maker_role_image_iv)).setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_unselect_bg));
            }

            ((RoundedImageView) ((RoleImageAdapter.ImageHolder)holder).getContainer().findViewById(R.id.qc_maker_role_image_iv)).setOnClickListener((OnClickListener)(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    // position is the bind-time index captured by this listener, not one read
                    // again at click time.
                    ImageActionListener actionListener = RoleImageAdapter.this.getListener();
                    if (actionListener != null) {
                        actionListener.onImageSelected(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
        }

    }

    /**
     * Scales the view to 1.1 when selected and back to 1.0 otherwise; a null view is ignored.
     */
    private final void applyScale(View view, boolean selected) {
        if (view != null) {
            view.setScaleX(selected ? 1.1F : 1.0F);
            view.setScaleY(selected ? 1.1F : 1.0F);
        }

    }

    /**
     * Keeps the inflated add-tile view so onBindViewHolder can find its icon.
     */
    public static final class AddHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final View container;

        @NotNull
        public final View getContainer() {
            return this.container;
        }

        public AddHolder(@NotNull View container) {
            super(container);
            this.container = container;
        }
    }

    /**
     * Keeps the inflated image-item view for lookups during binding.
     */
    public static final class ImageHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final View container;

        @NotNull
        public final View getContainer() {
            return this.container;
        }

        public ImageHolder(@NotNull View container) {
            super(container);
            this.container = container;
        }
    }

    /**
     * onAddClick fires from the add tile, and onImageSelected fires with the tapped item's adapter
     * position.
     */
    public interface ImageActionListener {
        void onAddClick();

        void onImageSelected(int position);
    }
}

/*
 * Shows a grid of one role's image styles, each with a picture, a caption and a selection mark,
 * and reports taps by image bean id. The owner passes the image list and the role to the
 * constructor, then may set the selected id and a listener. Each bind reads those values. The
 * picture URL is the `image_url` field of a JSON entry in the shared file map, keyed by the
 * image's `roleImageId` and joined to the configured resource host. Changing the selected id or
 * the listener does not redraw rows; rows pick up new values the next time they are bound.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
    private List<RoleImageBean> roleImageBeanList;
    private RoleBean roleBean;

    /**
     * Image bean id drawn as selected. The empty string, which the constructor sets, means no row
     * is marked.
     */
    private String selectedImageBeanId;
    /**
     * Optional. It is read when a tap happens, so a listener set after rows are bound still
     * receives their taps.
     */
    private ImageClickListener listener;

    /**
     * Requires a non-null id; pass the empty string to clear the selection.
     */
    public final void setSelectedImageBeanId(String p) {
        Intrinsics.checkParameterIsNotNull(p, "<set-?>");
        this.selectedImageBeanId = p;
    }

    public final ImageClickListener getListener() {
        return this.listener;
    }

    public final void setListener(ImageClickListener imageClickListener) {
        this.listener = imageClickListener;
    }

    public RoleImageAdapter(List<RoleImageBean> roleImageBeanList, RoleBean roleBean) {
        Intrinsics.checkParameterIsNotNull(roleImageBeanList, "roleImageBeanList");
        Intrinsics.checkParameterIsNotNull(roleBean, "roleBean");


        this.roleImageBeanList = roleImageBeanList;
        this.roleBean = roleBean;
        this.selectedImageBeanId = "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // `viewType` is the layout resource id returned by `getItemViewType`, so it is inflated
        // directly; every row uses that one layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        return new ImageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.roleImageBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.express_role_image_select_image_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder instanceof ImageViewHolder) {
            // The bean is held in a `Ref` so the click listener created below can reach the same
            // bean after this method returns.
            Ref.ObjectRef imageBeanRef = new Ref.ObjectRef();
            imageBeanRef.element = (RoleImageBean) this.roleImageBeanList.get(position);
            String roleImageId = ((RoleImageBean) imageBeanRef.element).roleImageId;
            try {
                // The file map value is turned into text and parsed as JSON. A missing key becomes
                // the text "null", which `JSONObject` rejects, so the exception is caught below
                // and both the picture and the caption are left unset for this bind.
                JSONObject jsonObject = new JSONObject(String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(roleImageId)));
                ImageLoader.getInstance().displayImage(((ImageViewHolder) holder).getContainer().getContext(), 1, BaseApplication.getMainApplication().getWebConfig().makerResourceHost + jsonObject.optString("image_url"), (RoundedImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.talk_image_view_select_iv));
                // A blank image name falls back to the role's name as the caption.
                if (TextUtils.isEmpty((CharSequence) ((RoleImageBean) imageBeanRef.element).roleImageName)) {
                    TextView textView = (TextView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.talk_image_select_name_tv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "holder.container.talk_image_select_name_tv");
                    textView.setText((CharSequence) this.roleBean.roleName);
                } else {
                    TextView textView = (TextView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.talk_image_select_name_tv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "holder.container.talk_image_select_name_tv");
                    textView.setText((CharSequence) ((RoleImageBean) imageBeanRef.element).roleImageName);
                }
            } catch (Exception exception) {
                ThrowableExtension.printStackTrace(exception);
            }

            // Chooses the selection look. An empty selected id unmarks every row. Otherwise only
            // the row whose `imageBeanId` equals it gets the selected background and the check
            // mark: with selected "b2" and rows "b1" and "b2", only the second is marked.
            if (TextUtils.isEmpty((CharSequence) this.selectedImageBeanId)) {
                RoundedImageView roundedImageView = (RoundedImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.talk_image_view_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(roundedImageView, "holder.container.talk_image_view_select_iv");
                roundedImageView.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_unselect_bg));


                ImageView imageView2 = (ImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.talk_image_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_image_select_iv");
                imageView2.setVisibility(View.GONE);
            } else if (Intrinsics.areEqual(((RoleImageBean) imageBeanRef.element).imageBeanId, this.selectedImageBeanId)) {
                RoundedImageView roundedImageView = (RoundedImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.talk_image_view_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(roundedImageView, "holder.container.talk_image_view_select_iv");
                roundedImageView.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_select_bg));


                ImageView imageView2 = (ImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.talk_image_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_image_select_iv");
                imageView2.setVisibility(View.VISIBLE);
            } else {
                // Rows that do not match are reset explicitly, because a recycled view may still
                // carry the selected look from an earlier bind.
                RoundedImageView roundedImageView = (RoundedImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.talk_image_view_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(roundedImageView, "holder.container.talk_image_view_select_iv");
                roundedImageView.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_unselect_bg));


                ImageView imageView2 = (ImageView) ((ImageViewHolder) holder).getContainer().findViewById(R.id.talk_image_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_image_select_iv");
                imageView2.setVisibility(View.GONE);
            }

            ((ImageViewHolder) holder).getContainer().setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // With no listener set, the tap is still passed to the analytics tracker on
                    // the last line.
                    if (RoleImageAdapter.this.getListener() != null) {
                        ImageClickListener imageClickListener = RoleImageAdapter.this.getListener();
                        if (imageClickListener == null) {
                            Intrinsics.throwNpe();
                        }
                        // Reports `imageBeanId`, the same id compared against the selection, not
                        // the `roleImageId` used for the file lookup.
                        String imageBeanId = ((RoleImageBean) imageBeanRef.element).imageBeanId;
                        Intrinsics.checkExpressionValueIsNotNull(imageBeanId, "roleImageBean.imageBeanId");
                        imageClickListener.onImageSelected(imageBeanId);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Holds the inflated row; child views are looked up by id on each bind.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public ImageViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");


            this.container = container;
        }
    }

    /**
     * Implemented by the owner to learn which image bean was tapped.
     */
    public interface ImageClickListener {

        void onImageSelected(String imageBeanId);
    }
}

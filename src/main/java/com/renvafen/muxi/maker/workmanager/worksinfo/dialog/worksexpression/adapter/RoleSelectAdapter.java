/*
 * Drives a list that mixes role rows and image-grid rows, chosen per item by
 * `TalkRoleSelectBean.getType()`. Type 0 gives a role row; any other type gives a row that hosts a
 * nested six-column grid backed by `RoleImageAdapter`. A role row shows the role's default picture
 * and name, a more-mark when the role has more than one image style, and a selection look driven
 * by `selectedRoleId`; a tap reports the row position through `onRoleSelected`. A grid row needs a
 * `RoleBean` from `setRoleBean` and marks `selectedImageId`; a tap there reports the current
 * `selectedRoleId` with the tapped image id through `onRoleImageSelected`. No setter redraws rows,
 * so the owner must set state before binding or refresh afterwards.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import com.renvafen.muxi.maker.workmanager.worksinfo.bean.TalkRoleSelectBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONObject;

public final class RoleSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, stored as passed in. The getter returns this same list, so edits made through
     * it show once the adapter is refreshed.
     */
    private List<TalkRoleSelectBean> talkRoleSelectBeans;
    private RoleClickListener listener;
    /**
     * Role id drawn as selected and sent along with image picks. When it is empty, which is the
     * constructor's value, position 0 is drawn as selected.
     */
    private String selectedRoleId;
    /**
     * Passed to each nested image adapter as its selected image bean id when a grid row is bound.
     */
    private String selectedImageId;
    /**
     * Role whose images fill the grid rows. While it is null, grid rows are not bound at all.
     */
    private RoleBean roleBean;
    public final List<TalkRoleSelectBean> getTalkRoleSelectBeans() {
        return this.talkRoleSelectBeans;
    }

    public final String getSelectedRoleId() {
        return this.selectedRoleId;
    }

    /**
     * Requires a non-null id. The value is read only at bind time and at tap time.
     */
    public final void setSelectedRoleId(String p) {
        Intrinsics.checkParameterIsNotNull(p, "<set-?>");
        this.selectedRoleId = p;
    }

    public final void setSelectedImageId(String p) {
        Intrinsics.checkParameterIsNotNull(p, "<set-?>");
        this.selectedImageId = p;
    }

    public final void setRoleBean(RoleBean param) {
        this.roleBean = param;

    }

    public final void setListener(RoleClickListener param) {
        this.listener = param;
    }

    public final RoleClickListener getListener(){
        return this.listener;
    }

    /**
     * Starts with no selected role, no selected image and no `RoleBean`, so grid rows stay empty
     * until `setRoleBean` is called.
     */
    public RoleSelectAdapter(List<TalkRoleSelectBean> talkRoleSelectBeanList) {
        Intrinsics.checkParameterIsNotNull(talkRoleSelectBeanList, "talkRoleSelectBeanList");


        this.talkRoleSelectBeans = talkRoleSelectBeanList;
        this.selectedRoleId = "";
        this.selectedImageId = "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The view type is a layout id from `getItemViewType`. It is inflated as is, then compared
        // to pick the holder class.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == R.layout.express_role_image_select_role_item) {
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            viewHolder = (RecyclerView.ViewHolder) (new RoleViewHolder(itemView));
        } else {
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            // Every layout other than the role-row layout gets a grid holder.
            viewHolder = (RecyclerView.ViewHolder) (new ImageGridViewHolder(itemView));
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return this.talkRoleSelectBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to the role-row layout; every other type maps to the image-grid layout.
        return ((TalkRoleSelectBean) this.talkRoleSelectBeans.get(position)).getType() == 0 ? R.layout.express_role_image_select_role_item : R.layout.express_role_select_image_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        TextView textView;
        ImageView imageView;
        if (holder instanceof RoleViewHolder) {
            RoleBean roleBean = ((TalkRoleSelectBean) this.talkRoleSelectBeans.get(position)).getRoleBean();

            // An item without a `RoleBean` gets an empty name, a hidden more-mark, and the picture
            // from entry 3 of the shared expression bean list.
            if (roleBean == null) {

                textView = (TextView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_name_tv);
                Intrinsics.checkExpressionValueIsNotNull(textView, "holder.container.talk_role_select_name_tv");
                textView.setText((CharSequence) "");
                imageView = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_image_more);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "holder.container.talk_role_image_more");
                imageView.setVisibility(View.GONE);

                ImageLoader.getInstance().displayImage(((RoleViewHolder) holder).getContainer().getContext(), 1, BaseApplication.getMainApplication().getWebConfig().makerResourceHost + QcMakerConstant.sChartperExpressionBeans.get(3).imageUrl, (RoundedImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_view_select_iv));
            } else {
                try {
                    // The default image is the style entry picked by `getDefaultImageId`. Its
                    // `roleImageId` keys the shared file map, whose JSON value supplies
                    // `image_url`, which is joined to the resource host.
                    String roleImageId = roleBean.imageStyleListBeans.get(roleBean.getDefaultImageId()).roleImageId;
                    String fileJson = String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(roleImageId));
                    // A missing map entry becomes the text "null", which fails to parse. The catch
                    // below then leaves the picture, the name and the more-mark unset for this
                    // bind.
                    JSONObject jsonObject = new JSONObject(fileJson);

                    ImageLoader.getInstance().displayImage(((RoleViewHolder) holder).getContainer().getContext(), 1, BaseApplication.getMainApplication().getWebConfig().makerResourceHost + jsonObject.optString("image_url"), (RoundedImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_view_select_iv));
                    TextView textView2 = (TextView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_name_tv);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "holder.container.talk_role_select_name_tv");
                    textView2.setText((CharSequence) roleBean.roleName);
                    // More than one image style shows the more-mark: three styles show it, one
                    // style hides it. The selection branches below may hide it again.
                    if (roleBean.imageStyleListBeans.size() > 1) {
                        ImageView imageView2 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_image_more);
                        Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_role_image_more");
                        imageView2.setVisibility(View.VISIBLE);
                    } else {
                        ImageView imageView2 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_image_more);
                        Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_role_image_more");
                        imageView2.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    ThrowableExtension.printStackTrace(exception);
                }
            }

            // With no role id selected, the item at position 0 is shown as selected
            if (TextUtils.isEmpty((CharSequence) this.selectedRoleId)) {
                if (position == 0) {
                    RoundedImageView imageView2 = (RoundedImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_view_select_iv);
                    Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_role_view_select_iv");
                    imageView2.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_select_bg));
                    ImageView imageView3 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_iv);
                    Intrinsics.checkExpressionValueIsNotNull(imageView3, "holder.container.talk_role_select_iv");
                    imageView3.setVisibility(View.VISIBLE);
                } else {
                    RoundedImageView imageView2 = (RoundedImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_view_select_iv);
                    Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_role_view_select_iv");
                    imageView2.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_unselect_bg));
                    ImageView imageView3 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_iv);
                    Intrinsics.checkExpressionValueIsNotNull(imageView3, "holder.container.talk_role_select_iv");
                    imageView3.setVisibility(View.GONE);
                }
            } else if (position == 0) {
                RoundedImageView imageView2 = (RoundedImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_view_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_role_view_select_iv");
                imageView2.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_unselect_bg));
                ImageView imageView3 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(imageView3, "holder.container.talk_role_select_iv");
                imageView3.setVisibility(View.GONE);
                ((ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_iv)).setVisibility(View.GONE);
            } else if (Intrinsics.areEqual(roleBean.roleid, this.selectedRoleId)) {
                RoundedImageView imageView2 = (RoundedImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_view_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_role_view_select_iv");
                imageView2.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_select_bg));
                if (roleBean.imageStyleListBeans.size() > 1) {
                    ImageView imageView3 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_iv);
                    Intrinsics.checkExpressionValueIsNotNull(imageView3, "holder.container.talk_role_select_iv");
                    imageView3.setVisibility(View.GONE);
                    ((ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_image_more)).setVisibility(View.GONE);
                } else {
                    ImageView imageView3 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_iv);
                    Intrinsics.checkExpressionValueIsNotNull(imageView3, "holder.container.talk_role_select_iv");
                    imageView3.setVisibility(View.VISIBLE);

                    ((ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_image_more)).setVisibility(View.GONE);
                }
            } else {
                // Unselected rows repeat the more-mark rule from loading, so a recycled view that
                // was drawn as selected is reset.
                RoundedImageView imageView2 = (RoundedImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_view_select_iv);
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.container.talk_role_view_select_iv");
                imageView2.setBackground(CommonUtils.getDrawableRes(R.drawable.role_icon_unselect_bg));
                if (roleBean.imageStyleListBeans.size() > 1) {
                    ImageView imageView3 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_iv);
                    Intrinsics.checkExpressionValueIsNotNull(imageView3, "holder.container.talk_role_select_iv");
                    imageView3.setVisibility(View.GONE);
                    ImageView imageView4 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_image_more);
                    Intrinsics.checkExpressionValueIsNotNull(imageView4, "holder.container.talk_role_image_more");
                    imageView4.setVisibility(View.VISIBLE);
                } else {
                    ImageView imageView3 = (ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_select_iv);
                    Intrinsics.checkExpressionValueIsNotNull(imageView3, "holder.container.talk_role_select_iv");
                    imageView3.setVisibility(View.GONE);
                    ((ImageView) ((RoleViewHolder) holder).getContainer().findViewById(R.id.talk_role_image_more)).setVisibility(View.GONE);
                }
            }

            ((RoleViewHolder) holder).getContainer().setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    if (RoleSelectAdapter.this.getListener() != null) {
                        RoleClickListener roleClickListener = RoleSelectAdapter.this.getListener();
                        if (roleClickListener == null) {
                            Intrinsics.throwNpe();
                        }
                        // Reports the position captured when the row was bound, not a value
                        // re-read from the holder at tap time.
                        roleClickListener.onRoleSelected(position);
                    }
                    // The analytics tracker records every tap, whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (holder instanceof ImageGridViewHolder) {
            if (this.roleBean != null) {
                List<RoleImageBean> roleImageBeanList = ((TalkRoleSelectBean) this.talkRoleSelectBeans.get(position)).getRoleImageBeanList();
                Intrinsics.checkExpressionValueIsNotNull(roleImageBeanList, "roleImageBeanList");
                RoleBean roleBean = this.roleBean;
                if (roleBean == null) {
                    Intrinsics.throwNpe();
                }
                // A new nested adapter is built each time a grid row is bound, seeded with the
                // current `selectedImageId`.
                RoleImageAdapter imageAdapter = new RoleImageAdapter(roleImageBeanList, roleBean);
                imageAdapter.setSelectedImageBeanId(this.selectedImageId);
                imageAdapter.setListener((RoleImageAdapter.ImageClickListener) (new RoleImageAdapter.ImageClickListener() {
                    @Override
                    public void onImageSelected(String newImageBeanId) {
                        Intrinsics.checkParameterIsNotNull(newImageBeanId, "newImageBeanId");
                        if (RoleSelectAdapter.this.getListener() != null) {
                            RoleClickListener roleClickListener = RoleSelectAdapter.this.getListener();
                            if (roleClickListener == null) {
                                Intrinsics.throwNpe();
                            }

                            // `selectedRoleId` is read at tap time, so the image id is paired with
                            // whichever role is selected then, not when the row was bound.
                            roleClickListener.onRoleImageSelected(RoleSelectAdapter.this.getSelectedRoleId(), newImageBeanId);
                        }
                    }
                }));
                Context context = ((ImageGridViewHolder) holder).getContainer().getContext();
                // Six columns per grid row. The layout manager and the adapter are both replaced
                // on every bind of the row.
                GridLayoutManager manager = new GridLayoutManager(context, 6);
                RecyclerView recyclerView = (RecyclerView) ((ImageGridViewHolder) holder).getContainer().findViewById(R.id.talk_role_image_rv);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "holder.container.talk_role_image_rv");
                recyclerView.setLayoutManager((RecyclerView.LayoutManager) manager);
                RecyclerView recyclerView2 = (RecyclerView) ((ImageGridViewHolder) holder).getContainer().findViewById(R.id.talk_role_image_rv);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "holder.container.talk_role_image_rv");
                recyclerView2.setAdapter((RecyclerView.Adapter) imageAdapter);
            }
        }
    }

    /**
     * Role-row holder; child views are found by id on each bind.
     */
    public static final class RoleViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public RoleViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");


            this.container = container;
        }
    }

    /**
     * Holder for a row that contains the nested image `RecyclerView`.
     */
    public static final class ImageGridViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public ImageGridViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");


            this.container = container;
        }
    }

    /**
     * Implemented by the owner. `onRoleSelected` receives the tapped row position;
     * `onRoleImageSelected` receives the selected role id and the tapped image bean id.
     */
    public interface RoleClickListener {
        void onRoleSelected(int position);

        void onRoleImageSelected(String roleid, String beanId);
    }
}

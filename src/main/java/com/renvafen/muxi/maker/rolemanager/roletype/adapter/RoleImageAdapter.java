/*
 * Binds a list of RoleBean entries into a RecyclerView of image cards, each showing the role's
 * name and the picture of its default image style. For each bound row it picks the default
 * RoleImageBean, looks up that image's file entry in QcMakerConstant.sFileMapBean.fileList, parses
 * the entry as JSON and loads its image_url through ImageLoader against the configured resource
 * host. Row taps go by position to the RoleImageClickListener set through setTypeAdapter.
 */
package com.renvafen.muxi.maker.rolemanager.roletype.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RoleImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; its size is the item count and its order defines the positions reported to the
     * click listener.
     */
    private List<RoleBean> roleBeans;
    private Map<String, JsonObject> fileMap;
    /**
     * Optional receiver of row taps; it is read at tap time, so it may be set after the adapter is
     * attached, and while it is null a tap is only tracked by the analytics helper.
     */
    private RoleImageAdapter.RoleImageClickListener typeAdapter;

    public final RoleImageAdapter.RoleImageClickListener getTypeAdapter() {
        return this.typeAdapter;
    }

    public final void setTypeAdapter(RoleImageAdapter.RoleImageClickListener listener) {
        this.typeAdapter = listener;
    }

    /**
     * Keeps the given list and map by reference without copying, so later changes to roleBeanList
     * appear once the adapter is notified; both arguments must be non-null or the Intrinsics check
     * throws.
     */
    public RoleImageAdapter(List<RoleBean> roleBeanList, Map<String, JsonObject> fileList) {
        super();
        Intrinsics.checkParameterIsNotNull(roleBeanList, "roleBeanList");
        Intrinsics.checkParameterIsNotNull(fileList, "fileList");
        this.roleBeans = roleBeanList;
        this.fileMap = fileList;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself;
        // every holder made here is a RoleImageViewHolder, so the type check in onBindViewHolder
        // passes for them.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_role_type_image_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        return (RecyclerView.ViewHolder) (new RoleImageViewHolder(itemView));
    }

    public int getItemCount() {
        return this.roleBeans.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder instanceof RoleImageViewHolder) {
            final RoleBean roleBean = (RoleBean) this.roleBeans.get(position);
            // Stays null when no image style is marked default; the lookup below then uses a null
            // key.
            Object defaultImage = null;
            int i = 0;

            // the last image marked as default wins
            for(int size = roleBean.imageStyleListBeans.size(); i < size; ++i) {
                Intrinsics.checkExpressionValueIsNotNull(roleBean.imageStyleListBeans.get(i), "roleBean.imageStyleListBeans[i]");
                if (((RoleImageBean)roleBean.imageStyleListBeans.get(i)).isDefault()) {
                    defaultImage = roleBean.imageStyleListBeans.get(i);
                }
            }

            ((RoundedImageView) ((RoleImageViewHolder) holder).getContainer().findViewById(R.id.qc_maker_role_type_item_iv)).setImageResource(R.mipmap.role_image_default_icon);
            // The placeholder set just above is applied on every bind, so a recycled holder does
            // not show the previous row's picture while loading, and it stays when the lookup or
            // parsing fails.
            try {
                // Worked case: with no default image, or no entry for its id, get returns null,
                // String.valueOf turns it into the text "null", and JSONObject rejects that text;
                // this and any other exception here, such as one from a null key, land in the
                // catch.
                JSONObject fileJson = new JSONObject(String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(defaultImage != null ? ((RoleImageBean)defaultImage).roleImageId : null)));
                ImageLoader imageLoader = ImageLoader.getInstance();
                Context context = ((RoleImageViewHolder) holder).getContainer().getContext();
                BaseApplication application = BaseApplication.getMainApplication();
                Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
                // The full URL is makerResourceHost followed directly by the entry's image_url;
                // optString does not throw when image_url is absent.
                imageLoader.displayImage(context, 1, application.getConfig().makerResourceHost + fileJson.optString("image_url"), (RoundedImageView) ((RoleImageViewHolder) holder).getContainer().findViewById(R.id.qc_maker_role_type_item_iv));
            } catch (Exception e) {
                // Failures are only printed; binding goes on, so the name and click handler are
                // still set.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }

            TextView nameTv = (TextView) ((RoleImageViewHolder) holder).getContainer().findViewById(R.id.qc_maker_role_type_item_name_tv);
            Intrinsics.checkExpressionValueIsNotNull(nameTv, "holder.container.qc_maker_role_type_item_name_tv");
            nameTv.setText((CharSequence)roleBean.roleName);
            ((RoleImageViewHolder) holder).getContainer().setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    // The listener is fetched when the tap happens, and the reported position is
                    // the one captured when this row was bound.
                    RoleImageAdapter.RoleImageClickListener clickListener = RoleImageAdapter.this.getTypeAdapter();
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            }));
        }

    }

    /**
     * Holds the inflated item view; child views are looked up by id on each bind rather than
     * cached.
     */
    public static final class RoleImageViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public RoleImageViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }
    }

    /**
     * RoleTypeAdapter implements this to turn an image tap into its own onImageClick, paired with
     * the outer row position.
     */
    public interface RoleImageClickListener {
        void onItemClick(int position);
    }
}

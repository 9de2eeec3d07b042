/*
 * Drives a RecyclerView of title rows and role rows, plus empty placeholder rows. Each
 * RoleSelectItem's index field picks the row kind in getItemViewType, and onCreateViewHolder
 * inflates the matching layout and holder. Binding a role row sets its name and icon from the
 * shared file map, applying first the default image and then any image that matches the role's
 * story. It then styles the row from the item's selected flag and selectedPosition. Taps go to an
 * optional RoleStoryListener. The adapter never calls notify methods, so whoever changes
 * selectedPosition must refresh the list for the highlight to move.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleStoryBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.bean.RoleSelectItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoleStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows, held by reference and not copied. When it is null the row count is zero.
     */
    private List<RoleSelectItem> dataList;
    /**
     * Optional callback. It is read at click time, so replacing it also affects rows that are
     * already bound, and taps are ignored while it is null.
     */
    private RoleStoryListener listener;
    /**
     * Index of the highlighted row, 0 by default. It is only compared during binding, so a change
     * shows up on the next bind.
     */
    private int selectedPosition;

    public RoleStoryAdapter(List<RoleSelectItem> dataList) {
        this.dataList = dataList;
    }

    public final List<RoleSelectItem> getDataList() {
        return this.dataList;
    }

    public final RoleStoryListener getListener() {
        return this.listener;
    }

    public final void setListener(RoleStoryListener roleStoryListener) {
        this.listener = roleStoryListener;
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * View type 1 gives a title row and 2 a role row. Anything else, either 3 or the superclass
     * default of 0, gives an empty placeholder row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        switch (i) {
            case 1:
                // The parent is passed so the layout params resolve, but the view is not attached
                // because RecyclerView attaches item views itself.
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.muccy_set_role_story_select_title_item, viewGroup, false);
                return new TitleViewHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.muccy_set_role_story_select_item, viewGroup, false);
                return new RoleStoryViewHolder(itemView);
            default:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.muccy_set_role_story_empty_item, viewGroup, false);
                return new EmptyViewHolder(itemView);
        }
    }

    /**
     * Dispatches on the holder class rather than the view type, and empty rows get no binding. On
     * a role row, the name and icon may be overwritten in turn: first the role name, then the
     * default image, then any image matching the story.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int index;
        RoleStoryBean roleStoryBean;
        if (holder instanceof TitleViewHolder) {
            TextView title = ((TitleViewHolder) holder).getContainer().findViewById(R.id.role_select_title_tv);
            List<RoleSelectItem> list = this.dataList;
            RoleSelectItem roleSelectItem = list != null ? list.get(position) : null;
            title.setText(roleSelectItem != null ? roleSelectItem.name : null);
        } else if (holder instanceof RoleStoryViewHolder) {
            List<RoleSelectItem> list2 = this.dataList;
            RoleSelectItem roleSelectItem2 = list2 != null ? list2.get(position) : null;
            final RoleBean roleBean = roleSelectItem2 != null ? roleSelectItem2.role : null;
            TextView name = ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_select_name_tv);
            name.setText(roleBean != null ? roleBean.roleName : null);
            Integer num = roleBean != null ? roleBean.getDefaultImageId() : null;
            List<RoleImageBean> imageList = roleBean != null ? roleBean.imageStyleListBeans : null;
            // the default image id and the image list are required here
            if (num.intValue() >= 0) {
                // Example: a default id of 1 with two images selects the second image. An id of 2
                // is out of range and leaves the role name and icon as they are.
                index = num.intValue();
                if (index < imageList.size()) {

                    try {
                        // Image metadata comes from the global file map keyed by roleImageId. A
                        // missing entry leaves the icon and name unchanged.
                        JsonObject selectedFileBean = QcMakerConstant.sFileMapBean.fileList.get(imageList.get(num).roleImageId);
                        JSONObject jsonObject;
                        if (selectedFileBean != null) {
                            jsonObject = new JSONObject(selectedFileBean.toString());
                            // The icon URL is the maker resource host joined with the entry's
                            // image_url field.
                            ImageLoader.getInstance().displayImage(((RoleStoryViewHolder) holder).itemView.getContext(), 2, BaseApplication.getMainApplication().getUrlConfig().makerResourceHost + jsonObject.optString("image_url"), ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_icon_iv));

                            // A non-empty image name replaces the role name that was set above.
                            if (!TextUtils.isEmpty(imageList.get(num).roleImageName)) {
                                TextView name2 = ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_select_name_tv);
                                name2.setText(imageList.get(num).roleImageName);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry is only logged, so the row keeps whatever was set
                        // before.
                        e.printStackTrace();
                    }
                }
            }
            // an image matching the role story replaces the default one
            for (RoleImageBean bean : imageList) {
                // Every image whose imageBeanId equals the story's image id is applied in list
                // order, so with several matches the last one wins. Without a role or story bean
                // the comparison target is null, and TextUtils.equals then matches images whose
                // imageBeanId is null.
                String str = bean.imageBeanId;
                if (TextUtils.equals(str, (roleBean == null || (roleStoryBean = roleBean.roleStoryBean) == null) ? null : roleStoryBean.getImageBeanId())) {
                    TextView name3 = ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_select_name_tv);
                    // The name is reset to the role name first, so a name taken from the default
                    // image does not survive a match that has no image name of its own.
                    name3.setText(roleBean != null ? roleBean.roleName : null);
                    JsonObject fileMapBean = QcMakerConstant.sFileMapBean.fileList.get(bean.roleImageId);
                    if (fileMapBean != null) {
                        JSONObject imageJson;
                        try {
                            imageJson = new JSONObject(fileMapBean.toString());
                        } catch (JSONException e) {
                            // passed on unchanged without being declared
                            throw sneakyThrow(e);
                        }
                        ImageLoader.getInstance().displayImage(((RoleStoryViewHolder) holder).itemView.getContext(), 2, BaseApplication.getMainApplication().getUrlConfig().makerResourceHost + imageJson.optString("image_url"), ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_icon_iv));

                        if (!TextUtils.isEmpty(bean.roleImageName)) {
                            TextView name4 = ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_select_name_tv);
                            name4.setText(bean.roleImageName);
                        }
                    }
                }
            }
            // Only items flagged as selected are tappable. Of those, the row at selectedPosition
            // gets the dark background and white text, and the others get the light background and
            // grey text.
            List<RoleSelectItem> list3 = this.dataList;
            RoleSelectItem roleSelectItem3 = list3 != null ? list3.get(position) : null;
            Boolean bool = roleSelectItem3 != null ? roleSelectItem3.selected : null;
            if (bool) {
                if (this.selectedPosition == position) {
                    RelativeLayout roleRl = ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_story_item_rl);
                    roleRl.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_50_697492_6));
                    ((TextView) ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_select_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                } else {
                    RelativeLayout roleRl2 = ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_story_item_rl);
                    roleRl2.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_f4f5f9_shape));
                    ((TextView) ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_select_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490));
                }
                RelativeLayout roleRl3 = ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_story_item_rl);
                // Clickable is set explicitly because holders are recycled, and the branch for
                // rows that cannot be selected turns it off.
                roleRl3.setClickable(true);
                ((RelativeLayout) ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_story_item_rl)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // The listener receives the position captured at bind time, not the
                        // holder's current adapter position.
                        RoleStoryListener listener = RoleStoryAdapter.this.getListener();
                        if (listener != null) {
                            listener.onSelect(position);
                        }
                        // The click is reported to the analytics helper even when no listener is
                        // set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                ((TextView) ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_select_name_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_B4BBCB));
                // Rows that cannot be selected get the muted text color and the light background,
                // and clickability is turned off.
                RelativeLayout roleRl4 = ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_story_item_rl);
                roleRl4.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_6_f4f5f9_shape));
                roleRl4 = ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_story_item_rl);
                roleRl4.setClickable(false);
            }
            ((TextView) ((RoleStoryViewHolder) holder).getContainer().findViewById(R.id.role_story_edit_text)).setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // Edit is available whether or not the row is selectable. A row without a role
                    // bean ignores the tap but still reports it to analytics.
                    if (roleBean != null) {
                        RoleStoryListener listener = RoleStoryAdapter.this.getListener();
                        if (listener != null) {
                            listener.onEdit(roleBean);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.dataList != null ? this.dataList.size() : 0;
    }

    /**
     * Index values 1, 2 and 3 map to the same view type. Any other value, or a null item, falls
     * back to the superclass default, which onCreateViewHolder treats as an empty row like 3.
     */
    @Override
    public int getItemViewType(int position) {
        List<RoleSelectItem> list = this.dataList;
        RoleSelectItem roleSelectItem = list != null ? list.get(position) : null;
        if (roleSelectItem != null && roleSelectItem.index == 1) {
            return 1;
        }
        list = this.dataList;
        roleSelectItem = list != null ? list.get(position) : null;
        if (roleSelectItem != null && roleSelectItem.index == 2) {
            return 2;
        }
        list = this.dataList;
        roleSelectItem = list != null ? list.get(position) : null;
        return (roleSelectItem == null || roleSelectItem.index != 3) ? super.getItemViewType(position) : 3;
    }

    /**
     * The cast to T is erased at run time, and T is inferred as an unchecked type at the call
     * site, so the checked exception leaves this method unchanged and the method never returns.
     * The RuntimeException return type exists only so callers can write throw sneakyThrow(e),
     * which ends that path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holder for header rows. The container is the inflated item view, kept so that binding can
     * find the title text view.
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public TitleViewHolder(View view) {
            super(view);
            this.container = view;
        }

        public final View getContainer() {
            return this.container;
        }
    }

    /**
     * Holder for role rows. Binding looks up its child views by id through the container on every
     * bind instead of caching them.
     */
    public static final class RoleStoryViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public RoleStoryViewHolder(View view) {
            super(view);
            this.container = view;
        }

        public final View getContainer() {
            return this.container;
        }
    }

    /**
     * Holder for placeholder rows. onBindViewHolder has no branch for it, so it is never bound.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public EmptyViewHolder(View view) {
            super(view);
            this.container = view;
        }
    }

    /**
     * Row tap callbacks. onSelect receives the bound position of a selectable row, and onEdit
     * receives the role of the row whose edit text was tapped.
     */
    public interface RoleStoryListener {
        void onSelect(int position);

        void onEdit(RoleBean roleBean);
    }
}

/*
 * Lets the user manage a role's images as a scrollable row of tabs with a large preview above
 * them, each tab standing for one RoleImageBean. onCreate reads the image list and project id from
 * the arguments. onCreateView binds the views, then loadUserInfo finds the default image and
 * setupTabs builds the tabs and their listener. Image metadata is looked up by roleImageId in the
 * shared static QcMakerConstant.sFileMapBean.fileList map, and entries are written back to it when
 * MaterialLibraryActivity returns a choice. addTabPosition marks the placeholder tab that has no
 * bean yet, updateButtons switches the action row between three states, and onActivityResult
 * inserts or replaces the bean at the selected tab.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolecreate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.customview.MessageDialog;
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Tab index i is used as index i into roleImages throughout, so any insert or removal on one side
 * must be mirrored on the other, or later lookups hit the wrong bean.
 */
public class RoleCreateImageFragment extends BaseViewPagerFragment {
    @BindView(R2.id.qc_maker_create_painting_iv)
    ImageView mQcMakerCreatePaintingIv;
    @BindView(R2.id.qc_maker_create_tab)
    TabLayout mQcMakerCreateTab;
    @BindView(R2.id.qc_maker_create_default_tv)
    TextView mQcMakerCreateDefaultTv;
    @BindView(R2.id.qc_maker_create_add_iv)
    ImageView mQcMakerCreateAddIv;
    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R2.id.qc_maker_create_setDefault_tv)
    TextView mQcMakerCreateSetDefaultTv;
    @BindView(R2.id.qc_maker_create_delete_tv)
    TextView mQcMakerCreateDeleteTv;
    @BindView(R2.id.qc_maker_create_edit_tv)
    TextView mQcMakerCreateEditTv;
    @BindView(R2.id.qc_maker_create_select_tv)
    TextView mQcMakerCreateSelectTv;
    @BindView(R2.id.qc_maker_create_tabRl)
    LinearLayout mQcMakerCreateTabRl;

    /**
     * Starts empty so size() is safe even without arguments; onCreate may replace it with the
     * deserialized list.
     */
    private List<RoleImageBean> roleImages = new ArrayList<>();

    //标识默认图片位置
    private int defaultPosition;
    /**
     * Held so that onCancel2 can dismiss the same dialog instance that was shown.
     */
    private MessageDialog dialog;
    /**
     * True only when arguments were supplied with a missing or empty list; setupTabs reads it once
     * to grey out the add button and show only the select action.
     */
    private boolean noImages;
    private String projectId;
    /**
     * Set by the two library openers just before launching; onActivityResult reads it to choose
     * between inserting a new bean and replacing the selected one's id.
     */
    private boolean editingExisting;
    /**
     * Used to detect the add tab
     */
    private int addTabPosition = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getSerializable returns null when the key is absent, which the next check turns into
            // an empty list.
            roleImages = (List<RoleImageBean>) getArguments().getSerializable("ROLE_IMAGE");
            projectId = getArguments().getString("projectId");
            // If getArguments() itself is null, noImages stays false and the field keeps its empty
            // initial list.
            if (roleImages == null || roleImages.size() == 0) {
                if (roleImages == null) {
                    roleImages = new ArrayList<>();
                }
                noImages = true;
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root is not attached and no container layout params
        // are applied here.
        return inflater.inflate(R.layout.fragment_role_create_image, null);
    }

    @Override
    protected void loadData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before loadUserInfo, which reads the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        loadUserInfo();
        return view;
    }

    private void loadUserInfo() {
        if (roleImages != null && roleImages.size() != 0) {
            // More than six images hides the add button from the start; for example, seven images
            // leave no add button.
            if (roleImages.size() > 6) {
                mQcMakerCreateAddIv.setVisibility(View.GONE);
            }
            for (int i = 0; i < roleImages.size(); i++) {
                // Type 0 marks the default image. If several beans have type 0 the last one wins,
                // since defaultPosition is overwritten on each match; if none does, it keeps its
                // initial 0.
                if (roleImages.get(i).roleImageType == 0) {
                    try {
                        // A roleImageId missing from the map gives null here, and the resulting
                        // exception is caught below, leaving the preview unchanged.
                        JSONObject object = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleImages.get(i).roleImageId).toString());
                        String imageurl = object.getJSONObject("attachment").optString("image_thumbnail_c");
                        ImageLoader.getInstance().displayImage(getContext(), 1, webConfig.makerResourceHost + imageurl, mQcMakerCreatePaintingIv);
                    } catch (Exception e) {
                        LogUtils.d(logTag, "数据解析异常:" + e.getMessage());
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Recorded even when the preview failed to load, so the default still follows
                    // the bean's type.
                    defaultPosition = i;
                }
            }
        } else {
            mQcMakerCreatePaintingIv.setImageResource(R.mipmap.default_grey);
            //no roles, addTabPosition = 0, "+"
            addTabPosition = 0;
            defaultPosition = 0;
        }

        // Runs last because setupTabs relies on defaultPosition and addTabPosition being set.
        setupTabs();

    }

    private void setupTabs() {
        mQcMakerCreateTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        mQcMakerCreateTab.setTabGravity(TabLayout.GRAVITY_CENTER);
        // A transparent indicator, so selection is shown only by setTabScale enlarging the tab.
        mQcMakerCreateTab.setSelectedTabIndicatorColor(0);
        // 设置各个状态tab

        //no roles, add a default tab
        if (roleImages.size() == 0) {
            // The single tab added here is the placeholder that the first chosen image will fill.
            mQcMakerCreateTab.addTab(mQcMakerCreateTab.newTab());
        } else {
            //create tabs as much as roles, each of roles has a painting url, load it later
            for (int i = 0; i < roleImages.size(); i++) {
                mQcMakerCreateTab.addTab(mQcMakerCreateTab.newTab());
            }
        }

        for (int i = 0; i < mQcMakerCreateTab.getTabCount(); i++) {
            TabLayout.Tab tab = mQcMakerCreateTab.getTabAt(i);
            // Every tab uses the same custom layout, whose text label appears only on placeholder
            // tabs.
            tab.setCustomView(R.layout.qc_maker_role_create_edit_tab);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.qc_maker_role_create_tab_tv);
            RoundedImageView imageView = (RoundedImageView) tab.getCustomView().findViewById(R.id.qc_maker_role_create_tab_iv);
            if (i == 0 && roleImages.size() == 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                //set tabs' pictures
                try {
                    // Tab thumbnails use the top-level image_url, while the large preview uses
                    // attachment.image_thumbnail_c.
                    JSONObject object = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleImages.get(i).roleImageId).toString());
                    ImageLoader.getInstance().displayImage(getContext(), 1, webConfig.makerResourceHost + object.optString("image_url"), imageView);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        }

        // Added after the tabs, so the automatic selection of the first added tab is not reported
        // to this listener.
        mQcMakerCreateTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                setTabScale(tab, true);
                // Any position other than addTabPosition is treated as a real image and indexes
                // roleImages; an index past the list end throws, and the exception is caught.
                if (tab.getPosition() != addTabPosition) {
                    try {
                        JSONObject object = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleImages.get(tab.getPosition()).roleImageId).toString());
                        String imageurl = object.getJSONObject("attachment").optString("image_thumbnail_c");
                        ImageLoader.getInstance().displayImage(getContext(), 1, webConfig.makerResourceHost + imageurl, mQcMakerCreatePaintingIv);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    // The default tab gets state 2 (edit only, with the default label); any other
                    // image gets state 1 (set default, edit, delete).
                    if (tab.getPosition() == defaultPosition) {
                        updateButtons(2);
                        mQcMakerCreateDefaultTv.setVisibility(View.VISIBLE);
                    } else {
                        updateButtons(1);
                        mQcMakerCreateDefaultTv.setVisibility(View.GONE);
                    }
                } else {
                    //add tab
                    mQcMakerCreatePaintingIv.setImageResource(R.mipmap.default_grey);
                    updateButtons(3);
                    // On an empty list the placeholder still shows the default label, because the
                    // first chosen image is created with type 0.
                    if (roleImages.size() == 0) {
                        mQcMakerCreateDefaultTv.setVisibility(View.VISIBLE);
                    } else {
                        mQcMakerCreateDefaultTv.setVisibility(View.GONE);
                    }
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the tab to normal size so that only the selected tab stays enlarged.
                setTabScale(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        //初始化状态,选中默认tab,按钮状态:1/2/3   1-设置默认--编辑--删除  2-编辑  3-选择
        mQcMakerCreateDefaultTv.setVisibility(View.VISIBLE);
        // Scaled by hand because select() on a tab that is already selected fires onTabReselected,
        // which does nothing, rather than onTabSelected.
        setTabScale(mQcMakerCreateTab.getTabAt(defaultPosition), true);
        mQcMakerCreateTab.getTabAt(defaultPosition).select();
        // Since the listener may not fire for the initial selection, the preview and buttons for
        // the default tab are set directly below.
        if (noImages) {
            // The placeholder tab already exists, so adding another is disabled until an image is
            // chosen.
            mQcMakerCreateAddIv.setImageResource(R.mipmap.qc_maker_create_add_grey);
            mQcMakerCreateAddIv.setClickable(false);
            updateButtons(3);
        } else {
            try {
                JSONObject object = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleImages.get(defaultPosition).roleImageId).toString());
                String imageurl = object.getJSONObject("attachment").optString("image_thumbnail_c");
                ImageLoader.getInstance().displayImage(getContext(), 1, webConfig.makerResourceHost + imageurl, mQcMakerCreatePaintingIv);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            updateButtons(2);
        }
    }

    /**
     * Values other than 1, 2 or 3 leave all four buttons as they are.
     */
    public void updateButtons(int type) {
        if (type == 1) {
            mQcMakerCreateSetDefaultTv.setVisibility(View.VISIBLE);
            mQcMakerCreateEditTv.setVisibility(View.VISIBLE);
            mQcMakerCreateDeleteTv.setVisibility(View.VISIBLE);
            mQcMakerCreateSelectTv.setVisibility(View.GONE);
        } else if (type == 2) {
            mQcMakerCreateSetDefaultTv.setVisibility(View.GONE);
            mQcMakerCreateEditTv.setVisibility(View.VISIBLE);
            mQcMakerCreateDeleteTv.setVisibility(View.GONE);
            mQcMakerCreateSelectTv.setVisibility(View.GONE);
        } else if (type == 3) {
            // A positive addTabPosition means the placeholder comes after existing images, so edit
            // and delete are shown; edit then opens the library without USED_PARAM because the
            // selected index is past the list end.
            if (addTabPosition > 0) {
                mQcMakerCreateSetDefaultTv.setVisibility(View.GONE);
                mQcMakerCreateEditTv.setVisibility(View.VISIBLE);
                mQcMakerCreateDeleteTv.setVisibility(View.VISIBLE);
                mQcMakerCreateSelectTv.setVisibility(View.GONE);
            } else {
                //Initial state or no role image, only the select button is shown
                mQcMakerCreateSetDefaultTv.setVisibility(View.GONE);
                mQcMakerCreateEditTv.setVisibility(View.GONE);
                mQcMakerCreateDeleteTv.setVisibility(View.GONE);
                mQcMakerCreateSelectTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 给Tab设置缩放比例
     *
     * @param tab      tab
     * @param selected 选中
     */
    private void setTabScale(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            // A selected tab is drawn at 1.4 times its size in both directions; unselected tabs go
            // back to 1.0.
            customView.setScaleX(selected ? 1.4f : 1.0f);
            customView.setScaleY(selected ? 1.4f : 1.0f);
        }
    }

    @OnClick({R2.id.qc_maker_create_add_iv, R2.id.qc_maker_create_setDefault_tv, R2.id.qc_maker_create_edit_tv, R2.id.qc_maker_create_delete_tv, R2.id.qc_maker_create_select_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.qc_maker_create_add_iv) {
            // Appends a placeholder tab showing its label; the add button stays disabled until a
            // result arrives or the placeholder is deleted.
            mQcMakerCreateTab.addTab(mQcMakerCreateTab.newTab());
            TabLayout.Tab defaultTab = mQcMakerCreateTab.getTabAt(mQcMakerCreateTab.getTabCount() - 1);
            defaultTab.setCustomView(R.layout.qc_maker_role_create_edit_tab);
            defaultTab.getCustomView().findViewById(R.id.qc_maker_role_create_tab_tv).setVisibility(View.VISIBLE);
            mQcMakerCreatePaintingIv.setImageResource(R.mipmap.default_grey);
            //to ban the add button
            mQcMakerCreateAddIv.setImageResource(R.mipmap.qc_maker_create_add_grey);
            mQcMakerCreateAddIv.setClickable(false);

            // Runs before addTabPosition changes; the select() below fires the listener, which
            // calls updateButtons(3) again with the new value.
            updateButtons(3);
            // Must be set before select(), or the listener would treat the placeholder as an
            // image; for example, three images give tabs 0 to 3 and addTabPosition 3.
            addTabPosition = mQcMakerCreateTab.getTabCount() - 1;
            mQcMakerCreateTab.getTabAt(mQcMakerCreateTab.getTabCount() - 1).select();
            // Six or more tabs hide the add button; five images plus the new placeholder make six.
            if (mQcMakerCreateTab.getTabCount() >= 6) {
                mQcMakerCreateAddIv.setVisibility(View.GONE);
            }
        } else if (id == R.id.qc_maker_create_setDefault_tv) {
            defaultPosition = mQcMakerCreateTab.getSelectedTabPosition();
            mQcMakerCreateDefaultTv.setVisibility(View.VISIBLE);
            // Rewrites every bean's type so that only the selected index carries 0, keeping a
            // single default.
            for (int i = 0; i < roleImages.size(); i++) {
                if (i == defaultPosition) {
                    roleImages.get(i).roleImageType = 0;
                } else {
                    roleImages.get(i).roleImageType = 1;
                }
            }
            updateButtons(2);

        } else if (id == R.id.qc_maker_create_edit_tv) {
            //编辑
            openMaterialForEdit();
        } else if (id == R.id.qc_maker_create_delete_tv) {
            // 删除

            LogUtils.d("------->TAB", mQcMakerCreateTab.getSelectedTabPosition() + "");
            LogUtils.d("------->TAB", mQcMakerCreateTab.getTabCount() + "");
            LogUtils.d("------->TAB", addTabPosition + "");

            // A tab backed by a bean needs confirmation before removal; otherwise it is the
            // placeholder and is removed at once.
            if (mQcMakerCreateTab.getSelectedTabPosition() < roleImages.size() && roleImages.get(mQcMakerCreateTab.getSelectedTabPosition()) != null) {
                dialog = new MessageDialog(false, getActivity(), "删除角色形象", "删除该形象，涉及到的剧情形象将替换为默认形象，确定删除该角色形象吗？", null, null, new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Read at confirm time, so it is the tab selected when the user confirms.
                        int removedPosition = mQcMakerCreateTab.getSelectedTabPosition();
                        roleImages.remove(removedPosition);
                        // Removing an earlier item shifts the default down; for example, with the
                        // default at 3, removing 1 moves it to 2. Removing the default itself
                        // leaves the index unchanged.
                        if (removedPosition < defaultPosition) {
                            defaultPosition = defaultPosition - 1;
                        }
                        mQcMakerCreateTab.removeTabAt(mQcMakerCreateTab.getSelectedTabPosition());
                        ToastUtils.show(getContext(), "角色删除成功");
                        // Selection falls back to the first tab after every removal.
                        mQcMakerCreateTab.getTabAt(0).select();
                        if (mQcMakerCreateTab.getTabCount() == 1) {
                            updateButtons(2);
                        }
                        if (mQcMakerCreateTab.getTabCount() < 6) {
                            mQcMakerCreateAddIv.setVisibility(View.VISIBLE);
                        }
                        // A tab count above the list size means a placeholder remains after the
                        // removed item, so its index drops by one; three images plus placeholder
                        // 3, minus image 0, gives addTabPosition 2.
                        if (mQcMakerCreateTab.getTabCount() != roleImages.size()) {
                            addTabPosition = addTabPosition - 1;
                        }
                    }

                    @Override
                    public void onCancel2() {
                        // Only cancel dismisses the dialog here; onConfirm does not call dismiss
                        // itself.
                        dialog.dismiss();
                    }

                    @Override
                    public void onExtra() {

                    }

                    @Override
                    public void onTwoButton() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                dialog.show();
            } else {
                // Removing the placeholder restores the normal add icon and makes it clickable
                // again.
                mQcMakerCreateAddIv.setImageResource(R.mipmap.qm_rolelibrary_add);
                mQcMakerCreateAddIv.setClickable(true);
                mQcMakerCreateTab.removeTabAt(mQcMakerCreateTab.getSelectedTabPosition());
                ToastUtils.show(getContext(), "角色删除成功");
                mQcMakerCreateTab.getTabAt(0).select();
                if (mQcMakerCreateTab.getTabCount() == 1) {
                    updateButtons(2);
                }
                if (mQcMakerCreateTab.getTabCount() < 6) {
                    mQcMakerCreateAddIv.setVisibility(View.VISIBLE);
                }

                // The same check as in onConfirm keeps addTabPosition in line after the
                // placeholder's removal.
                if (mQcMakerCreateTab.getTabCount() != roleImages.size()) {
                    addTabPosition = addTabPosition - 1;
                }

            }
        } else if (id == R.id.qc_maker_create_select_tv) {
            //选择
            openMaterialLibrary();
        }
    }

    private void openMaterialForEdit() {
        Intent intent = new Intent(getContext(), MaterialLibraryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_TYPE", "roleImg");
        // Only a tab backed by a bean sends its metadata JSON as USED_PARAM together with the
        // project id; a placeholder opens the library without either, and the result is inserted.
        if (mQcMakerCreateTab.getSelectedTabPosition() < roleImages.size()) {
            String roleImageName = roleImages.get(mQcMakerCreateTab.getSelectedTabPosition()).roleImageId;
            bundle.putString("USED_PARAM", QcMakerConstant.sFileMapBean.fileList.get(roleImageName).toString());
            bundle.putString("projectId", projectId);
            editingExisting = true;
        } else {
            editingExisting = false;
        }
        intent.putExtras(bundle);
        // Both openers use request code 10001, and onActivityResult checks neither the request
        // code nor the result code.
        startActivityForResult(intent, 10001);
    }

    /**
     * 打开素材库,传递项目Id
     */
    private void openMaterialLibrary() {
        editingExisting = false;
        Intent intent = new Intent(getContext(), MaterialLibraryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_TYPE", "roleImg");
        bundle.putString("projectId", projectId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent with extras is processed; without data nothing changes.
        if (data != null && data.getExtras() != null) {
            LogUtils.d("----->", data.getExtras().getString("selectJson"));
            try {
                JSONObject object = new JSONObject(data.getExtras().getString("selectJson"));
                LogUtils.d("----->", object.toString());
                // The new id is "roleImg_" plus image_style_id, which becomes 0 when missing;
                // style 42 gives "roleImg_42", also used as the map key below.
                String id = "roleImg_" + object.optInt("image_style_id");
                String imageUrl = object.optString("image_url");
                // getJSONObject throws when attachment is absent, which skips everything after
                // this point.
                String imageThumbnail = object.getJSONObject("attachment").optString("image_thumbnail_c");
                //选择图片,默认选择第一个第二个的时候,标识默认状态
                if (!editingExisting) {
                    // The first image on an empty list is created as the default with type 0;
                    // later ones get type 1 and the state-1 buttons.
                    int type = roleImages.size() == 0 || roleImages == null ? 0 : 1;
                    if (roleImages.size() == 0 || roleImages == null) {
                        updateButtons(2);
                    } else {
                        updateButtons(1);
                    }
                    //if no role image, the tab at 0 would be default tab
                    RoleImageBean bean = new RoleImageBean(id, imageUrl, imageThumbnail, type, CommonUtils.generateId());
                    // Inserted at the selected index, which is the placeholder's; with two images
                    // and the placeholder at 2, the bean lands at index 2 and tabs and list line
                    // up again.
                    roleImages.add(mQcMakerCreateTab.getSelectedTabPosition(), bean);
                } else {
                    //change role image only
                    RoleImageBean bean = roleImages.get(mQcMakerCreateTab.getSelectedTabPosition());
                    bean.roleImageId = id;
                    roleImages.set(mQcMakerCreateTab.getSelectedTabPosition(), bean);
                }

                // The selected tab, either the filled placeholder or the edited image, loses its
                // label and shows the new image.
                TabLayout.Tab defaultTab = mQcMakerCreateTab.getTabAt(mQcMakerCreateTab.getSelectedTabPosition());
                RoundedImageView imageView = (RoundedImageView) defaultTab.getCustomView().findViewById(R.id.qc_maker_role_create_tab_iv);
                defaultTab.getCustomView().findViewById(R.id.qc_maker_role_create_tab_tv).setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(getContext(), 1, webConfig.makerResourceHost + imageUrl, imageView);
                ImageLoader.getInstance().displayImage(getContext(), 1, webConfig.makerResourceHost + imageThumbnail, mQcMakerCreatePaintingIv);


                /**
                 * since the tab are different now, the addTabPosition need to be change
                 * due to the add button will show after adding a tab
                 */
                if (!editingExisting) {
                    // After an insert the tab count equals the list size, so addTabPosition points
                    // past the last tab and no tab is treated as a placeholder.
                    addTabPosition = mQcMakerCreateTab.getTabCount();
                    mQcMakerCreateAddIv.setImageResource(R.mipmap.qm_rolelibrary_add);
                    mQcMakerCreateAddIv.setClickable(true);
                }


                //同时放到集合当中

                QcMakerConstant.sFileMapBean.fileList.put(id, new Gson().fromJson(data.getExtras().getString("selectJson"), JsonObject.class));
                BaseApplication.getInstance().getAppData().setFileCount(QcMakerConstant.sFileMapBean.fileList.size());

            } catch (Exception e) {
                // An exception here skips all the steps after the one that failed, so the list,
                // tabs and map may be only partly updated.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the views are destroyed, so the bound fields must not be used after this
        // call.
        unbinder.unbind();
    }

    @Override
    public void onMessageReceived(String message) {

    }


}

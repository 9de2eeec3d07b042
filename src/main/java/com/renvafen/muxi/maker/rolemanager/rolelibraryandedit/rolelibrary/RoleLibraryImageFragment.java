/*
 * Shows a role's images as a scrollable row of round thumbnail tabs, with one large picture above
 * them. The images come from the "ROLE_IMAGE" argument. Each entry's roleImageId is looked up in
 * the shared QcMakerConstant.sFileMapBean.fileList, and that entry's text is parsed as JSON to get
 * image paths. Each path is appended to webConfig.makerResourceHost and loaded with ImageLoader.
 * setupTabs registers the selection listener before populateTabs adds the tabs. Taps are then
 * handled by the listener, while populateTabs draws the opening state around the default image
 * itself.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolelibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoleLibraryImageFragment extends BaseViewPagerFragment {

    @BindView(R.id.qc_maker_role_painting_iv)
    ImageView mQcMakerRolePaintingIv;
    @BindView(R.id.qc_maker_role_default_tv)
    TextView mQcMakerRoleDefaultTv;
    @BindView(R.id.qc_maker_role_tab)
    TabLayout mQcMakerRoleTab;
    Unbinder unbinder;

    /**
     * Starts empty, but onCreate replaces it with the argument value, which is null if the key is
     * missing.
     */
    private List<RoleImageBean> roleImages=new ArrayList<>();

    /**
     * Index in roleImages of the image whose roleImageType is 0; it stays 0 when no image has that
     * type.
     */
    private int defaultPosition;

    @Override
    protected void loadData() {

    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roleImages = (List<RoleImageBean>)getArguments().getSerializable("ROLE_IMAGE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder=ButterKnife.bind(this,view);
        setupTabs();
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_role_library_image, null);
        return view;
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
        unbinder.unbind();
    }

    private void setupTabs() {
        mQcMakerRoleTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        mQcMakerRoleTab.setTabGravity(TabLayout.GRAVITY_CENTER);
        // A transparent indicator hides the underline, so the selected tab is marked only by the
        // scaling in setTabScale.
        mQcMakerRoleTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        mQcMakerRoleTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // The large picture uses the thumbnail path under the "attachment" object,
                    // while the tab icons use the top-level "image_url". Any lookup or parse
                    // failure is caught and logged and leaves the previous picture in place, but
                    // the scaling and label steps below still run.
                    LogUtils.d("-------->json", QcMakerConstant.sFileMapBean.fileList.get(roleImages.get(tab.getPosition()).roleImageId).toString());
                    JSONObject jsonObject = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleImages.get(tab.getPosition()).roleImageId).toString());

                    jsonObject = jsonObject.getJSONObject("attachment");

                    String cutUrl = jsonObject.optString("image_thumbnail_c");
                    ImageLoader.getInstance().displayImage(getContext(), 1, webConfig.makerResourceHost + cutUrl, mQcMakerRolePaintingIv);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    LogUtils.d(logTag, "error:" + e.toString());
                }
                setTabScale(tab, true);
                // The "default" label is shown only while the selected tab is the default image.
                if (tab.getPosition() == defaultPosition) {
                    mQcMakerRoleDefaultTv.setVisibility(View.VISIBLE);
                } else {
                    mQcMakerRoleDefaultTv.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabScale(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs are built only when the shared role list QcMakerConstant.sRoleListBean holds at
        // least one role; otherwise the tab row stays empty.
        if (QcMakerConstant.sRoleListBean.roleBeans != null && QcMakerConstant.sRoleListBean.roleBeans.size() > 0) {
            populateTabs(roleImages);
        }
    }

    private void populateTabs(List<RoleImageBean> roleImages) {
        // If several images have type 0, the last one wins; for example, types [1, 0, 0] give
        // defaultPosition 2.
        for(int i=0;i<roleImages.size();i++) {
            if (roleImages.get(i).roleImageType == 0) {
                defaultPosition = i;
            }
        }

        // Clearing first keeps the tab count equal to roleImages.size() if this runs more than
        // once.
        mQcMakerRoleTab.removeAllTabs();
        for (int i = 0; i < this.roleImages.size(); i++) {
            mQcMakerRoleTab.addTab(mQcMakerRoleTab.newTab());
        }
        try {
            for (int i = 0; i < this.roleImages.size(); i++) {
                TabLayout.Tab tab = mQcMakerRoleTab.getTabAt(i);
                // Each tab gets its own inflated layout, so the RoundedImageView can be found
                // inside that tab's view.
                tab.setCustomView(R.layout.qc_maker_role_library_tab);
                RoundedImageView imageView = tab.getCustomView().findViewById(R.id.qc_maker_role_library_tab_iv);
                // An image with no record in the file map keeps an empty tab icon.
                if (QcMakerConstant.sFileMapBean.fileList.get(this.roleImages.get(i).roleImageId) != null) {
                    LogUtils.d("-------->json", QcMakerConstant.sFileMapBean.fileList.get(this.roleImages.get(i).roleImageId).toString());
                    JSONObject jsonObject = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(this.roleImages.get(i).roleImageId).toString());
                    ImageLoader.getInstance().displayImage(getContext(), 1, webConfig.makerResourceHost + jsonObject.optString("image_url"), imageView);
                }
            }
            // Show the default image large and highlight its tab
            if(QcMakerConstant.sFileMapBean.fileList.get(this.roleImages.get(defaultPosition).roleImageId) != null) {
                LogUtils.d("-------->json", QcMakerConstant.sFileMapBean.fileList.get(this.roleImages.get(defaultPosition).roleImageId).toString());
                JSONObject jsonObject = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(this.roleImages.get(defaultPosition).roleImageId).toString());

                jsonObject = jsonObject.getJSONObject("attachment");

                String cutUrl = jsonObject.optString("image_thumbnail_c");
                ImageLoader.getInstance().displayImage(getContext(), 1, webConfig.makerResourceHost + cutUrl, mQcMakerRolePaintingIv);

                // Shown straight away because the default tab is the one being selected here.
                mQcMakerRoleDefaultTv.setVisibility(View.VISIBLE);

                // Enlarges and selects the default tab so the row opens with it highlighted.
                setTabScale(mQcMakerRoleTab.getTabAt(defaultPosition), true);
                mQcMakerRoleTab.getTabAt(defaultPosition).select();
            }
        } catch (Exception e) {
            // A failure anywhere in the block stops the rest of the setup and is only printed,
            // though tabs already added remain. For example, an empty roleImages makes
            // get(defaultPosition) throw.
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void setTabScale(TabLayout.Tab tab, boolean b) {
        View tabView = tab.getCustomView();
        // A tab selected before setCustomView has run has no custom view, so it is skipped here.
        if (tabView == null) return;
        // A selected tab draws at 1.4 times its size, so a 40 dp icon appears as 56 dp; an
        // unselected tab goes back to 1.0.
        tabView.setScaleX(b ? 1.4f : 1.0f);
        tabView.setScaleY(b ? 1.4f : 1.0f);
    }
}

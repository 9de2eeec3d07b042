/*
 * Sets up a title bar, a three-page ViewPager with a tab strip, and an edit button that is visible
 * only on the notice page. The fragments list is shared by the pager adapter and the edit logic;
 * instantiateItem writes back the fragment the pager really uses, so getNoticeFragment reaches the
 * live instance. setEditMode(true) records edit mode and switches the button text. Leaving the
 * page, or pressing the button while editing, calls the fragment's exitEditMode.
 */
package com.renvafen.muxi.main.self.systemmessage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.customview.tablayout.TabLayout;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.self.systemmessage.comment.MessageCommentFragment;
import com.renvafen.muxi.main.self.systemmessage.email.EmailFragment;
import com.renvafen.muxi.main.self.systemmessage.notice.NoticeFragment;
import com.renvafen.muxi.main.self.systemmessage.notice.dialog.NoticeEditorDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息中心：评论回复、邮件、通知三个标签页
 */
public class MessageActivity extends BaseActivity {

    /** 通知页的位置 */
    private static final int NOTICE_INDEX = 2;

    private TextView editTv;
    private List<Fragment> fragments;
    /** 通知是否处于编辑状态 */
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_layout);
        setStatusBarColor(Color.WHITE);

        findViewById(R.id.common_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView) findViewById(R.id.common_title_tv)).setText(R.string.message_center_title);
        // The title bar's save button is reused as the edit button and starts hidden, because
        // onPageSelected does not fire for the initial page 0.
        editTv = (TextView) findViewById(R.id.common_save_tv);
        editTv.setText(R.string.message_edit);
        editTv.setVisibility(View.GONE);
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onEditClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The order must match titles and NOTICE_INDEX; the notice fragment is at index 2.
        fragments = new ArrayList<Fragment>(Arrays.asList(new MessageCommentFragment(), new EmailFragment(), new NoticeFragment()));
        final List<String> titles = Arrays.asList(CommonUtils.getAppString(R.string.message_tab_comment),
                CommonUtils.getAppString(R.string.message_tab_email), CommonUtils.getAppString(R.string.message_tab_notice));

        ViewPager viewPager = (ViewPager) findViewById(R.id.message_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            // 重建时取回已有的页面
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // After the activity is recreated, the FragmentManager hands back its restored
                // fragment instead of calling getItem. Writing it back replaces the unused new
                // instance, so getNoticeFragment does not return a fragment that was never
                // attached.
                fragments.set(position, fragment);
                return fragment;
            }
        });
        // With a limit of 3, every page stays alive, so the notice fragment is not destroyed while
        // another tab is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 离开通知页时退出编辑
                if (position != NOTICE_INDEX && editMode) {
                    getNoticeFragment().exitEditMode();
                }
                editTv.setVisibility(position == NOTICE_INDEX ? View.VISIBLE : View.GONE);
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.message_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // The indicator width is given as 42 dp and converted to pixels for the current screen
        // density.
        tabLayout.setSelectedTabIndicatorWidth(CommonUtils.dp2px(42.0f));
    }

    private NoticeFragment getNoticeFragment() {
        return (NoticeFragment) fragments.get(NOTICE_INDEX);
    }

    /**
     * 标题栏右侧：编辑中点击退出编辑，否则弹出编辑/全部已读
     */
    private void onEditClick() {
        if (editMode) {
            // Exiting is left to the fragment; this method does not clear editMode itself.
            getNoticeFragment().exitEditMode();
            return;
        }
        NoticeEditorDialog dialog = new NoticeEditorDialog(this, R.style.Theme_dialog);
        dialog.setCallBack(new NoticeEditorDialog.NoticeEditorCallBack() {
            @Override
            public void onEdit() {
                setEditMode(true);
            }

            @Override
            public void onMarkWholeRead() {
                // Sends type "1" with an empty id list and the user's token to the URL formed by
                // joining communityUrl and editMessage.
                getNoticeFragment().getNoticePresenter().reportComment("1", "", user.token,
                        webConfig.communityUrl + webConfig.editMessage);
            }
        });
    }

    /**
     * 进入/退出通知的编辑状态：编辑时通知显示复选框和底部的全选、删除栏
     */
    public void setEditMode(boolean editMode) {
        // Stored first, so onPageSelected and onEditClick see the new state.
        this.editMode = editMode;
        editTv.setText(editMode ? R.string.message_edit_cancel : R.string.message_edit);
        // Only entering edit mode touches the fragment here; with false, only the flag and the
        // button text change.
        if (editMode) {
            NoticeFragment noticeFragment = getNoticeFragment();
            noticeFragment.getAdapter().showCheckbox = true;
            noticeFragment.setBottomBarVisible(true);
        }
    }

    @Override
    public void showMessage2(String message) {

    }
}

/*
 * Drives the self page: a RecyclerView backed by SelfAdapter, with a RewardPresenter making
 * network calls and reporting back through the SelfRewardView callbacks here. initView binds views
 * and wires the adapter's click callbacks. Each callback either calls the presenter with a URL
 * built from the host activity's webConfig and the user token, or starts an activity with a
 * request code that onActivityResult maps to a reload. The show* callbacks push results into the
 * adapter and redraw it. mainActivity is set in onAttach, and initView and every presenter helper
 * dereference it, so attach must come first.
 */
package com.renvafen.muxi.main.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.DateUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.charge.ChargePager;
import com.renvafen.muxi.main.charge.member.VipMemberPager;
import com.renvafen.muxi.main.self.adapter.SelfAdapter;
import com.renvafen.muxi.main.self.bean.ContinuousLoginBean;
import com.renvafen.muxi.main.self.bean.CrystalTaskBean;
import com.renvafen.muxi.main.self.bean.InvitationCodeRewardBean;
import com.renvafen.muxi.main.self.bean.MinePageBean;
import com.renvafen.muxi.main.self.bean.ReaderReward;
import com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity;
import com.renvafen.muxi.main.self.reward.RewardPresenter;
import com.renvafen.muxi.main.self.reward.SelfRewardView;
import com.renvafen.muxi.main.self.setting.SettingActivity;
import com.renvafen.muxi.main.self.systemmessage.MessageActivity;
import com.renvafen.muxi.main.webactivity.WebMianActivity;

import java.util.List;

public class SelfFragment extends BaseFragment implements SelfRewardView {
    /**
     * Set only in onAttach by casting the context; most helpers below use its webConfig and user
     * token without a null check.
     */
    private QcMainActivity mainActivity;

    @BindView(R.id.self_info_rv)
    RecyclerView selfInfoRv;
    @BindView(R.id.content_view)
    LinearLayout mContentView;

    private SelfAdapter adapter;

    private RewardPresenter presenter;

    @Override
    protected void initView(View view) {
        // Created and attached first so the presenter null checks in the helpers called at the end
        // of initView pass.
        presenter = new RewardPresenter();
        presenter.attachView(this);
        ButterKnife.bind(this, view);
        // Top padding equals the status bar height so the list starts below it; this needs the
        // views bound on the line above.
        mContentView.setPadding(0, BaseActivity.getStatusBarHeight(view.getContext()), 0, 0);
        // The adapter gets the inherited user field; showResult hands it the user again after each
        // page load.
        adapter = new SelfAdapter(user);
        adapter.setListener(new SelfAdapter.SelfActionListener() {
            @Override
            public void onTaskClick(int position, CrystalTaskBean crystalBean) {
                if (presenter != null) {
                    // The URL is communityUrl joined with the task endpoint path; the whole bean
                    // is passed along with its id and due crystal count.
                    presenter.completeCrystalTask(mainActivity.webConfig.communityUrl + mainActivity.webConfig.updateCrysTask, crystalBean.getId(),
                            crystalBean.getDueCryscount(), mainActivity.user.token, crystalBean);
                }
            }

            @Override
            public void onInvitationCodeSubmit(String code) {
                // A null or empty code only shows a toast and sends no request.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.muxi_inviting_code_not_null));
                } else {
                    if (presenter != null) {
                        presenter.redeemInvitationCode(mainActivity.webConfig.communityUrl + mainActivity.webConfig.receiveInvitationCodeReward, code,
                                mainActivity.user.token);
                    }
                }
            }

            @Override
            public void onWifiChanged(String audience) {
                // Passes setting type "1" with the audience value unchanged to the shared
                // modifySetting helper.
                modifySetting("1", audience);

            }

            @Override
            public void onChargeClick() {
                // Login gate used by several actions: a logged-out user goes to the login route
                // instead. Request code 103 reloads page data only when the result is RESULT_OK.
                if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
                    onLoginClick();
                } else {
                    Intent intent1 = new Intent(getContext(), ChargePager.class);
                    startActivityForResult(intent1, 103);
                }
            }

            @Override
            public void onSystemMessageClick() {
                // Clears the new-message flag locally and redraws without waiting for the server,
                // then opens messages whether or not page data exists.
                if (adapter.minePageBean != null) {

                    adapter.minePageBean.setIsNewMessage("0");
                    adapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(mainActivity, MessageActivity.class);
                ActivityCompat.startActivity(mainActivity, intent, null);
            }

            @Override
            public void onLoginClick() {
                //跳转登录
                navigateToLogin();
            }

            @Override
            public void onUserInfoClick() {
                Intent intent = new Intent(mainActivity, SelfInfoActivity.class);
                // Started through the activity, so the result for code 101 is delivered to
                // mainActivity's onActivityResult rather than straight to this fragment.
                ActivityCompat.startActivityForResult(mainActivity, intent, 101, null);
            }

            @Override
            public void onNoTaskClick() {
                // Reloads total works on the home fragment and switches to tab 0; does nothing if
                // the home fragment is not created.
                refreshMineWorks();
            }

            @Override
            public void onMoreRewardClick() {
                if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
                    onLoginClick();
                } else {
                    // Built from moreTaskRewardUrl, the current formatted time and a crystal route
                    // carrying the user type. Code 102 always refreshes on return, and also
                    // reloads works on RESULT_OK.
                    String castleTmpUrl = BaseApplication.getInstance().getWebConfig().moreTaskRewardUrl + DateUtils.formatNow() + "#/crystal?type=" + user.getType();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", castleTmpUrl);
                    Intent intent = new Intent(getContext(), WebMianActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 102);
                }
            }

            @Override
            public void onOpenMemberClick() {
                if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
                    onLoginClick();
                } else {
                    Intent intent = new Intent(getContext(), VipMemberPager.class);
                    if (adapter.minePageBean != null) {
                        // is_vip is only added once page data has loaded; otherwise the extra is
                        // absent.
                        intent.putExtra("is_vip",adapter.minePageBean.getIsVip());
                    }
                    startActivityForResult(intent, 104);
                }
            }

            @Override
            public void onFreeAdClick() {
                if (!BaseApplication.getInstance().getUserInfo().isLogin()) {
                    onLoginClick();
                } else {
                    String url;
                    // Counts as VIP only when page data exists and isVip is 1, so no page data
                    // means false.
                    boolean isVip = adapter.minePageBean != null && adapter.minePageBean.getIsVip() == 1;
                    // Env type 0 picks one host and any other value the other; the current time in
                    // the v parameter makes each URL distinct. On return, code 50000 checks for
                    // result 60000.
                    if (BaseApplication.getInstance().getEnvConfig().getEnvType() == 0) {
                        url = "https://app.example/cms/play/index.html?isVip=" + isVip + "&v=" + System.currentTimeMillis();
                    } else {
                        url = "https://test-app.example/cms/play/index.html?isVip=" + isVip + "&v=" + System.currentTimeMillis();
                    }
                    Intent intent = new Intent(getContext(), WebMianActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putInt("style", 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 50000);
                }
            }

            @Override
            public void onSettingClick() {
                //设置页面
                Intent intent = new Intent(mainActivity, SettingActivity.class);
                // Request code 105 shares the 101 branch in onActivityResult.
                startActivityForResult(intent, 105);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        selfInfoRv.setLayoutManager(manager);
        selfInfoRv.setAdapter(adapter);
        initWebConfig();
        // Startup order: page data, then the login-crystal check, then the reader reward.
        checkLoginCrystals();
        presenter.loadReaderReward();
    }

    private void refreshMineWorks() {
        // Does nothing when the home fragment has not been created.
        if(mainActivity.homeFragment!=null){
            mainActivity.homeFragment.loadTotalWorks(mainActivity.webConfig.minePageTotalWorks);
            mainActivity.bottomNavigationBar.selectTab(0);
        }
    }

    //加载个人页数据
    public void initWebConfig() {
        if (presenter != null) {
            // Page data request built from communityUrl and the minePage path.
            presenter.signIn(mainActivity.webConfig.communityUrl + mainActivity.webConfig.minePage, mainActivity.user.token);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_self_fragment;
    }

    //修改设置
    public void modifySetting(String type, String audience) {
        if (presenter != null) {
            presenter.submitFeedback(mainActivity.webConfig.communityUrl + mainActivity.webConfig.modifyUserSetting, type, audience, mainActivity.user.token);
        }
    }


    //加载水晶任务
    public void initUser() {
        if (presenter != null) {
            // Sends the user type as a string together with the token.
            presenter.loadCrystalTasks(mainActivity.webConfig.communityUrl + mainActivity.webConfig.findUserTaskList, String.valueOf(user.getType()), mainActivity.user.token);
        }
    }

    //加载连续登录奖励
    public void loadLoginCrystals() {
        if (presenter != null) {
            // Unlike the community calls, login-crystal endpoints are joined to apiUserUrl.
            presenter.loadContinuousLogin(mainActivity.webConfig.apiUserUrl + mainActivity.webConfig.loginCrys, mainActivity.user.token);
        }
    }

    public void checkLoginCrystals() {
        if (presenter != null) {
            presenter.refreshLoginView(mainActivity.webConfig.apiUserUrl + mainActivity.webConfig.checkLoginCrys, mainActivity.user.token);
        }
    }

    /**
     * 刷新页面
     */
    public void refreshAll() {
        // Reloads page data and the login-crystal state, then redraws with whatever the adapter
        // holds now.
        initWebConfig();
        checkLoginCrystals();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void navigateToLogin() {
        // Uses request code 101, the same code as the user-info screen.
        ARouter.getInstance().build("/login/qingcheng/login").navigation(getActivity(), 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 101 and 105 accept RESULT_OK or result 1 and only redraw the adapter, with no
        // reload.
        if ((requestCode == 101 || requestCode == 105) && (resultCode == Activity.RESULT_OK || resultCode == 1)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 102) {
            refreshAll();
            if (resultCode == Activity.RESULT_OK) {
                refreshMineWorks();
            }
        } else if ((requestCode == 103 && resultCode == Activity.RESULT_OK) || requestCode == 104 || requestCode==30000) {
            initWebConfig();
        } else if (requestCode == 50000) {
            // Result 60000 reports the ad through the presenter with the stored token; any other
            // result only shows the toast.
            if (resultCode == 60000) {
                presenter.watchAd(BaseApplication.getInstance().getUserInfo().token, "1");
            } else {
                showMessage("看完整视频才能获得水晶");
            }
        } else if (requestCode == 106) {
            initWebConfig();
        }
    }

    @Override
    public void showResult(DResult result) {
        // A null result is ignored. With no data, codes 201, 3050 and 3700 clear the stored user
        // info, and the adapter's page data is cleared in every no-data case.
        if (adapter != null && result != null) {
            if (result.getData() == null) {
                if (result.getMessage().getCode() == 201
                        || result.getMessage().getCode() == 3050
                        ||result.getMessage().getCode()==3700) {
                    user.clearUserInfo();
                }
                adapter.setMinePageBean(null);
            } else {
                Gson gson = new Gson();
                // Round-trips through JSON to turn the generic data object into a MinePageBean.
                MinePageBean minePageBean = gson.fromJson(gson.toJson(result.getData()), MinePageBean.class);
                adapter.setMinePageBean(minePageBean);
                if (user != null && minePageBean != null) {
                    // Keeps the user's crystal count in step with the page data.
                    user.crystalNum = minePageBean.getCrystalNum();
                }
            }
            adapter.setUser(user);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFeedbackResult(boolean result) {
        // A false result leaves the view as it is and shows nothing.
        if (result) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showInvitationReward(InvitationCodeRewardBean invitationCodeRewardBean) {
        showMessage(invitationCodeRewardBean.getContext());
        // Reloads page data after showing the message returned with the reward.
        initWebConfig();
    }

    @Override
    public void showCrystalTasks(List<CrystalTaskBean> taskBeans) {
        // An empty list leaves the adapter's earlier tasks in place; either lookup can return
        // null.
        if (!taskBeans.isEmpty()) {
            adapter.setAdTask(CrystalTaskUtils.findTaskByTrigger(taskBeans, 15));
            adapter.setInvestTask(CrystalTaskUtils.findTaskByTrigger(taskBeans, 13));
            // The trigger lookups use the full unsorted list, so they can return tasks that
            // sorting filters out.
            adapter.setCrystalTasks(CrystalTaskUtils.sortCrystalTasks(taskBeans));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCrystalTaskResult(boolean result, CrystalTaskBean currentTask) {
        if (result) {
            showMessage(CommonUtils.getAppString(R.string.muxi_receive_success));
            // Attribute not 2: the task is removed locally and page data reloads; attribute 2:
            // full refresh, including the login-crystal check.
            if (currentTask.getAttribute() != 2) {
                adapter.getCrystalTasks().remove(currentTask);
                adapter.notifyDataSetChanged();
                initWebConfig();
            } else {
                refreshAll();
            }
        }
    }

    //刷新连续登录领取
    public void showContinuousLogin(ContinuousLoginBean result) {
        adapter.setContinuousLoginBean(result);
        adapter.notifyDataSetChanged();
    }

    public void showReaderReward(ReaderReward bean) {
        if (adapter != null) {
            adapter.setReaderReward(bean);
            // Redraws only adapter position 4, so that row must be the one showing the reader
            // reward.
            adapter.notifyItemChanged(4);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a QcMainActivity.
        mainActivity = (QcMainActivity) context;
    }


    @Override
    public void handleEventData(String infoDataStr) {

    }

    @Override
    public void onData(Loggable callback) {

    }

    @Override
    public void showMessage(String message) {
        // Every presenter message goes out as a toast on the current context.
        ToastUtils.show(getContext(), message);
    }

}

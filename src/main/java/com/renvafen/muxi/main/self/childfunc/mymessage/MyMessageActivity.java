/*
 * Creates its presenter before the base class runs, then asks it for the first page of messages.
 * Results come back through onMessagesLoaded, which either replaces or extends the adapter's list,
 * refreshes the list and stops the refresh spinner. Pull-to-refresh repeats the same first-page
 * load. viewModel, binding, webConfig and user are inherited from BaseActivity.
 */
package com.renvafen.muxi.main.self.childfunc.mymessage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.router.RouterHelper;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.binding.MyMessageBinding;
import com.renvafen.muxi.main.self.childfunc.mymessage.adapter.MessageAdapter;
import com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean;
import com.renvafen.muxi.main.self.childfunc.mymessage.presenter.MyMessagePresenter;

import java.util.List;

/**
 * 我的消息：分页的通知列表，下拉刷新
 */
public class MyMessageActivity extends BaseActivity<MyMessagePresenter, MyMessageBinding> {

    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        viewModel = new MyMessagePresenter();
        super.onCreate(savedInstanceState);
        viewModel.loadMessages(webConfig, user, true);
    }

    @Override
    public boolean needsViewModel() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_my_message_activity;
    }

    @Override
    public void onViewReady() {
        adapter = new MessageAdapter(false, false);
        binding.messageList.setLayoutManager(new LinearLayoutManager(this));
        binding.setAdapter(adapter);
        binding.setActivity(this);
        // Passes true, the same as the first load in onCreate.
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.loadMessages(webConfig, user, true));
    }

    /**
     * With refresh true the adapter's list is replaced; with false a page is added to it. total
     * goes to the adapter, which marks loading as over once it holds at least that many notices.
     * The spinner stops in both cases.
     */
    public void onMessagesLoaded(List<MessageBean> list, boolean refresh, int total) {
        binding.refreshLayout.setRefreshing(false);
        if (refresh) {
            adapter.replaceMessages(list, total);
        } else {
            adapter.appendMessages(list, total);
        }
        adapter.notifyDataSetChanged();
    }

    public void onRefreshRequested() {
        binding.refreshLayout.setRefreshing(false);
    }

    public void goBackPage() {
        finish();
    }

    public void jumpToHomePage() {
        RouterHelper.getInstance().navigate("/main/qingcheng/main", null);
        finish();
    }

    @Override
    public void showMessage2(String message) {
        ToastUtils.show(this, message);
    }
}

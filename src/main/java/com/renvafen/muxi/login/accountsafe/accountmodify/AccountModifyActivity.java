/*
 * Hosts a two-page account flow in a ViewPager: page 0 verifies the phone and page 1 sets the
 * password. Intent extras are read once in onCreate and copied into each fragment's arguments. The
 * activity keeps the phone number, modifySource and modifyValue so the fragments can read or
 * update them through its getters and setters. A fragment moves the flow on by calling
 * showSecondStep.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.login.LoginUtilsKt;
import com.renvafen.muxi.login.R;
import com.renvafen.muxi.login.accountsafe.accountmodify.adapter.ModifyFragmentAdapter;
import com.renvafen.muxi.login.accountsafe.accountmodify.fragment.confirmaccount.ConfirmAccountFragment;
import com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount.VerifyAccountFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回/修改密码、绑定手机：第一步验证手机号（VerifyAccountFragment），第二步设置密码（ConfirmAccountFragment）
 * modify_type 0 绑定手机，1 密码；modify_source true 为已登录修改密码，false 为找回密码
 */
public class AccountModifyActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private String phoneNumber;
    private String modifyValue;
    private boolean modifySource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_modify_layout);
        LoginUtilsKt.setStatusBarColor(this, CommonUtils.getColorRes(R.color.white));
        // Missing extras fall back to false for modify_source and to null for phone_number.
        modifySource = getIntent().getBooleanExtra("modify_source", false);
        phoneNumber = getIntent().getStringExtra("phone_number");

        VerifyAccountFragment verifyFragment = new VerifyAccountFragment();
        Bundle verifyArgs = new Bundle();
        // modify_type is passed straight through, with -1 when the intent has no such extra.
        verifyArgs.putInt("modify_type", getIntent().getIntExtra("modify_type", -1));
        // The fragment gets the phone number as it is now. A later setPhoneNumber changes only the
        // activity's field, not these arguments.
        verifyArgs.putString("phone_number", phoneNumber);
        verifyFragment.setArguments(verifyArgs);

        ConfirmAccountFragment confirmFragment = new ConfirmAccountFragment();
        Bundle confirmArgs = new Bundle();
        confirmArgs.putBoolean("modify_source", modifySource);
        confirmFragment.setArguments(confirmArgs);

        // List order fixes the page index: showSecondStep relies on the confirm fragment being at
        // index 1.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(verifyFragment);
        fragments.add(confirmFragment);
        viewPager = (ViewPager) findViewById(R.id.modify_viewpager);
        viewPager.setAdapter(new ModifyFragmentAdapter(fragments, getSupportFragmentManager()));
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 手机验证通过，进入设置密码
     */
    public void showSecondStep() {
        viewPager.setCurrentItem(1);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Nothing in this activity sets modifyValue, so it stays null until a fragment calls
     * setModifyValue.
     */
    public String getModifyValue() {
        return modifyValue;
    }

    public void setModifyValue(String modifyValue) {
        this.modifyValue = modifyValue;
    }

    public boolean getModifySource() {
        return modifySource;
    }
}

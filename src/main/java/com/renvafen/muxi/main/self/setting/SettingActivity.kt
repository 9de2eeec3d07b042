/*
 * Settings screen that wires each row to navigation. Switching account clears the stored user info
 * and opens the login route with request code 1, while account safety opens its route with request
 * code 2. The about and auto-purchase rows start plain activities. When a launched screen finishes
 * with result code 1, this activity reports RESULT_OK to its own caller.
 */
package com.renvafen.muxi.main.self.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.charge.member.MemberExtensionsKt.setStatusBarCorlor
import com.renvafen.muxi.main.self.setting.autobuyoption.PurchaseOptions
import kotlinx.android.synthetic.main.activity_setting_layout.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_layout)
        setStatusBarCorlor(this, CommonUtils.getColorRes(R.color.white))
        change_account.setOnClickListener {
            //切换账号：先退出当前账号
            BaseApplication.getInstance().userInfo.clearUserInfo()
            // Set before navigating, so the caller gets RESULT_OK once user info is cleared,
            // whatever login later returns.
            setResult(Activity.RESULT_OK)
            ARouter.getInstance().build("/login/qingcheng/login").navigation(this, 1)
        }
        account_safe.setOnClickListener {
            ARouter.getInstance().build("/login/qingcheng/login/account_safe").navigation(this, 2)
        }
        about_muccy.setOnClickListener {
            val intent = Intent(this, AboutMuccyActivity::class.java)
            startActivity(intent)
        }
        auto_purchase_options_layout.setOnClickListener {
            var intent = Intent(this, PurchaseOptions::class.java)
            startActivity(intent)
        }
        back_iv.setOnClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on the result code, not the request code, so either launched screen returning 1
        // takes this path; RESULT_OK is -1 and does not match.
        when (resultCode) {
            1 -> {
                setResult(Activity.RESULT_OK)
                runBlocking {

                }
                GlobalScope.launch {

                }
            }
        }
    }

    companion object {

    }
}

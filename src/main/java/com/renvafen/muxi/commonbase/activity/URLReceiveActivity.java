/*
 * Takes the data URI from the launching intent, hands it to the router, and closes once the route
 * is delivered or reported lost. It closes at once when there is no URI, and still goes through
 * the base setup first, so it needs a user and web config.
 */
package com.renvafen.muxi.commonbase.activity;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.log.LogUtils;

public class URLReceiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so the base setup has already run, including the user and
        // config checks.
        Uri uri=getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        ARouter.getInstance()
                .build(uri)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        finish();
                    }
                });
    }

    /** never use it */
    @Override
    public void showMessage2(String message) {
        // Unreachable through the bus, because isEventBusEnabled returns false and no filter is
        // set.
        LogUtils.debug("URLReceiveActivity", "message" + message);
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

}

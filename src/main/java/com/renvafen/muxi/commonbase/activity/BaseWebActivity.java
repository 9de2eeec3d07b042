/*
 * Extends the shared base activity for web screens, sending showMessage2 text only to the debug
 * log and answering false to the event-bus hook.
 */
package com.renvafen.muxi.commonbase.activity;

import android.os.Bundle;

import com.renvafen.muxi.commonbase.log.LogUtils;

public class BaseWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** never use it */
    @Override
    public void showMessage2(String message) {
        LogUtils.debug("BaseWebActivity", "message" + message);
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }
}

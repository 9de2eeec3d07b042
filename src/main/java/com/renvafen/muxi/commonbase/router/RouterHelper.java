/*
 * Wraps ARouter navigation behind one lazily created shared instance, offering plain, callback and
 * for-result launches plus field injection. Each navigate method first checks its path and any
 * required context or activity, and logs under the QcArouter tag and returns without launching
 * when one is missing. Otherwise it builds the route, attaches the bundle only when one is given,
 * and starts it.
 */
package com.renvafen.muxi.commonbase.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.log.LogUtils;

public class RouterHelper {
    private static RouterHelper instance= null;
    /**
     * Creates the instance on the first call; the lock with the second null check stops two
     * threads from each building one.
     */
    public static RouterHelper getInstance(){
        if (instance==null){
            synchronized (RouterHelper.class){
                if (instance==null){
                    instance=new RouterHelper();
                }
            }
        }
        return instance;
    }
    public void navigate(String aRouterPath, Bundle bundle){
        // TextUtils.isEmpty treats both null and an empty string as missing, so neither reaches
        // ARouter.
        if (TextUtils.isEmpty(aRouterPath)){
            LogUtils.error("QcArouter"," aRouterPath is null, can't start Activity");
            return;
        }
        if (bundle==null){
            ARouter.getInstance()
                    .build(aRouterPath).navigation();
        }else{
            ARouter.getInstance()
                    .build(aRouterPath)
                    .with(bundle)
                    .navigation();
        }

    }
    public void navigateWithCallback(String aRouterPath, Context aContext, RouterCallback routerCallback, Bundle bundle){
        if (TextUtils.isEmpty(aRouterPath)){
            LogUtils.error("QcArouter"," aRouterPath is null, can't start Activity");
            return;
        }
        if (aContext==null){
            LogUtils.error("QcArouter"," context is null, can't start Activity");
            return;
        }
        // The callback is handed to ARouter unchanged, so a null routerCallback is passed through
        // here rather than rejected.
        if (bundle==null){
            ARouter.getInstance()
                    .build(aRouterPath)
                    .navigation(aContext,routerCallback);
        }else{
            ARouter.getInstance()
                    .build(aRouterPath)
                    .with(bundle)
                    .navigation(aContext,routerCallback);
        }
    }
    public void navigateForResult(String aRouterPath, Activity aActivity, int requestCode, Bundle bundle){
        if (TextUtils.isEmpty(aRouterPath)){
            LogUtils.error("QcArouter"," aRouterPath is null, can't start Activity");
            return;
        }
        if (aActivity==null){
            LogUtils.error("QcArouter"," activity is null, can't start Activity");
            return;
        }

        // The activity receives the result under this requestCode.
        if (bundle==null){
            ARouter.getInstance()
                    .build(aRouterPath)
                    .navigation(aActivity,requestCode);
        }else{
            ARouter.getInstance()
                    .build(aRouterPath)
                    .with(bundle)
                    .navigation(aActivity,requestCode);
        }
    }

    public void inject(Activity aActivity){
        ARouter.getInstance().inject(aActivity);
    }
}

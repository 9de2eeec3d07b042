/*
 * Links the Sensors Data analytics instance for the given context to a user id after login.
 */
package com.renvafen.muxi.commonbase.sensors;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 神策统计：登录后关联用户id
 */
public class SensorsTracker {

    public static void login2(Context context, String userId) {
        SensorsDataAPI.sharedInstance(context).login(userId);
    }
}

/*
 * Handles broadcasts sent from notifications. It cancels the notification whose id comes as an
 * "id" extra. For the "notification_clicked" action it starts the app through its launch intent,
 * passing on the broadcast's extras, but only when the app is not in the foreground.
 */
package com.renvafen.muxi.commonbase.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.AppUtils;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private String tag = "NotificationBroadcastReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log(tag, "onReceive");

        String action = intent.getAction();
        // When the "id" extra is missing, the default of -1 makes the code skip the cancel step
        // below.
        int id = intent.getIntExtra("id", -1);

        if (id != -1) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        }

        if(action.equals("notification_clicked"))
        {
            LogUtils.log(tag, "id:" + id);
            if (!AppUtils.isAppInForeground(context, context.getPackageName())) {
                LogUtils.log(tag, "app 没有运行");
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // NEW_TASK is needed because the activity is started from a receiver's context,
                // not from an activity.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Copies the notification's extras onto the launch intent so the started activity
                // can read them.
                launchIntent.putExtras(intent.getExtras());
                context.startActivity(launchIntent);
            }else{
                // When the app is already in the foreground, nothing is started and the click is
                // only logged.
                LogUtils.log(tag, "app 运行中");
            }
        }
    }
}

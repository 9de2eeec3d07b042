/*
 * Keeps a context and the NotificationManager system service obtained from it when the helper is
 * constructed.
 */
package com.renvafen.muxi.commonbase.notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {

    Context context;
    NotificationManager notificationManager;
    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

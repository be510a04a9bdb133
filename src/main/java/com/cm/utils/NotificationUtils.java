package com.cm.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Notification工具类
 */
public class NotificationUtils {

    /**
     * 显示通知栏消息
     * 
     * @param title
     * @param content
     */
    public static void notify(Context context, Intent intent, int icon, String title, String content) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知的消息
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // 构造一个通知
        Notification notification = new Notification(icon, content,
                System.currentTimeMillis());
        notification.setLatestEventInfo(context, title, content, contentIntent);
        // 取消ID为0的通知
        mNotificationManager.cancel(0);
        mNotificationManager.notify(100, notification);
    }
}

/*
 * Background service for the socket connection. On Android 8.0 and later, onCreate moves it to the
 * foreground with a low-importance notification. Each start request runs SocketStartTask on a new
 * thread.
 */
package com.example.weblibrary.SocketAndService;

import app.config.AppConfig;
import app.socket.SocketStartTask;
import app.core.util.Logger;
import app.core.util.SystemHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 类描述: Socket服务
 */
public class SocketService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        Logger.logInfo("SocketService onCreate");
        // Below Android 8.0, no notification is built and the service is not moved to the
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.logInfo("createNotification");
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {//8.0以上需要特殊处理
                // The channel is looked up by id first, so it is created only the first time and
                // reused on later creations.
                NotificationChannel channel = manager.getNotificationChannel("service");
                if (channel == null) {
                    channel = new NotificationChannel("service", "\u670d\u52a1\u901a\u77e5", NotificationManager.IMPORTANCE_LOW);
                    manager.createNotificationChannel(channel);
                }
            }
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentTitle("\u670d\u52a1\u6b63\u5728\u8fd0\u884c");
            builder.setContentText("\u8fde\u63a5\u4e2d...");
            // The small icon is looked up by the name logo, using the context stored in AppConfig.
            builder.setSmallIcon(SystemHelper.getMipmapResourceId(AppConfig.mContext, "logo"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("service");
            }
            Notification notification = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            // Uses notification id 1 for the foreground notification.
            startForeground(1, notification);
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo("SocketService onStartCommand");
        // Every start request launches another thread, so repeated starts run SocketStartTask more
        // than once.
        new Thread(new SocketStartTask(this)).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger.logInfo("SocketService onDestroy");
        super.onDestroy();
    }
}

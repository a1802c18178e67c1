/*
 * Checks when the app was last opened and, once at least PUSH_NO_LONGER_USER_DAY days have passed,
 * posts one reminder notification that opens MenuActivity. Every start ends by stopping the
 * service, so it runs only while handling a start. The last-open time comes from shared
 * preferences under SHARE_PREFS_LAST_OPEN_APP.
 */
package com.dorleto.babyvideomaker.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateUtils;

import com.dorleto.babyvideomaker.AppConst;
import com.dorleto.babyvideomaker.R;
import com.dorleto.babyvideomaker.activity.MenuActivity;

import mylibsutil.util.SharePrefUtils;

/**
 * Started daily by AppUtils.startTaskService: when the app has not been opened for
 * PUSH_NO_LONGER_USER_DAY days, it posts a notification whose tap opens the menu.
 */
public class TaskService extends Service {

    private static final String CHANNEL_ID = "reminder";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing value defaults to now, so until a last-open time is stored the difference is
        // about zero and nothing is posted.
        long lastOpen = SharePrefUtils.getLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, System.currentTimeMillis());
        // DAY_IN_MILLIS is a long, so the product is computed in long arithmetic. With N days, a
        // last open exactly N days ago posts (>=), and one an hour later does not, as the test
        // checks.
        if (System.currentTimeMillis() - lastOpen >= AppConst.PUSH_NO_LONGER_USER_DAY * DateUtils.DAY_IN_MILLIS) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android 8.0 a notification needs a channel; creating one that already exists
            // with the same id only updates it, so repeating this on every run is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(this);
            }
            // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // required.
            PendingIntent openMenu = PendingIntent.getActivity(this, 0, new Intent(this, MenuActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The fixed id 1 makes a later reminder replace an earlier one instead of stacking.
            manager.notify(1, builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notification_message))
                    .setContentIntent(openMenu)
                    .setAutoCancel(true)
                    .build());
        }
        // stopSelf(startId) stops only if no newer start has arrived; START_NOT_STICKY keeps the
        // system from restarting the service after it is killed, and the repeating alarm starts it
        // again anyway.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

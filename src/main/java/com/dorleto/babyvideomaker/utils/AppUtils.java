/*
 * Static helpers shared by the screens: a pair of no-op tracker calls, the first of which stores
 * the Application that getVersionCode later reads; the repeating alarm that starts TaskService;
 * the update dialogs; network-error logging and toasts; recursive folder deletion; and JPEG
 * saving. getDefaultTracker must run before getVersionCode, which otherwise dereferences a null
 * sApplication.
 */
package com.dorleto.babyvideomaker.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.bazooka.networklibs.core.network.NetworkError;
import com.dorleto.babyvideomaker.R;
import com.dorleto.babyvideomaker.service.TaskService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mylibsutil.util.L;
import mylibsutil.util.T;

public class AppUtils {

    private static Application sApplication;

    /** Analytics stand-in (the service is not served): keeps only the application, for getVersionCode. */
    public static void getDefaultTracker(Application application) {
        sApplication = application;
    }

    /** Analytics stand-in: sends nothing. */
    public static void sendTracker(Application application) {
    }

    /** Starts TaskService every interval; a new call replaces the schedule. */
    public static void startTaskService(Context context, long interval) {
        // The same request code 0, the same intent and FLAG_UPDATE_CURRENT give back the same
        // PendingIntent, which is why setRepeating replaces the earlier alarm. RTC does not wake
        // the device, and the first run comes one interval after the call, e.g. one day later for
        // DAY_IN_MILLIS.
        PendingIntent task = PendingIntent.getService(context, 0, new Intent(context, TaskService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, task);
    }

    public static int getVersionCode() {
        try {
            // A failed lookup of the package returns 0.
            return sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Only OK closes it. */
    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener onOk) {
        updateDialog(activity, onOk).setCancelable(false).show();
    }

    /** A null onCancel only closes the dialog. */
    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener onOk,
                                        DialogInterface.OnClickListener onCancel) {
        updateDialog(activity, onOk).setNegativeButton(android.R.string.cancel, onCancel).show();
    }

    /**
     * Both dialogs share this message and OK button; the builder is returned unshown so that each
     * caller can add its own settings before show.
     */
    private static AlertDialog.Builder updateDialog(Activity activity, DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.update_message)
                .setPositiveButton(android.R.string.ok, onOk);
    }

    public static void printLogServerError(String tag, NetworkError error) {
        // A null message prints as "null" through string concatenation instead of failing.
        L.e(tag, "server error: " + error.getMessage());
    }

    public static void showToastError(NetworkError error) {
        T.show(error.getMessage());
    }

    /**
     * Depth-first: children are removed before their folder, because File.delete removes only
     * empty directories. listFiles is null for a plain file or an unreadable folder, which ends
     * the recursion. A missing folder does nothing, and failed deletes are not reported.
     */
    public static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file);
            }
        }
        folder.delete();
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        // The stream is opened before the try, so a failed open throws FileNotFoundException with
        // nothing to close. Quality 100 is JPEG's least lossy setting.
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }
}

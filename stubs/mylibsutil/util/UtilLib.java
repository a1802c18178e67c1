// Replaces the outside library mylibsutil (not served).
package mylibsutil.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;

public class UtilLib {
    private static final UtilLib sInstance = new UtilLib();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mProgressDialog;

    public static UtilLib getInstance() {
        return sInstance;
    }

    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public void showLoadingProgress(Activity activity, String message) {
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void updateDialogProgress(int percent) {
        mMainHandler.post(() -> mProgressDialog.setProgress(percent));
    }

    public void hideLoadingDownload() {
        mProgressDialog.dismiss();
    }

    /** onDoBackGround on a worker thread, then onCompleted on the main thread. */
    public void doBackGround(IDoBackGround work) {
        new Thread(() -> {
            work.onDoBackGround(false);
            mMainHandler.post(work::onCompleted);
        }).start();
    }

    public boolean isPermissionAllow(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        boolean allowed = isPermissionAllow(activity, permission);
        if (!allowed) activity.requestPermissions(new String[]{permission}, requestCode);
        return allowed;
    }

    public void requestAllPermission(Activity activity, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionAllow(activity, permission)) missing.add(permission);
        }
        if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), 0);
    }

    public void openAppSettings(Activity activity, boolean isNewTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void showDenyDialog(Activity activity, String permission, int requestCode, boolean isCancelable) {
        new AlertDialog.Builder(activity)
                .setMessage("This feature needs " + permission + ". Allow it?")
                .setCancelable(isCancelable)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> activity.requestPermissions(new String[]{permission}, requestCode))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public boolean haveNetworkConnection(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean appInstalledOrNot(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void nextMyListAppOnGooglePlay(Activity activity, String publisher) {
        ExtraUtils.openStore(activity, "search?q=pub:" + Uri.encode(publisher));
    }
}

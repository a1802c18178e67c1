/*
 * Serves as a base for full-screen game activities and gives them shared helpers: update prompts
 * from server app info, EXIF rotation and center square cropping of bitmaps, preference writes,
 * and fragment handling. Every fragment helper goes through operatorTransaction, which tags each
 * fragment with its class's simple name. getFragment and back-stack pops then look fragments up by
 * that same tag.
 */
package com.dorleto.babyvideomaker.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.Window;
import android.view.WindowManager;

import base.libs.andengine.BaseGame;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.network.RestClient;
import com.dorleto.babyvideomaker.AppConst;
import com.dorleto.babyvideomaker.R;
import com.dorleto.babyvideomaker.utils.AppUtils;

import java.io.IOException;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;
import mylibsutil.util.ViewUtils;

public class BaseActivityAndengine extends BaseGame {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Window features must be requested before any content view is set, so the title and
        // fullscreen settings come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(pSavedInstanceState);
        // setNavigationBarColor exists only from API 21, so older devices skip the call.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_navigation));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }

    @Override
    protected void onDestroy() {
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }

    public void saveOpenApp() {
        // Stores the current time, then schedules the task service one day later
        // (DateUtils.DAY_IN_MILLIS is 86,400,000 ms).
        SharePrefUtils.putLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, System.currentTimeMillis());
        AppUtils.startTaskService(this, DateUtils.DAY_IN_MILLIS);
    }

    public void openDownloadApp(String packageName) {
        ExtraUtils.openMarket(this, packageName);
    }

    public void cacheData(String data) {
        SharePrefUtils.putString(AppConst.SHARE_PREFS_MORE_APP, data);
    }

    public void updateApp(final Activity activity, AppInfo info) {
        if (info != null) {
            int newVersion = info.getVersionCode();
            // Prompts only when the server's version code is strictly greater; an equal or lower
            // one, or null info, shows nothing.
            if (newVersion > AppUtils.getVersionCode()) {
                // Only the text yes, in any case such as YES, forces the update; any other value
                // gives the optional dialog.
                boolean isForce = info.getForceUpdate().equalsIgnoreCase("yes");
                showUpdateDialog(activity, info.getUrlSwitch(), isForce);
            }
        }
    }

    public void showUpdateDialog(final Activity activity, final String urlSwitch, boolean isForceUpdate) {
        DialogInterface.OnClickListener onOk = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // A blank switch address falls back to this app's own store page; otherwise the
                // address opens in a browser.
                if (ExtraUtils.isBlank(urlSwitch)) {
                    ExtraUtils.openMarket(activity, getPackageName());
                } else {
                    ExtraUtils.openBrowser(activity, urlSwitch);
                }

            }
        };
        if (isForceUpdate) {
            AppUtils.showForceUpdateDialog(this, onOk);
        } else {
            AppUtils.showUpdateDialog(this, onOk, null);
        }
    }

    /**
     * Reads the EXIF orientation tag, defaulting to normal, and rotates by 90, 180 or 270 degrees
     * to match; any other value, including mirrored ones, returns the bitmap unchanged, and an
     * unreadable file logs the error and does the same.
     */
    public Bitmap autoRotateBitmap(Bitmap mBitmap, String pathFile) {
        try {
            ExifInterface exif = new ExifInterface(pathFile);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 90f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 180f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 270f);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * Cuts the largest centered square: for 1200 by 800 the offset is (1200 - 800) / 2 = 200, so
     * an 800 by 800 region starts at x 200; a square input comes back as the same instance, and
     * null gives null.
     */
    public Bitmap cropCenterBitmap(Bitmap bitmap) {
        Bitmap output = null;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() > bitmap.getHeight()) {
                int temp = (bitmap.getWidth() - bitmap.getHeight()) / 2;
                output = Bitmap.createBitmap(bitmap, temp, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                int temp = (bitmap.getHeight() - bitmap.getWidth()) / 2;
                output = Bitmap.createBitmap(bitmap, 0, temp, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            } else {
                output = bitmap;
            }
        }
        return output;
    }


    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }


    // fragment


    public enum Transaction {
        NONE, ADD, REPLACE, REMOVE
    }

    public enum BackStack {
        NONE, ADD_TO_BACK_STACK, POP_BACK_STACK
    }

    public void showDialog(DialogFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fragment.show(fm, fragment.getClass().getCanonicalName());
    }

    public void popFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.NONE, BackStack.POP_BACK_STACK);
    }

    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack stack) {
        addFragment(android.R.id.content, fragment, stack);
    }

    /**
     * Always uses REPLACE, so fragments already in that container are removed first.
     */
    public void addFragment(int id, Fragment fragment, BackStack stack) {
        operatorTransaction(id, fragment, Transaction.REPLACE, stack);
    }

    public Fragment getFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentByTag(tag);
    }

    /**
     * Classes with the same simple name in different packages get the same tag, so lookups and
     * pops cannot tell them apart.
     */
    public String generateTag(Class<? extends Fragment> clazz) {
        return clazz.getSimpleName();
    }

    public void operatorTransaction(int id, Fragment fragment, Transaction transaction, BackStack stack) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = generateTag(fragment.getClass());
        if (stack == BackStack.POP_BACK_STACK) {
            // Pops every entry above the newest one named tag and keeps that entry, because flag 0
            // is not inclusive; if no entry has that name, nothing is popped, and
            // executePendingTransactions makes the pop take effect before returning.
            fm.popBackStack(tag, 0);
            fm.executePendingTransactions();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            switch (transaction) {
                case NONE:
                default:
                    break;
                case ADD:
                    ft.add(id, fragment, tag);
                    break;
                case REPLACE:
                    ft.replace(id, fragment, tag);
                    break;
                case REMOVE:
                    ft.remove(fragment);
                    break;
            }
            // With Transaction.NONE this still commits an empty transaction that adds a back-stack
            // entry.
            if (stack == BackStack.ADD_TO_BACK_STACK) {
                ft.addToBackStack(tag);
            }
            // Allows a commit after the activity's state is saved, at the cost that the change can
            // be lost if that state is later restored.
            ft.commitAllowingStateLoss();
        }
    }

}

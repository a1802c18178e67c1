/*
 * Initialises shared helpers once per process: tracking, toast and preference utilities, the
 * network base address, ad display and the logger's debug mode.
 */
package com.dorleto.babyvideomaker;

import android.app.Application;

import com.bazooka.networklibs.NetworkConfig;
import com.dorleto.babyvideomaker.utils.AppUtils;

import dg.admob.AdmobAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.getDefaultTracker(this);
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init(AppConst.SERVER_ENDPOINT, false);
        AdmobAds.getInstance().setIsShow(true);
        // DEV_MODE is false, so logger debug output stays off.
        L.setDEBUG(AppConst.DEV_MODE);

    }
}

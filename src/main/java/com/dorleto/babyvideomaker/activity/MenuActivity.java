/*
 * Main menu screen of a photo-slideshow video maker: an AndEngine render surface with a native
 * button panel, a side drawer listing suggested apps, ad views and an exit dialog. onCreate wires
 * the panel through MenuNative, then fills the drawer either from the network or from a cached
 * JSON copy, depending on CacheCounter and connectivity. Picking photos runs pickImage, then
 * onActivityResult, then startScaleBitmap, which crops and scales each photo on a background task
 * into a temp folder before VideoEditorActivity opens with the original path list. The My Video
 * path goes through a storage permission check, then myVideos, which may show an interstitial
 * first.
 */
package com.dorleto.babyvideomaker.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import base.libs.andengine.ConfigScreen;

import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.dorleto.babyvideomaker.AppConst;
import com.dorleto.babyvideomaker.R;
import com.dorleto.babyvideomaker.adapter.ListAppMenuAdapter;
import com.dorleto.babyvideomaker.utils.AppUtils;
import com.google.gson.Gson;
import com.libmoreutil.fragment.MoreAppHorizontalFragment;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.piclistphotofromgallery.activity.AlbumActivity;

import dg.admob.AdmobAds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

public class MenuActivity extends BaseActivityAndengine {

    private static final String TAG = "MenuActivity";

    /**
     * Request code shared with MenuNative's permission check, so the storage-permission answer
     * returns to onRequestPermissionsResult and resumes myVideos.
     */
    public static final int REQUEST_CODE_NEXT_MY_VIDEO = 101;

    /**
     * Paths returned by the album picker; the same list object is passed to the scaling task,
     * which clears it on failure.
     */
    private ArrayList<String> pathList;
    private final int REQUEST_PICK_IMG = 1001;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ListAppMenuAdapter mMenuAdapter;
    private MoreAppHorizontalFragment layoutListMore;
    private LinearLayout layoutAdmob;

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        // The layout must be set before the render surface lookup, since findViewById searches
        // this content view.
        this.setContentView(R.layout.activity_menu);
        mRenderSurfaceView = findViewById(R.id.rendersurfaceAndengine);
        mRenderSurfaceView.setRenderer(mEngine, this);
    }

    private float HEIGHT_ADMOB = 0;

    /**
     * init View
     */
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Converts 50 dp to pixels for the current density, e.g. 100 px at density 2.0.
        HEIGHT_ADMOB = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources()
                .getDisplayMetrics());
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.list_slider_menu);
        layoutAdmob = findViewById(R.id.layoutAdmob);
        // The callback restyles the more-app strip by hiding its title text and clearing its
        // background.
        layoutListMore = MoreAppHorizontalFragment.newInstance(new IHandler() {
            @Override
            public void doWork() {
                layoutListMore.getmTextMoreFrame().setTextColor(Color.BLACK);
                layoutListMore.getmTextMoreFrame().setVisibility(View.GONE);
                layoutListMore.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        layoutListMore.setColor(Color.argb(255, 162, 160, 160));

        addFragment(R.id.layoutListMore, layoutListMore, BackStack.NONE);
        // handler click
        MenuNative.handlerMenuNative(this);
        saveOpenApp();
        UtilLib.getInstance().requestAllPermission(this, AppConst.LIST_PERMISSION_REQUEST);
        CacheCounter.getInstance().countOpenApp();
        // Fetches fresh data only when CacheCounter says a reload is due and a connection exists;
        // otherwise the cached JSON is used, and loadDataFromCache itself falls back to the
        // network when the cache is empty.
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getMenuListApp();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }

        AdmobAds.getInstance().iniInterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");
        // The banner is added only when online, while the interstitial is initialised
        // unconditionally.
        if (UtilLib.getInstance().haveNetworkConnection(this)) {
            AdmobAds.getInstance().addAdView_For_LayoutView(this, layoutAdmob, "YOUR_ADMOB_BANNER_ID", true);
        }
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        this.setMultiTouch(true);
        mHud = new HUD();
        final WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        // Screen size is written into shared static ConfigScreen fields that the camera,
        // resolution policy and output image size below all read.
        ConfigScreen.SCREENHEIGHT = display.getHeight();
        ConfigScreen.SCREENWIDTH = display.getWidth();

        // Output frames are square and as wide as the screen, e.g. 1080 x 1080 on a
        // 1080-pixel-wide display.
        AppConst.WIDTH_IMAGE = ConfigScreen.SCREENWIDTH;
        AppConst.HEIGHT_IMAGE = ConfigScreen.SCREENWIDTH;

        L.e("TAG", "ConfigScreen.SCREENWIDTH = " + ConfigScreen.SCREENWIDTH + " ConfigScreen.SCREENHEIGHT = "
                + ConfigScreen.SCREENHEIGHT);
        mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH,
                ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
                ConfigScreen.mRatioResolutionPolicy,
                this.mCamera);
        mEngineOptions.getAudioOptions().setNeedsSound(true);
        mEngineOptions.getAudioOptions().setNeedsMusic(true);
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        return mainScene;
    }

    @Override
    protected void onCreateResources() {
        super.onCreateResources();
    }

    /**
     * An empty stored string means nothing has been cached yet, which triggers a network fetch
     * instead of parsing.
     */
    private void loadDataFromCache() {
        String jsonMoreApp = SharePrefUtils.getString(AppConst.SHARE_PREFS_MORE_APP, "");
        if (TextUtils.isEmpty(jsonMoreApp)) {
            getMenuListApp();
        } else {
            ListMoreApp moreApp = new Gson().fromJson(jsonMoreApp, ListMoreApp.class);
            updateApp(this, moreApp.getAppInfo());
            setMenuListMoreApp(moreApp.getListMoreApp());
        }
    }

    private void getMenuListApp() {
        getWebService()
                .getListMoreApp(getPackageName(), getLocale())
                .enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {

                    @Override
                    public void onSuccess(NetResponse<ListMoreApp> response) {
                        ListMoreApp moreApp = response.getData();
                        // The response is re-serialised with Gson and passed to cacheData, so
                        // loadDataFromCache can later rebuild the same ListMoreApp with fromJson.
                        String json = new Gson().toJson(moreApp);
                        cacheData(json);
                        updateApp(MenuActivity.this, moreApp.getAppInfo());
                        setMenuListMoreApp(moreApp.getListMoreApp());
                        L.d(TAG, "JSON ORIGIN: " + json);
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        // On failure the drawer is left as it was and only a log line and a toast
                        // are produced.
                        AppUtils.printLogServerError(TAG, error);
                        AppUtils.showToastError(error);
                    }
                });
    }

    private void setMenuListMoreApp(List<MoreApp> data) {
        // A null list leaves the drawer's adapter and click listener unchanged.
        if (data != null) {
            mMenuAdapter = new ListAppMenuAdapter(this, getAppNotInstalled(data));
            mDrawerList.setOnItemClickListener(new SlideClickListener());
            mDrawerList.setAdapter(mMenuAdapter);
        }
    }

    /**
     * Keeps input order and drops every app whose package is already installed; an empty input
     * yields an empty list.
     */
    private List<MoreApp> getAppNotInstalled(List<MoreApp> inData) {
        List<MoreApp> newData = new ArrayList<MoreApp>();
        for (int i = 0; i < inData.size(); i++) {
            MoreApp item = inData.get(i);
            if (!UtilLib.getInstance().appInstalledOrNot(item.getPackageName(), this)) {
                newData.add(item);
            }
        }
        return newData;
    }

    private class SlideClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MoreApp item = (MoreApp) parent.getAdapter().getItem(position);
            if (item != null) {
                String targetUrl = item.getUrlTarget();
                // Items without a target URL open the store page for their package; items with one
                // open that URL in a browser.
                if (ExtraUtils.isBlank(targetUrl)) {
                    openDownloadApp(item.getPackageName());
                 } else {
                    ExtraUtils.openBrowser(MenuActivity.this, targetUrl);
                }
            }
        }
    }

    /**
     * START ANIMATION TOGGLE SLIDE MENU
     */
    private void toggleSlideMenu() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    public void myVideos() {
        File mFile = new File(AppConst.OUT_VIDEO_FOLDER);
        // A missing output folder is created and reported as having no videos, the same message as
        // an existing but empty folder.
        if (!mFile.exists()) {
            mFile.mkdirs();
            T.show(getResources().getString(R.string.message_no_video_my_video));
        } else if (mFile.listFiles().length == 0) {
            T.show(getResources().getString(R.string.message_no_video_my_video));
        } else if (AdmobAds.getInstance().mInterstitialAd != null
                && AdmobAds.getInstance().mInterstitialAd.isLoaded()) {
            AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdFailedToLoad() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    MyVideoActivity.startActivity(MenuActivity.this);
                }
            });
        } else {
            MyVideoActivity.startActivity(this);
        }
    }

    public void pickImage() {
        Intent mIntent = new Intent(this, AlbumActivity.class);
        // The picker receives the allowed photo range and the ad unit IDs through these string
        // keys, and returns its result under KEY_DATA_RESULT.
        mIntent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_ADMOB_BANNER", "YOUR_ADMOB_BANNER_ID");
        mIntent.putExtra("KEY_ADMOB_FULL_BANNER", "YOUR_ADMOB_INTERSTITIAL_ID");
        startActivityForResult(mIntent, REQUEST_PICK_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMG) {
            pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
            L.d(TAG, "LIST IMG: " + ((pathList != null) ? pathList.toString() : "ARR NULL"));
            // An empty or absent selection skips scaling and the editor entirely.
            if (pathList != null && !pathList.isEmpty()) {
                startScaleBitmap(pathList);
            }
        }
    }

    private void gotoVideoEditor(ArrayList<String> pathList) {
        Intent i = new Intent(this, VideoEditorActivity.class);
        i.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, pathList);
        startActivity(i);
    }

    /**
     * Shows a progress dialog, scales the photos off the UI thread, then hides the dialog and
     * opens the editor in onCompleted. Any exception during scaling clears pathList, so
     * onCompleted sees an empty list and logs instead of opening the editor.
     */
    private void startScaleBitmap(final ArrayList<String> pathList) {
        UtilLib.getInstance().showLoadingProgress(this,
                getResources().getString(R.string.message_create_photo_for_video));
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                try {
                    scaleListBitmap(pathList, AppConst.WIDTH_IMAGE, AppConst.HEIGHT_IMAGE,
                            AppConst.OUT_IMAGE_TEMP_FOLDER, AppConst.PREFIX_OUT_IMAGE);
                } catch (Exception e) {
                    pathList.clear();
                    L.e(TAG, "startScaleBitmap e = " + e.toString());
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoadingDownload();
                if (pathList != null && !pathList.isEmpty()) {
                    gotoVideoEditor(pathList);
                } else{
                    L.e(TAG, "pathList is NULL");
                }
            }
        });
    }

    /**
     * Deletes and recreates the output folder so frames from an earlier run cannot mix with the
     * new set; an empty list throws before anything is deleted.
     */
    private void scaleListBitmap(ArrayList<String> pathList, int pWScale, int pHScale,
                                 String pathFolder, String prefixName) throws Exception {
        if (pathList.size() == 0) {
            throw new Exception("pathList size != 0");
        }
        File mFile = new File(pathFolder);
        AppUtils.deleteFolder(mFile);
        if (!mFile.isDirectory()) {
            mFile.mkdirs();
        }
        float TOTAL_PHOTO = pathList.size();
        for (int i = 0; i < TOTAL_PHOTO; i++) {
            String pathFile = pathList.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Disables density scaling so the decoded bitmap keeps the file's pixel size before
            // the rotate, crop and resize steps.
            options.inScaled = false;
            Bitmap mBitmap = BitmapFactory.decodeFile(pathFile, options);
            mBitmap = autoRotateBitmap(mBitmap, pathFile);
            mBitmap = cropCenterBitmap(mBitmap);
            // Height is passed before width here; both come from the square
            // WIDTH_IMAGE/HEIGHT_IMAGE pair, so the order has no effect in this flow.
            mBitmap = UtilLib.getInstance().getResizedBitmap(mBitmap, pHScale, pWScale);
            // Output names use the loop index offset by NUMBER_START_IMAGE, keeping the numbering
            // in the same order as the picked photos.
            pathFile = pathFolder + "/" + prefixName + (i + AppConst.NUMBER_START_IMAGE)
                    + AppConst.FORMAT_OUT_IMAGE;
            AppUtils.saveBitmap(mBitmap, pathFile);
            // Progress uses the index before this photo counts as done, so with 4 photos it
            // reports 0, 25, 50 and 75.
            int percent = (int) ((i / TOTAL_PHOTO) * 100);
            UtilLib.getInstance().updateDialogProgress(percent);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only the My Video request is handled: granted continues to myVideos, denied with no
        // rationale to show opens app settings, and any other denial shows the deny dialog that
        // can re-request with the same code.
        if (requestCode == REQUEST_CODE_NEXT_MY_VIDEO) {
            if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                myVideos();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                UtilLib.getInstance().openAppSettings(this, true);
            } else {
                UtilLib.getInstance().showDenyDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        REQUEST_CODE_NEXT_MY_VIDEO, false);
            }
        }
    }

    private MoreAppSuggestDialog mDialogBack;

    /**
     * Exit finishes the activity; cancel only dismisses the dialog if one has been shown.
     */
    private MoreAppSuggestDialog.OnClickDialog onBackClick = new MoreAppSuggestDialog.OnClickDialog() {
        @Override
        public void onExit() {
            finish();
        }

        @Override
        public void onCancel() {
            if (mDialogBack != null) {
                mDialogBack.dismiss();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a closed drawer leads to the non-cancelable exit
        // dialog, whose buttons are handled by onBackClick.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            toggleSlideMenu();
        } else {
            mDialogBack = MoreAppSuggestDialog.newInstance();
            mDialogBack.setListener(onBackClick);
            mDialogBack.setCancelable(false);
            showDialog(mDialogBack);
        }
    }
}

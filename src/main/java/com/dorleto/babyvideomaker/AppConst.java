/*
 * Holds the app-wide constants: storage folders and temp file names for the video build, asset
 * paths, preference and bundle keys, ad and server settings, and fixed sizes. Most values are
 * final and are composed by string concatenation when the class loads. Folder paths are built from
 * ROOT_FOLDER or RELATIVE_TEMP_FOLDER, so changing a root moves every folder derived from it. Only
 * WIDTH_IMAGE and HEIGHT_IMAGE are mutable, and they act as shared state.
 */
package com.dorleto.babyvideomaker;

import android.os.Environment;

import java.util.Arrays;
import java.util.List;

public class AppConst {
    /**
     * Passed to L.setDEBUG when the application starts, so it switches that logger's debug output.
     */
    public static final boolean DEV_MODE = false;

    // sdcard
    public static final String ROOT_FOLDER = "mnt/sdcard/BabyVideoMaker/";
    /**
     * Unlike ROOT_FOLDER, this is resolved from the external storage directory when the class is
     * first loaded, which gives an absolute path; the Audio and Effect temp folders below are
     * built on it, while the other temp folders are built on ROOT_FOLDER.
     */
    public static final String RELATIVE_TEMP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BabyVideoMaker/" + "Temp/";
    public static final String OUT_VIDEO_TEMP_FOLDER = ROOT_FOLDER + "Temp/Video";
    public static final String OUT_LOOP_MEDIA_TEMP_FOLDER = ROOT_FOLDER + "Temp/Loop";
    public static final String OUT_IMAGE_TEMP_FOLDER = ROOT_FOLDER + "Temp/Image";
    public static final String OUT_FILTER_TEMP_FOLDER = ROOT_FOLDER + "Temp/Filter";
    public static final String OUT_BORDER_TEMP_FOLDER = ROOT_FOLDER + "Temp/Border";
    public static final String OUT_VIDEO_FOLDER = ROOT_FOLDER + "OutVideo";
    /**
     * Ends with a slash, so a file name can be appended directly, as OUR_NO_MEDIA does.
     */
    public static final String TEMP_FOLDER = ROOT_FOLDER + "Temp/";
    public static final int MAX_SIZE_SELECT_PHOTO = 60;
    public static final String MEDIA_TEXT_TEMP = "MY_LIST.txt";

    // content
    public static final int MIN_SIZE_SELECT_PHOTO = 2;
    public static final String EFFECT_DEFAULT_NAME = "effect0.mp4";
    public static final String EFFECT_NONE_NAME = "NONE";
    public static final int EFFECT_DEFAULT_DURATION = 14;
    public static final String PREFIX_OUT_IMAGE = ".Image";
    public static final String FORMAT_OUT_IMAGE = ".jpg";
    public static final String OUT_VIDEO_PREFIX = "Video_";
    /**
     * Read as a date pattern, hh is the 12-hour clock and a adds the AM or PM marker, so the hour
     * alone does not tell morning from afternoon.
     */
    public static final String OUT_VIDEO_NAME_FORMAT = "yyyy_MM_dd_hh_mm_ss_a";
    public static final String VIDEO_TEMP_NAME = ".VideoTemp";
    public static final String VIDEO_WITH_BORDER_TEMP = ".VideoBorderTemp";
    public static final String VIDEO_WITH_FILTER_TEMP = ".VideoFilterTemp";
    public static final String VIDEO_WITH_EFFECT_TEMP = ".VideoEffectTemp";
    public static final String VIDEO_WITH_AUDIO_TEMP_NAME = ".VideoTempAudio";
    public static final String AUDIO_COPY_TEMP = ".TempAudioCopy";
    public static final String AUDIO_LOOP_TEMP = ".AudioLoop";
    public static final String OUT_AUDIO_TEMP = ".AudioCopyTemp";
    public static final String OUT_AUDIO_TEMP_FOLDER = RELATIVE_TEMP_FOLDER + "Audio";
    public static final String OUT_EFFECT_TEMP_FOLDER = RELATIVE_TEMP_FOLDER + "Effect";
    // permission
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE");

    /**
     * By Android's media scanner convention, a .nomedia file in TEMP_FOLDER keeps the temporary
     * images and videos there out of gallery apps.
     */
    public static final String OUR_NO_MEDIA = TEMP_FOLDER + ".nomedia";

    // admob
    public static final String KEY_ADMOB_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String KEY_ADMOB_FULL_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    // google play
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    /**
     * Base address handed to NetworkConfig.init at application start.
     */
    public static final String SERVER_ENDPOINT = "https://203.0.113.10/";

    public static final String NAME_STORE = "SAMPLE STUDIO";

    // number of image
    public static final String DEFAULT_INTERVAL_IMAGE = "2";
    public static final int NUMBER_START_IMAGE = 1;
    //percent
    public static final int IGNORE_PERCENT_LOOP = 5;

    public static final String NO_MEDIA_NAME = ".nomedia";

    public static final int WIDTH_VIDEO = 720;
    public static final int HEIGHT_VIDEO = 720;

    public static final String MP3_ZING_FOLER = "ZingMp3";

    /**
     * Not final, unlike the video size above, so any code may change these at run time and every
     * reader sees the new value.
     */
    public static int WIDTH_IMAGE = 720;
    public static int HEIGHT_IMAGE = 720;

    // screen
    public static final int TOOLBOX_COLUMNS_BORDER_COUNT = 6;
    public static final int TOOLBOX_COLUMNS_FILTER_COUNT = 6;
    public static final int TOOLBOX_COLUMNS_EFFECT_COUNT = 6;

    // TEMP FILTER NAME
    public static final String FILTER_TEMP_NAME = "Filter.png";

    // version crop
    public static final int CURRENT_CROP_VERSION = 5;

    public static final int HOUR_EVERY_CHECK_OPEN_APP_INTERVAL = 24;
    // SHARE PREFS
    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_JSON_EFFECT = "JSON_EFFECT";
    /**
     * Key under which saveOpenApp stores the last open time in milliseconds since the epoch.
     */
    public static final String SHARE_PREFS_LAST_OPEN_APP = "LAST_OPEN_APP";
    public static final String PACKAGE_NAME_CROP = "com.dorleto.photocrop";
    /**
     * Formed as the crop package name followed by .COMPLETED.
     */
    public static final String ACTION_INTENT_FILTER_PHOTO_CROP = PACKAGE_NAME_CROP + ".COMPLETED";

    public static final String ASSETS = "file:///android_asset";
    public static final String ASSET_FOLDER_BORDER_NAME = "theme";
    public static final String FULL_ASSET_FOLDER_BORDER_NAME = ASSETS + "/" + ASSET_FOLDER_BORDER_NAME;
    public static final String ASSET_PREFIX_FILTER_NAME = "filter";
    public static final String ASSET_FILTER_NAME = "filter_video";
    public static final String FULL_ASSET_FOLDER_FILTER_NAME = ASSETS + "/" + ASSET_FILTER_NAME;

    public static final String FORMAT_FILTER = ".png";
    public static final float DEFAULT_OPACITY = 1f;
    public static final String ASSET_FOLDER_EFFECT_NAME = "effect";
    public static final String FULL_ASSET_FOLDER_EFFECT_FOLDER = ASSETS + "/" + ASSET_FOLDER_EFFECT_NAME;
    public static final String ASSET_FOLDER_EFFECT_VIDEO_NAME = ASSET_FOLDER_EFFECT_NAME + "/video";
    /**
     * Joins ASSETS, then effect/video/, then EFFECT_DEFAULT_NAME, so renaming that file name also
     * changes this path.
     */
    public static final String FULL_ASSET_EFFECT0_VIDEO = ASSETS + "/" + ASSET_FOLDER_EFFECT_VIDEO_NAME + "/" + EFFECT_DEFAULT_NAME;
    public static final String FULL_ASSET_EFFECT0_THUMB = ASSETS + "/" + ASSET_FOLDER_EFFECT_NAME + "/thumb/thumb0.png";
    public static final String DOT = ".";

    public static final String BUNDLE_KEY_HOME = "BACK_HOME";
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "LIST_IMG_PICK";
    public static final String BUNDLE_KEY_VIDEO_OPEN_FROM_MY_VIDEO = "VIDEO_OPEN_FROM_MY_VIDEO";
    public static final String BUNDLE_KEY_VIDEO_URL = "VIDEO_URL";

    public static final int DEFAULT_DURATION_SELECT_INDEX = 3;

    public static final int PUSH_NO_LONGER_USER_DAY = 3;
    public static final String FORMAT_DATE_DEFAULT = "yyyy/MM/dd";
    /**
     * Day-first counterpart of FORMAT_DATE_DEFAULT, which puts the year first.
     */
    public static final String FORMAT_DATE_VN = "dd/MM/yyyy";
    public static final String FOLDER_FILTER = "http://203.0.113.10/App/VideoEditor/Filter/";
}

/*
 * Robolectric tests that drive the app from the menu through each job: start-up and the daily
 * alarm, the reminder, the back-button dialog, store links, My Videos, permission denial, the
 * drawer and its cache, server errors, update prompts, and picked photos turned into an encoded
 * MP4. Before each test the app's root folder is cleared and MoreAppServer serves a JSON file on a
 * free port, with the network library pointed at it through a system property. startMenu and
 * waitFor pump the main looper until the asynchronous loading or encoding has called back.
 */
package com.dorleto.babyvideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.model.MoreApp;
import com.dorleto.babyvideomaker.activity.MenuActivity;
import com.dorleto.babyvideomaker.activity.MyVideoActivity;
import com.dorleto.babyvideomaker.activity.VideoEditorActivity;
import com.dorleto.babyvideomaker.service.TaskService;
import com.dorleto.babyvideomaker.utils.AppUtils;
import com.libmoreutil.fragment.MoreAppHorizontalFragment;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.piclistphotofromgallery.activity.AlbumActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import moreappserver.MoreAppServer;
import mylibsutil.util.SharePrefUtils;

import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job from the app's start, with the more-apps server replacement on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Static so that serve, which AppStart also calls, can stop whichever server was started last
     * before starting another, and tearDown can stop it.
     */
    static HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing the root folder keeps videos and scaled copies left by an earlier test from
        // changing this one.
        AppUtils.deleteFolder(new File(AppConst.ROOT_FOLDER));
        serve(new File(System.getProperty("basedir"), "stubs/moreapps.json"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static void serve(File data) throws Exception {
        if (server != null) server.stop(0);
        server = MoreAppServer.start(0, data);
        System.setProperty(NetworkConfig.PROPERTY_ENDPOINT, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the menu as Android does and waits until its drawer list has loaded or an error shows. */
    static MenuActivity startMenu() throws Exception {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        ListView drawer = menu.findViewById(R.id.list_slider_menu);
        // Loading is asynchronous: success sets the drawer adapter and failure shows a toast, so
        // either one ends the wait.
        waitFor(() -> drawer.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return menu;
    }

    /** Runs the main looper until the condition holds, as background work calls back on it. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 30 seconds; each round idles the main looper so callbacks
        // posted from background threads run, and the assert fails the test once the time is up.
        for (long end = System.currentTimeMillis() + 30000; !condition.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity activity) {
        idle();
        // Idling first lets the click's posted work run; getNextStartedActivity removes the intent
        // it returns, so successive calls see successive starts.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void startShowsTheMenuAndSchedulesTheDailyCheck() throws Exception {
        MenuActivity menu = startMenu();
        // Passes only if HEIGHT_IMAGE equals the display width in pixels once the menu has
        // started.
        assertEquals(menu.getResources().getDisplayMetrics().widthPixels, AppConst.HEIGHT_IMAGE);
        assertNotNull(menu.getFragment(MoreAppHorizontalFragment.class.getSimpleName()).getView());
        // The second permission in the menu's start-up request must be READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[1]);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(menu.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm();
        // The alarm from AppUtils.startTaskService must repeat every day, and its PendingIntent
        // must target TaskService.
        assertEquals(DateUtils.DAY_IN_MILLIS, alarm.getIntervalMs());
        assertEquals(TaskService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderPostsOnlyAfterDaysAwayAndOpensTheMenu() throws Exception {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // daysAway is the exact threshold: a last open one hour after it is still too recent,
        // while the threshold itself passes the >= check.
        long daysAway = System.currentTimeMillis() - AppConst.PUSH_NO_LONGER_USER_DAY * DateUtils.DAY_IN_MILLIS;
        SharePrefUtils.putLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, daysAway + DateUtils.HOUR_IN_MILLIS);
        // Each run uses a new service instance and start id; the shadow manager keeps
        // notifications between runs, so zero here proves the first run posted nothing.
        Robolectric.buildService(TaskService.class).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());
        SharePrefUtils.putLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, daysAway);
        Robolectric.buildService(TaskService.class).create().startCommand(0, 2);
        assertEquals(MenuActivity.class.getName(), shadowOf(shadowOf(notifications).getAllNotifications().get(0)
                .contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerElseAsksToExit() throws Exception {
        MenuActivity menu = startMenu();
        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Closing is animated, and views are not drawn here: it shows as no exit dialog.
        assertNull(backDialog(menu));
        // Closing without animation makes the drawer closed at once, so the next Back shows the
        // exit dialog.
        drawer.closeDrawer(GravityCompat.START, false);
        AlertDialog dialog = backDialog(menu);
        // The negative button must dismiss the dialog and keep the menu open; the positive one on
        // a new dialog must finish it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing() || menu.isFinishing());
        backDialog(menu).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }

    /**
     * Presses Back and returns the exit dialog, found as the non-cancelable MoreAppSuggestDialog
     * fragment; none, or a cancelable one, gives null, as while the drawer is open.
     */
    private static AlertDialog backDialog(MenuActivity menu) {
        menu.onBackPressed();
        idle();
        DialogFragment fragment = (DialogFragment) menu.getFragment(MoreAppSuggestDialog.class.getCanonicalName());
        return fragment == null || fragment.isCancelable() ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void rateAndMoreAppsOpenTheStore() throws Exception {
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.btnRate).performClick();
        // Rate opens the store page of the app's own package; More Apps opens a publisher search
        // with its space encoded as %20.
        assertEquals("market://details?id=com.dorleto.babyvideomaker", next(menu));
        menu.findViewById(R.id.btnMoreApp).performClick();
        assertEquals("market://search?q=pub:Sample%20Apps%20Studio", next(menu));
    }

    @Test
    public void myVideoListsTheVideosOrSaysThereAreNone() throws Exception {
        // With storage access granted, the My Video click goes straight to the folder check: an
        // empty folder gives the no-video toast, and two files start MyVideoActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.btnMyVideo).performClick();
        assertEquals(menu.getString(R.string.message_no_video_my_video), ShadowToast.getTextOfLatestToast());
        // createNewFile throws if OUT_VIDEO_FOLDER is missing after setUp cleared the root, so
        // this relies on the app having created it already.
        new File(AppConst.OUT_VIDEO_FOLDER, "a.mp4").createNewFile();
        new File(AppConst.OUT_VIDEO_FOLDER, "b.mp4").createNewFile();
        menu.findViewById(R.id.btnMyVideo).performClick();
        // The started intent is replayed into a real MyVideoActivity so that its list rows can be
        // counted.
        Activity videos = Robolectric.buildActivity(MyVideoActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) videos.findViewById(R.id.listVideo)).getAdapter().getCount());
    }

    @Test
    public void deniedPermissionOpensSettingsOrAsksAgain() throws Exception {
        // With no permission granted, My Video requests it under REQUEST_CODE_NEXT_MY_VIDEO.
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.btnMyVideo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        assertEquals(MenuActivity.REQUEST_CODE_NEXT_MY_VIDEO, asked.requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A denial with no rationale to show, as after "don't ask again", opens the app's settings
        // page, named by a package: URI.
        menu.onRequestPermissionsResult(MenuActivity.REQUEST_CODE_NEXT_MY_VIDEO, asked.requestedPermissions, denied);
        assertEquals("package:com.dorleto.babyvideomaker", next(menu));
        // Once a rationale should be shown, a denial brings up a dialog whose OK asks again, so
        // the last request becomes a new object.
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        menu.onRequestPermissionsResult(MenuActivity.REQUEST_CODE_NEXT_MY_VIDEO, asked.requestedPermissions, denied);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(asked, shadowOf(menu).getLastRequestedPermission());
    }

    @Test
    public void drawerListsTheServedAppsThenReadsTheCache() throws Exception {
        MenuActivity menu = startMenu();
        ListView drawer = menu.findViewById(R.id.list_slider_menu);
        // The served JSON lists two apps: item 0 opens a store page by package name and item 1 a
        // web address.
        assertEquals(2, drawer.getAdapter().getCount());
        shadowOf(drawer).performItemClick(0);
        assertEquals("market://details?id=com.dorleto.photocrop", next(menu));
        shadowOf(drawer).performItemClick(1);
        assertEquals("https://example.com/studio", next(menu));

        // The next start reads the cached JSON, with the server down, and leaves out what is installed now.
        server.stop(0);
        // Installing photocrop before the restart must drop it from the cached list, and the
        // missing toast shows the cache hid the server failure.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.dorleto.photocrop";
        shadowOf(menu.getPackageManager()).installPackage(installed);
        drawer = startMenu().findViewById(R.id.list_slider_menu);
        assertEquals(1, drawer.getAdapter().getCount());
        assertEquals("Sample Studio Web", ((MoreApp) drawer.getAdapter().getItem(0)).getName());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void firstStartWithTheServerDownShowsTheError() throws Exception {
        // With no cached data and the server down, the error toast must name the host it tried.
        server.stop(0);
        startMenu();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void newerVersionAsksToUpdate() throws Exception {
        // Passes only while the app's own versionCode is below 2; the optional dialog can be
        // cancelled, and its OK opens the store.
        serve(appInfo("{versionCode: 2, forceUpdate: no, urlSwitch: ''}"));
        MenuActivity menu = startMenu();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.dorleto.babyvideomaker", next(menu));

        // A forced update can only be accepted, and opens urlSwitch.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().clear().commit();
        // The default preferences were cleared just above so that state stored by the first prompt
        // does not affect this second start.
        serve(appInfo("{versionCode: 2, forceUpdate: yes, urlSwitch: 'https://example.com/new'}"));
        menu = startMenu();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable() || dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://example.com/new", next(menu));
    }

    private static File appInfo(String appInfo) throws Exception {
        // Wraps one appInfo entry, keyed by the app's package, with an empty app list, in a temp
        // file for serve.
        File file = File.createTempFile("moreapps", ".json");
        Files.write(file.toPath(), ("{listMoreApp: [], appInfo: {com.dorleto.babyvideomaker: " + appInfo + "}}").getBytes());
        return file;
    }

    @Test
    public void pickedPhotosAreSquaredThenMadeIntoTheVideo() throws Exception {
        // A tall 30x80 photo tagged EXIF orientation 6 (rotate 90 degrees clockwise) and a wide
        // 90x40 one; both scaled copies must still come out WIDTH_IMAGE square.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String tall = photo(new File(dcim, "tall.jpg"), 30, 80);
        String wide = photo(new File(dcim, "wide.jpg"), 90, 40);
        ExifInterface exif = new ExifInterface(tall);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.btnSlideShow).performClick();
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        // Clears the started-activity queue so that the later checks see only the editor's start.
        shadowOf(menu).clearNextStartedActivities();

        // The picker refuses fewer photos than its minimum, then returns the ticked paths.
        Activity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        // The picker's content root holds the done button at index 0 and the photo list at index
        // 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        ListView photos = (ListView) layout.getChildAt(1);
        photos.setItemChecked(0, true);
        layout.getChildAt(0).performClick();
        // One ticked photo is below the minimum of 2, so the toast appears and nothing is
        // returned.
        assertEquals("Pick 2 to 60 photos", ShadowToast.getTextOfLatestToast());
        photos.setItemChecked(1, true);
        layout.getChildAt(0).performClick();

        // The picker's result goes back to the menu, which writes the scaled copies and then
        // starts the editor, hence the wait.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent editorIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Arrays.asList(tall, wide), editorIntent.getStringArrayListExtra("LIST_IMG_PICK"));
        for (int i = 1; i <= 2; i++) {
            Bitmap copy = BitmapFactory.decodeFile(AppConst.OUT_IMAGE_TEMP_FOLDER + "/.Image" + i + ".jpg");
            assertEquals(AppConst.WIDTH_IMAGE, copy.getWidth());
            assertEquals(AppConst.WIDTH_IMAGE, copy.getHeight());
        }
        // An empty pick stays on the menu.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_DATA_RESULT", new ArrayList<String>()));
        // An empty list under KEY_DATA_RESULT must start nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());

        Activity editor = Robolectric.buildActivity(VideoEditorActivity.class, editorIntent).setup().get();
        editor.findViewById(R.id.btnMakeVideo).performClick();
        // Encoding runs in the background; the wait ends when the editor starts MyVideoActivity.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(MyVideoActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        File[] videos = new File(AppConst.OUT_VIDEO_FOLDER).listFiles();
        // The name must be Video_, a four-digit year, five two-digit fields, then AM or PM and
        // .mp4.
        assertTrue(videos[0].getName().matches("Video_\\d{4}(_\\d\\d){5}_[AP]M\\.mp4"));
        DemuxerTrackMeta meta = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(videos[0])).getVideoTrack().getMeta();
        // Two photos give two frames and 4 seconds in all, i.e. 2 seconds per photo, and the frame
        // height must equal HEIGHT_VIDEO.
        assertEquals(2, meta.getTotalFrames());
        assertEquals(4.0, meta.getTotalDuration(), 0.01);
        assertEquals(AppConst.HEIGHT_VIDEO, meta.getVideoCodecMeta().getSize().getHeight());
    }

    /**
     * Writes a blank ARGB bitmap of the given size as a JPEG at quality 90, creating the folder if
     * needed, and returns its absolute path.
     */
    private static String photo(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}

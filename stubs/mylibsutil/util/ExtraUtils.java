// Replaces the outside library mylibsutil (not served).
package mylibsutil.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

public class ExtraUtils {
    public static int getCurrentSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static DisplayMetrics getDisplayInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static void openMarket(Context context, String packageName) {
        openStore(context, "details?id=" + packageName);
    }

    /** The store app's page; its web page when no store app answers. */
    static void openStore(Context context, String query) {
        try {
            openBrowser(context, "market://" + query);
        } catch (ActivityNotFoundException e) {
            openBrowser(context, "https://play.google.com/store/apps/" + query);
        }
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

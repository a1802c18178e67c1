// Replaces the outside library mylibsutil (not served).
package mylibsutil.util;

import android.app.Activity;
import android.view.ViewGroup;

public class ViewUtils {
    /** Lets go of a destroyed activity's views, and with them their drawables. */
    public static void clearActivity(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).removeAllViews();
    }
}

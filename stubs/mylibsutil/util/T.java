// Replaces the outside library mylibsutil (not served).
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void show(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}

// Replaces the outside library mylibsutil (not served).
package mylibsutil.util;

/** Counts the app's opens; the more-apps list is fetched on the first open, then every RELOAD_EVERY opens. */
public class CacheCounter {
    private static final String KEY_COUNT = "COUNT_OPEN_APP";
    private static final int RELOAD_EVERY = 5;
    private static final CacheCounter sInstance = new CacheCounter();

    public static CacheCounter getInstance() {
        return sInstance;
    }

    public void countOpenApp() {
        SharePrefUtils.putLong(KEY_COUNT, SharePrefUtils.getLong(KEY_COUNT, 0) + 1);
    }

    public boolean IsReload() {
        return SharePrefUtils.getLong(KEY_COUNT, 0) % RELOAD_EVERY == 1;
    }
}

// Stand-in for the AdMob ads library (an ad service, not rebuilt): no ad ever loads.
package dg.admob;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdmobAds {
    private static final AdmobAds sInstance = new AdmobAds();
    /** Never created. */
    public InterstitialAd mInterstitialAd;

    public static AdmobAds getInstance() {
        return sInstance;
    }

    public void setIsShow(boolean isShow) {
    }

    public void iniInterstitialAd(Activity activity, String adUnitId) {
    }

    public void addAdView_For_LayoutView(Activity activity, LinearLayout layout, String adUnitId, boolean isSmart) {
    }

    /** No ad is shown: the listener is told at once that it closed. */
    public void showInterstitialAd(MyInterstitialAdListener listener) {
        listener.onAdClosed();
    }

    public interface InterstitialAd {
        boolean isLoaded();
    }

    public interface MyInterstitialAdListener {
        void onAdLeftApplication();

        void onAdOpened();

        void onAdFailedToLoad();

        void onAdLoaded();

        void onAdClosed();
    }
}

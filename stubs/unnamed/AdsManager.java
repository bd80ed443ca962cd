// Stand-in for the ad service: it loads and shows no ad and makes no network call. It only notes
// the last call made and counts interstitial loads, so the app's rules for when to ask for an ad
// can be seen.
package unnamed;

import android.app.Activity;

public class AdsManager {
    public static final RemoteConfig remoteConfig = new RemoteConfig();
    public static String lastCall;
    public static int interstitialLoads;
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    public static void initAds() {
        lastCall = "initAds";
    }

    // The same call under the viewer's name
    public static void initialize() {
        initAds();
    }

    public void loadInterstitials(Activity activity) {
        lastCall = "loadInterstitials";
        interstitialLoads++;
    }

    public void loadCommonAds(Activity activity) {
        lastCall = "loadCommonAds";
    }

    // The same calls under the viewer's names
    public void loadAdmobInterstitial(Activity activity) {
        loadInterstitials(activity);
    }

    public void loadInterstitial(Activity activity) {
        loadCommonAds(activity);
    }

    public void showAdmobInterstitial(Activity activity) {
        lastCall = "showAdmobInterstitial";
    }

    public void showInterstitial(Activity activity) {
        lastCall = "showInterstitial";
    }
}

// The ad stand-in under the name the tools use: it hands on to AdsManager.
package unnamed;

import android.app.Activity;

public class AdManager extends AdsManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void showFallbackInterstitial(Activity activity) {
        showInterstitial(activity);
    }
}

// Stand-in for the ad-consent service: it shows no consent form and records no consent, so
// "consentstatus" stays as it is.
package unnamed;

import android.app.Activity;

public class ConsentManager {
    public ConsentManager(Activity activity) {
    }
}

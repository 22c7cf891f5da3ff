/*
 * Stand-in for the ad network's interstitial ads. Ad services are not rebuilt: no ad is ever
 * available, so nothing shows.
 */
package ads;

import android.app.Activity;
import android.content.Context;

public final class InterstitialAd {

    private InterstitialAd() {
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void show(Activity activity) {
    }
}

/*
 * Application subclass that holds app-wide static settings and sets up libraries when the process
 * starts. It reads the developer id from resources and records the package name, sets the default
 * font for Calligraphy, and starts OneSignal. The static fields are read by other screens, and
 * tests change store directly.
 */
package com.selvenia.pushdialog;

import android.app.Activity;
import android.app.Application;

import ads.InterstitialAd;

import com.onesignal.OneSignal;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class G extends Application {

    /**
     * The store the app is published in: 1 Bazaar, 2 Myket, any other value none.
     */
    public static int store = 1;
    /**
     * The developer's id in Bazaar's by-author collection.
     */
    public static String developerId;
    public static String appPackageName;

    /**
     * Shows an interstitial only when InterstitialAd reports one available; otherwise it does
     * nothing.
     */
    public static void loadInterstitialAd(Activity activity) {
        if (InterstitialAd.isAvailable(activity)) {
            InterstitialAd.show(activity);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        developerId = getString(R.string.developer_id);
        appPackageName = getPackageName();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/iransencemobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        OneSignal.startInit(this).init();
    }
}

/*
 * Global ad settings held in mutable static fields, with getters that return fixed ad and
 * placement ids.
 */
package com.zenlerix.theme.icon.ad;

public class AdConfig {

    public static int adMode = 1;

    public static int adErrorCount = 0;

    public static boolean splashEnabled = false;    // 开屏广告开关

    /**
     * LauncherActivity sets this from the fetched config, and the splash ad's views are disabled
     * when it is true.
     */
    public static boolean reviewChannel = false;    // 开屏广告禁止点击标志

    public static String getAppId() {
        return "YOUR_PANGLE_APP_ID";
    }

    public static String getInterstitialCodeId() {
        return "YOUR_INTERSTITIAL_CODE_ID";
    }

    public static String getBannerCodeId() {
        return "YOUR_BANNER_CODE_ID";
    }

    public static String getSplashCodeId() {
        return "YOUR_SPLASH_CODE_ID";
    }

    public static String getRewardCodeId() {
        return "YOUR_REWARD_CODE_ID";
    }

}

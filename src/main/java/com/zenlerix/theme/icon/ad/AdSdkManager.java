/*
 * init gives the SDK the app id from AdConfig, and get returns the SDK's manager, from which
 * AdHelper and AdManager create their ad loaders, so init has to run before any ad is requested.
 */
package com.zenlerix.theme.icon.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once per process and hands out its manager.
 */
public class AdSdkManager {

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(AdConfig.getAppId()).build());
    }

    /**
     * Null until init has run.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}

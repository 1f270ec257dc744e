// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): it serves a plain placeholder
// view with the word 广告 as the ad and reports the callbacks the app listens to; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    /**
     * Both arguments are ignored here, while Pangle's own init uses them.
     */
    public static void init(Context context, TTAdConfig config) {
        manager = new TTAdManager();
    }

    /**
     * Null before init.
     */
    public static TTAdManager getAdManager() {
        return manager;
    }
}

// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): it serves a plain placeholder
// view with the word 广告 as the ad and reports the callbacks the app listens to; no network.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}

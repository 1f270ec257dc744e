// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): it serves a plain placeholder
// view with the word 广告 as the ad and reports the callbacks the app listens to; no network.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}

/*
 * Runs once at app start, before any request goes through RxHttp, since this is where RxHttp gets
 * its OkHttp client; the URL is read from the app's string resources.
 */
package com.zenlerix.theme.icon.init;

import com.zenlerix.theme.icon.App;
import com.zenlerix.theme.icon.R;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up what the app's modules need at start: the HTTP client, with the config server's base
 * URL from the config_base_url setting.
 */
public class ModuleInitializer {

    public static void init(App app) {
        RxHttp.init(new OkHttpClient(), app.getString(R.string.config_base_url));
    }
}

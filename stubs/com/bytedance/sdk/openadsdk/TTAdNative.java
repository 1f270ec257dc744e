// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): it serves a plain placeholder
// view with the word 广告 as the ad and reports the callbacks the app listens to; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(20);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#FF7043"));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        return view;
    }

    /**
     * Slot and timeout are ignored and onError and onTimeout never fire, unlike the real SDK,
     * which fetches over the network and can report either.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        handler.post(() -> listener.onSplashAdLoad(new TTSplashAd(placeholder(context), TTAdConstant.INTERACTION_TYPE_BROWSER)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        serveExpressAd(listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        serveExpressAd(listener);
    }

    /**
     * Never calls onError, unlike the real SDK on a failed request.
     */
    private void serveExpressAd(NativeExpressAdListener listener) {
        handler.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(placeholder(context)))));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}

// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): it serves a plain placeholder
// view with the word 广告 as the ad and reports the callbacks the app listens to; no network.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private final View view;
    private final int interactionType;
    private TTAppDownloadListener downloadListener;

    TTSplashAd(View view, int interactionType) {
        this.view = view;
        this.interactionType = interactionType;
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Reports the show at once, a click on the view, and the end of a three-second countdown.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, interactionType));
        // This stub reports the show at once, while Pangle reports it when the splash view is
        // shown.
        listener.onAdShow(view, interactionType);
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdTimeOver, 3000);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // This stub never calls it, while Pangle reports app downloads to it.
        downloadListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

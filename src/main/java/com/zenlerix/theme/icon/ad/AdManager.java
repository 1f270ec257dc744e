/*
 * Keeps one banner express ad and one container for the whole process, and puts the ad into the
 * container once both are present. loadAd and showAdIn each store their half and then call attach,
 * which fills the container only when the other half is already there. destroy releases the ad and
 * drops the container and activity, so setActivity and showAdIn are needed again before a new
 * banner appears.
 */
package com.zenlerix.theme.icon.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Banner ad: loadAd fetches it, showAdIn puts it into a container, in either order.
 */
public class AdManager {
    private static AdManager instance;
    private Activity activity;
    private TTNativeExpressAd bannerAd;
    private FrameLayout container;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        // a new load replaces the ad loaded before
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setImageAcceptedSize(600, 150)
                .build();
        // The loader is made from the stored activity, so setActivity must come first.
        AdSdkManager.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("AdManager", String.valueOf(message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the list is kept; an empty list leaves bannerAd null and
                // the container as it was.
                if (!ads.isEmpty()) {
                    bannerAd = ads.get(0);
                    attach();
                }
            }
        });
    }

    public void showAdIn(FrameLayout container) {
        this.container = container;
        attach();
    }

    private void attach() {
        if (bannerAd != null && container != null) {
            // Clearing first keeps a single banner in the container when attach runs again, as
            // after a second loadAd or showAdIn.
            container.removeAllViews();
            container.addView(bannerAd.getExpressAdView());
        }
    }

    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        container = null;
        activity = null;
    }
}

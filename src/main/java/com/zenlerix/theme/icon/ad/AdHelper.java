/*
 * Loads one interstitial express ad for the activity last given to setActivity and shows it. It
 * posts AdDialogCloseEvent on EventBus when loading fails, when the list comes back empty, when
 * the activity is already finishing, or when the shown ad closes, so callers can wait on that
 * event to go on. The shared singleton holds only the activity, so setActivity must run before
 * show, and AdSdkManager.init must have run before any ad is requested.
 */
package com.zenlerix.theme.icon.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Interstitial ad; AdDialogCloseEvent is posted when it closes or cannot be shown.
 */
public class AdHelper {
    private static AdHelper instance;
    private Activity activity;

    public static AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The activity is read once, so callbacks that arrive later use this one even if
        // setActivity is called again in the meantime.
        Activity target = activity;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())
                .setImageAcceptedSize(600, 600)
                .build();
        AdSdkManager.get().createAdNative(target).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                EventBus.getDefault().post(new AdDialogCloseEvent());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list or a finishing activity can't show the ad, so the close event is
                // posted at once and waiting callers are released.
                if (ads.isEmpty() || target.isFinishing()) {
                    EventBus.getDefault().post(new AdDialogCloseEvent());
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // The close event then follows the shown ad instead of its load.
                ad.setExpressInteractionListener(() -> EventBus.getDefault().post(new AdDialogCloseEvent()));
                ad.showInteractionExpressAd(target);
            }
        });
    }
}

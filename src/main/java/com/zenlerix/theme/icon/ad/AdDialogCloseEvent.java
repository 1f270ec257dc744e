package com.zenlerix.theme.icon.ad;

/**
 * Posted on EventBus when the interstitial ad closes or fails; BaseActivity turns it into
 * onAdDialogClosed.
 */
public class AdDialogCloseEvent {
}

package com.zenlerix.theme.icon.ad;

/**
 * Posted on EventBus when an ad closes; BaseActivity turns it into onAdClosed.
 */
public class AdCloseEvent {
}

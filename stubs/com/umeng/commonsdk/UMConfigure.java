// Stand-in for Umeng analytics (an analytics service that would send device data to a remote host):
// it records and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    /**
     * Empty here, while Umeng's own init starts its SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}

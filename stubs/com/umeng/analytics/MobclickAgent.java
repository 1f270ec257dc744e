// Stand-in for Umeng analytics (an analytics service that would send device data to a remote host):
// it records and sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    /**
     * The mode is ignored here, while Umeng's call sets page collection.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}

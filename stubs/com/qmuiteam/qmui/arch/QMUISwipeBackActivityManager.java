// Replacement for QMUI's arch module (not served here): init is the call the application makes at
// start; nothing in this app reads swipe-back's activity stack, so it keeps none.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {
    /**
     * Empty here, while QMUI's init registers activity lifecycle callbacks.
     */
    public static void init(Application application) {
    }
}

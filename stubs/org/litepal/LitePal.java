// Replacement for LitePal (not served here): initialize is the call the app makes at start; no
// database work in this app runs through LitePal, so it keeps nothing.
package org.litepal;

import android.content.Context;

public class LitePal {
    /**
     * Empty here, while LitePal's initialize stores the context.
     */
    public static void initialize(Context ctx) {
    }
}

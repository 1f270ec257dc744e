// Replacement for LitePal (not served here): initialize keeps the application context that the
// database work runs on.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}

/*
 * Opening in private mode creates the database file when it is absent and otherwise just opens it.
 * Closing it right away leaves only the file, so calling this at every start changes nothing after
 * the first.
 */
package com.zenlerix.theme.icon.util.db;

import android.content.Context;

/**
 * Creates the app's database file at start; it holds no tables yet.
 */
public class DatabaseInitializer {
    private static final String DATABASE_NAME = "theme_icon.db";
    private static final DatabaseInitializer INSTANCE = new DatabaseInitializer();

    public static DatabaseInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null).close();
    }
}

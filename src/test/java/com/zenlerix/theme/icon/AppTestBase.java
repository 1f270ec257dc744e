/*
 * Base for the app's Robolectric tests, giving them the running App plus helpers that drive the
 * main looper, grant storage permissions, search view trees and tap dialog buttons. Work that
 * worker threads post to the main thread runs only when waitFor or idle drives the looper, so
 * tests call one of them before checking results. createTheme builds a theme folder the same way
 * the app does, so tests start from the real template assets.
 */
package com.zenlerix.theme.icon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenlerix.theme.icon.entity.ThemeModel;
import com.zenlerix.theme.icon.utils.IconFileUtils;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Helpers shared by the job tests: the app as Robolectric starts it from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Robolectric builds the application from the manifest, so the cast holds only while the
     * manifest names App.
     */
    protected final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Runs the main looper (and its delayed tasks) until the condition holds; worker threads get
     * real time to finish.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall time; once it passes, the assertion fails with "timed
        // out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper clock 100 ms, running delayed posts that fall due, then
            // sleeps 20 ms of real time so worker threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void grantStorage() {
        // Granted on the application, so permission checks from any activity in the test see both
        // as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static String title(Activity activity, int topBarId) {
        // Fails with an exception if the view is not a QMUITopBarLayout or the title is null.
        return ((QMUITopBarLayout) activity.findViewById(topBarId)).getTopBar().getTitle().toString();
    }

    /**
     * root and every view under it, in tree order.
     */
    protected static List<View> views(View root) {
        // The list doubles as a breadth-first queue: children are appended while i walks it, so
        // the loop ends when no new views are added.
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) all.get(i);
                for (int k = 0; k < group.getChildCount(); k++) {
                    all.add(group.getChildAt(k));
                }
            }
        }
        return all;
    }

    protected static View findText(View root, String text) {
        // Matches the whole text exactly and returns the first match in that order, or null when
        // none matches.
        return views(root).stream().filter(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).findFirst().orElse(null);
    }

    protected static <T extends View> T findType(View root, Class<T> type) {
        // The first view that is a T, root included, in the same order; null when none.
        return views(root).stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /**
     * Taps the button or item labelled text in the dialog shown last.
     */
    protected static void clickInDialog(String text) {
        View button = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no " + text + " in the dialog", button != null);
        // A label is often a TextView inside a clickable row, so the walk climbs parents until one
        // accepts clicks.
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        button.performClick();
        // Click handlers often post their work, so the looper is run before the test checks the
        // outcome.
        idle();
    }

    /**
     * A theme as HomeFragment creates it from the template.
     */
    protected ThemeModel createTheme(String name) {
        // The return code is ignored, so an existing folder of that name is reused as it is.
        IconFileUtils.createTheme(app, name);
        return ThemeModel.getModel(app.getThemeCacheDir().getAbsolutePath(), name);
    }
}

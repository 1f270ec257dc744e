/*
 * Butter Knife view binding for LauncherActivity: the constructor finds splash_container in the
 * source view and stores it in mSplashContainer. unbind clears it once, and a second call throws
 * IllegalStateException.
 */
package com.zenlerix.theme.icon.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlerix.theme.icon.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        this.target = target;
        // The lookup throws if the view is missing or is not a FrameLayout.
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LauncherActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSplashContainer = null;
    }
}

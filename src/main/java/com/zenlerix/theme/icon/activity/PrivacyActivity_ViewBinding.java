/*
 * Butter Knife view binding for PrivacyActivity. The constructor looks up webView and topbar in
 * the source view and assigns the matching fields. unbind clears both fields once, and a second
 * call throws IllegalStateException.
 */
package com.zenlerix.theme.icon.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlerix.theme.icon.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has a different type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, so a repeated unbind hits the null check above.
        this.target = null;
        target.webView = null;
        target.topBar = null;
    }
}

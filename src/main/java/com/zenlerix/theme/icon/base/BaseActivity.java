/*
 * Base for the app's activities. onCreate registers with the default EventBus, lays the window
 * behind the status bar on API 23 and above, sets the subclass layout, binds ButterKnife views,
 * then calls onPreInit and initViews in that order. Ad-close events reach their overridable hooks
 * only when the matching pending flag was set; the handler clears the flag first, so one close
 * gives one callback. The tip dialog kept in loadingDialog is cancelled in onDestroy, where the
 * bus registration is also removed.
 */
package com.zenlerix.theme.icon.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zenlerix.theme.icon.R;
import com.zenlerix.theme.icon.ad.AdCloseEvent;
import com.zenlerix.theme.icon.ad.AdDialogCloseEvent;
import com.zenlerix.theme.icon.ad.AdHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends com.qmuiteam.qmui.arch.QMUIActivity {
    protected Activity activity;
    /**
     * Set by showAd and cleared when an AdDialogCloseEvent arrives.
     */
    protected boolean adDialogPending = false;
    /**
     * Subclasses set this so that the next AdCloseEvent reaches onAdClosed; adClose clears it.
     */
    protected boolean adPending = false;
    protected Context context;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog progressDialog;

    /**
     * Runs on the main thread; an event that arrives while adPending is false is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {

        if (adPending) {
            adPending = false;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {

        if (adDialogPending) {
            adDialogPending = false;
            onAdDialogClosed();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the back animation after finishing, the counterpart of the push animation set in
        // onCreate.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void onAdClosed() {
    }

    protected void onAdDialogClosed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // lay the content out behind the status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // The layout must be set before ButterKnife.bind, which looks up views in it, so onPreInit
        // and initViews can already use the bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onPreInit();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps events from reaching a destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    protected void onPreInit() {
    }

    protected void showAd() {

        // Only the dialog flag is set, so the resulting close event reaches onAdDialogClosed
        // through adDialogClose.
        adDialogPending = true;
        AdHelper adHelper = AdHelper.getInstance();
        // AdHelper is a shared instance, so the current activity is set on it right before each
        // show.
        adHelper.setActivity(activity);
        adHelper.show();
    }

    public void showMessageDialog(String message) {

        // The message dialog is stored as loadingDialog, so dismissDialog and onDestroy close it;
        // one still showing is closed before it is replaced.
        dismissDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        loadingDialog = builder.create();
        loadingDialog.show();
    }
}

/*
 * Shows a bundled HTML document in a WebView chosen by the "type" extra: 0 is the privacy policy,
 * 2 is the purchase notice, and any other value is the user agreement. JavaScript is on so that,
 * after each page finishes loading, the page's setCompany and textModify functions get the company
 * and app names from string resources.
 */
package com.zenlerix.theme.icon.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zenlerix.theme.icon.R;
import com.zenlerix.theme.icon.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;


    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Type values: 0 is privacy, 2 is purchase notice, and anything else, such as 1, is the user
     * agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 0, which opens the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        // Needed for the evaluateJavascript calls below to run page functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                //调用页面中的赋值函数，传入公司名和应用名
                PrivacyActivity.this.webView.evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                PrivacyActivity.this.webView.evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        // Adds a back arrow to the top bar that finishes the activity.
        topBar.addLeftBackImageButton().setOnClickListener(view -> {
            onBackClicked(view);
        });

    }
}

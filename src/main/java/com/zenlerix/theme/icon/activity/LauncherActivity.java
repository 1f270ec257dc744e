/*
 * Launch screen that fetches the remote switch and channel config, then shows a splash ad or goes
 * straight to MainActivity. initViews starts fetchConfig. Both a reply and the final failure go
 * through scheduleSplashCheck, which waits one second and then calls startSplashOrMain. That
 * method reads AdConfig.splashEnabled, and loadSplashAd reads AdConfig.reviewChannel, which
 * fetchConfig may set. Each ad outcome (error, timeout, no view, skip, time over) ends in
 * goToMain, which finishes this activity without an exit animation.
 */
package com.zenlerix.theme.icon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zenlerix.theme.icon.R;
import com.zenlerix.theme.icon.ad.AdConfig;
import com.zenlerix.theme.icon.ad.AdSdkManager;
import com.zenlerix.theme.icon.base.BaseActivity;
import com.zenlerix.theme.icon.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import org.litepal.LitePal;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    private TTAdNative adNative;
    /**
     * Starts at 1 and counts failed config requests. With the check in onError, this gives three
     * requests in total before the app moves on.
     */
    private int retryCount = 1;

    private void goToMain() {
        // The launcher finishes after starting MainActivity, so Back from the main screen does not
        // return here.
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    // 获取开关和渠道配置
    private void fetchConfig() {
        // Posts a form with the ad app id as "key". The reply's obj map holds the switch and
        // per-channel values.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());

        // RxLife ties the request to this activity's lifecycle and delivers callbacks on the main
        // thread, so the Handler in scheduleSplashCheck is created on the main looper.
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Trace: the first error raises the count from 1 to 2 and retries, and the
                        // second raises it to 3 and retries. The third error sees 3 > 2 and moves
                        // on without config.
                        if (retryCount > 2) {
                            scheduleSplashCheck();
                        } else {
                            retryCount++;
                            LauncherActivity.this.fetchConfig();
                        }
                    }

                    @Override
                    public void onNext(AdConfigModel response) {
                        if (response.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> map = response.getObj();
                            if (map != null) {
                                // True only when status is "1" and the value under this build's
                                // channel name equals "1.0", ignoring case. For example, status
                                // "1" with channel value "2.0" gives false. If the code is not a
                                // success or obj is null, the flag keeps its current value.
                                AdConfig.reviewChannel = "1".equals(map.get("status")) && "1.0".equalsIgnoreCase(map.get(LauncherActivity.this.getString(R.string.channel)));
                            }
                        }
                        // 监听开关和配置返回完成后，再进入下一步
                        scheduleSplashCheck();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 选择开屏或主页
    private void startSplashOrMain() {
        if (AdConfig.splashEnabled) {
            loadSplashAd(); // 开屏广告开关打开时才加载开屏广告
        } else {
            goToMain(); // 开屏广告开关关闭时直接进入主页
        }
    }

    // 加载开屏广告
    private void loadSplashAd() {
        // The ad native is built with this activity, and the request asks for a 1080x1920 image.
        adNative = AdSdkManager.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId()) // 广告位id
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("LauncherActivity", String.valueOf(message));
                goToMain();
            }

            @Override
            public void onTimeout() {
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("LauncherActivity", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView(); // 获取开屏广告View
                // If there is no view or container, or the activity is already finishing, the ad
                // is not shown and the app goes straight to main.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    if (AdConfig.reviewChannel) {
                        // 禁用开屏广告点击
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                    // Clearing the container first keeps only one ad view in it.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view); // 将广告view添加到容器
                    mSplashContainer.setVisibility(View.VISIBLE);
                } else {
                    goToMain();
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View clickedView, int type) {
                        Log.d("LauncherActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View shownView, int type) {
                        Log.d("LauncherActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("LauncherActivity", "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LauncherActivity", "onAdTimeOver");
                        goToMain();
                    }
                });
                // The download listener is attached only for ads whose interaction type is a
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {

                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }

    // 延迟1秒后进入开屏或主页
    private void scheduleSplashCheck() {
        // The no-argument Handler uses the calling thread's looper. The delay gives a minimum
        // one-second launch screen after the config step ends.
        new Handler().postDelayed(() -> startSplashOrMain(), 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // 通过标志位判断Activity是否已存在，如果是，直接关闭当前Activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        fetchConfig(); // 请求开关和渠道配置
        // This repeats the LitePal initialisation already done in App.onCreate.
        LitePal.initialize(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Because it sits in the finish override, every close, including goToMain, runs without a
        // transition.
        overridePendingTransition(0, 0); // 关闭动画
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so both window calls come
        // before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏开屏
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews(); // 移除开屏容器中的视图
        }
        super.onDestroy();
    }
}

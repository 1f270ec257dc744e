/*
 * Application entry point that sets up the app-wide services and hands out cache and storage
 * folders. onCreate stores the instance for the static getInstance accessor and then initialises
 * the ad SDK, swipe-back manager, module initializer, LitePal, Umeng analytics and the database in
 * that order. Each folder getter builds a path, creates the folder when it does not exist, and
 * returns it as a String or File.
 */
package com.zenlerix.theme.icon;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.zenlerix.theme.icon.ad.AdSdkManager;
import com.zenlerix.theme.icon.init.ModuleInitializer;
import com.zenlerix.theme.icon.util.db.DatabaseInitializer;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Stays null until onCreate runs, so getInstance returns null before the Application is
     * created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    private void initUmengAnalytics() {
        // Umeng is given the channel from the string resource, so analytics is split by build
        // channel.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.channel), 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Creates "image" under the internal cache folder. It returns the absolute path whether or not
     * the folder was created.
     */
    public String getImageCacheDir() {
        File file = new File(getCacheDir().getAbsolutePath() + "/image");
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so the base context is set before MultiDex installs
        // the extra dex files.
        MultiDex.install(this);
    }

    public File getThemeCacheDir() {
        File file = new File(getCacheDir().getAbsolutePath() + "/theme");
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.mkdirs();
        }
        return file;
    }

    public File getHuaweiThemesDir() {
        // Built on the shared external storage root rather than app storage, so the result depends
        // on external storage access.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes");
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.mkdirs();
        }
        return file;
    }

    public String getExternalImageDir() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/image";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.mkdirs();
        }
        return dir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer runs, so getInstance returns this app from this point
        // on.
        instance = this;
        AdSdkManager.init(this);
        QMUISwipeBackActivityManager.init(this);
        ModuleInitializer.init(this);
        LitePal.initialize(this);
        initUmengAnalytics();
        DatabaseInitializer.getInstance().init(this);
    }
}

/*
 * Each call starts its own thread and blocks there on Glide's download future, so the main thread
 * never waits; the result goes back through a Handler on the main looper.
 */
package com.zenlerix.theme.icon.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.zenlerix.theme.icon.App
import java.io.File

/**
 * Fetches a picture with Glide (web or file:///android_asset urls) on a worker thread, saves it
 * under App.getExternalImageDir() by the url's file name, and answers on the main thread.
 */
object ImageDownloader {
    fun download(context: Context, url: String, callback: DownloadCallback) {
        // The application context keeps Glide's request from being tied to the calling activity's
        // lifecycle.
        val appContext = context.applicationContext
        val handler = Handler(Looper.getMainLooper())
        Thread {
            try {
                val cached = Glide.with(appContext).downloadOnly().load(url).submit().get()
                // The name is everything after the last '/', so two urls ending in the same name
                // overwrite one file.
                val dest = File(App.getInstance().externalImageDir, url.substringAfterLast('/'))
                cached.copyTo(dest, overwrite = true)
                handler.post { callback.onSuccess(dest.absolutePath) }
            } catch (e: Exception) {
                handler.post { callback.onFailure() }
            }
        }.start()
    }
}

package com.zenlerix.theme.icon.util

/**
 * Answer of ImageDownloader.download, always delivered on the main thread; onSuccess gets the
 * saved file's absolute path.
 */
interface DownloadCallback {
    fun onSuccess(destAddr: String)

    fun onFailure()
}

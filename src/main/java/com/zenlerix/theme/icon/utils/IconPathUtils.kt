/*
 * Turns bitmaps into files and resources into bitmaps, for code that passes pictures around by
 * path.
 */
package com.zenlerix.theme.icon.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenlerix.theme.icon.App
import java.io.File
import java.io.FileOutputStream

object IconPathUtils {
    fun loadResource(context: Context, resId: Int): Bitmap = BitmapFactory.decodeResource(context.resources, resId)

    /**
     * Writes the bitmap as a PNG under the app's image cache and returns its path.
     */
    fun saveToPath(context: Context, bitmap: Bitmap): String {
        // The file is named by the current time in milliseconds; the cast needs the application
        // object to be App.
        val file = File((context.applicationContext as App).imageCacheDir, "${System.currentTimeMillis()}.png")
        // PNG is lossless, so the quality 100 has no effect; use closes the stream even when
        // compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}

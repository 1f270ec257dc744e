/*
 * Blurs a bitmap with two one-dimensional box passes, first along rows and then along the columns
 * of the row result. Together they average each pixel over a square of side 2·radius+1, cut short
 * where it meets an edge. The result is always a new ARGB_8888 bitmap of the source's size.
 */
package com.zenlerix.theme.icon.utils

import android.content.Context
import android.graphics.Bitmap

/**
 * A box blur in plain code, so it runs wherever Bitmap pixels can be read.
 */
object BlurUtils {
    fun blur(context: Context, source: Bitmap, radius: Int): Bitmap {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        // Hardware bitmaps can't have their pixels read, so such a source is first copied to
        // ARGB_8888.
        val readable = if (source.config == Bitmap.Config.HARDWARE) source.copy(Bitmap.Config.ARGB_8888, false) else source
        readable.getPixels(pixels, 0, width, 0, 0, width, height)
        val blurred = pass(pass(pixels, width, height, radius, true), width, height, radius, false)
        return Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Averages each channel over radius pixels on either side, along rows or along columns.
     */
    private fun pass(src: IntArray, width: Int, height: Int, radius: Int, rows: Boolean): IntArray {
        val out = IntArray(src.size)
        val lines = if (rows) height else width
        val length = if (rows) width else height
        for (line in 0 until lines) {
            for (i in 0 until length) {
                val sums = IntArray(4)
                // The window is clipped to the line, so edge pixels average fewer samples: with
                // radius 2 and length 10, i = 0 uses pixels 0 to 2 and divides by 3.
                val from = maxOf(0, i - radius)
                val to = minOf(length - 1, i + radius)
                for (k in from..to) {
                    val p = src[if (rows) line * width + k else k * width + line]
                    // Each 32-bit pixel is split into its four 8-bit channels, c = 0 being the
                    // lowest byte, and each is summed on its own so channels never spill into each
                    // other.
                    for (c in 0 until 4) sums[c] += (p ushr (c * 8)) and 0xff
                }
                var pixel = 0
                // Integer division rounds each channel's average down before it is shifted back
                // into its byte.
                for (c in 0 until 4) pixel = pixel or ((sums[c] / (to - from + 1)) shl (c * 8))
                out[if (rows) line * width + i else i * width + line] = pixel
            }
        }
        return out
    }
}

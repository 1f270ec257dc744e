/*
 * File helpers that take plain paths and report success as a Boolean.
 */
package com.zenlerix.theme.icon.utils

import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.IOException

object ImageFileUtils {
    fun deleteFile(path: String): Boolean = File(path).delete()

    /**
     * deleteRecursively may already have removed part of the tree when it returns false.
     */
    fun deleteDirectory(path: String): Boolean = File(path).deleteRecursively()

    /**
     * Creates dst's folder as needed; false when the copy fails.
     */
    fun copyFile(src: String, dst: String): Boolean = try {
        // copyTo throws NoSuchFileException, an IOException, for a missing src, so that case also
        // returns false.
        File(src).copyTo(File(dst), overwrite = true)
        true
    } catch (e: IOException) {
        false
    }

    /**
     * The source is deleted only after the copy succeeded; a failed delete returns false with the
     * copy already in place.
     */
    fun moveFile(src: String, dst: String): Boolean = copyFile(src, dst) && File(src).delete()

    /**
     * The cropped file when the picture was cropped, else the picture itself.
     */
    fun getMediaPath(media: LocalMedia): String = if (media.isCut) media.cutPath else media.realPath ?: media.path
}

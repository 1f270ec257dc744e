/*
 * Closes the dialog saying the image could not be compressed; nothing else follows.
 */
package com.zenlerix.theme.icon.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object WallpaperErrorDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}

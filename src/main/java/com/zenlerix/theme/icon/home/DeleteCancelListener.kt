/*
 * Closes the delete confirmation dialog without deleting, so the theme and the list stay
 * unchanged.
 */
package com.zenlerix.theme.icon.home

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object DeleteCancelListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}

/*
 * Closes the new-theme name dialog without creating a theme or reading the entered text.
 */
package com.zenlerix.theme.icon.home

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object NewThemeCancelListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}

/*
 * Stateless dialog action that only dismisses its own dialog, so one shared instance can serve any
 * dialog.
 */
package com.zenlerix.theme.icon.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, which: Int) {
        dialog.dismiss()
    }
}

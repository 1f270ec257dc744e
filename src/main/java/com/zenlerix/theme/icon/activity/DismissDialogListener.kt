package com.zenlerix.theme.icon.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/**
 * Stateless singleton, so one instance serves every dialog that should just close.
 */
internal object DismissDialogListener : c.b {
    override fun a(dialog: b, which: Int) {
        dialog.dismiss()
    }
}

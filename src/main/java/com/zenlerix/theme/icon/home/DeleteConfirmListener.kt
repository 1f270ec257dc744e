/*
 * Handles the delete item of the long-press menu: it closes the menu, then asks HomeFragment to
 * confirm deleting the theme at the stored position.
 */
package com.zenlerix.theme.icon.home

import android.content.DialogInterface
import com.zenlerix.theme.icon.entity.ThemeModel

class DeleteConfirmListener(
    private val fragment: HomeFragment,
    private val data: ArrayList<ThemeModel>,
    private val position: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.deleteThemeFrom(data[position])
    }
}

/*
 * On a long press of a theme row, opens a one-item delete menu. Choosing that item passes the
 * fragment, the list and the row position on to DeleteConfirmListener.
 */
package com.zenlerix.theme.icon.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlerix.theme.icon.entity.ThemeModel
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class ThemeLongClickListener(
    private val fragment: HomeFragment,
    private val data: ArrayList<ThemeModel>
) : OnItemLongClickListener {
    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        val builder = QMUIDialog.MenuDialogBuilder(fragment.context)
        builder.addItem("删除", DeleteConfirmListener(fragment, data, position))
        builder.show()
        // Returning true marks the long press as handled.
        return true
    }
}

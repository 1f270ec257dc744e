/*
 * Runs on the UI thread after an icon entry in the theme archive has been replaced: it reloads
 * that icon by name from themePath and hands the updated model to the adapter at childPosition.
 */
package com.zenlerix.theme.icon.activity

import com.zenlerix.theme.icon.adapter.IconAdapter
import com.zenlerix.theme.icon.entity.IconModel
import com.zenlerix.theme.icon.utils.IconFileUtils

internal class IconApplyRunnable(private val iconModel: IconModel, private val themePath: String, private
val iconAdapter: IconAdapter, private val childPosition: Int) : Runnable {
    override fun run() {
        iconModel.icon = IconFileUtils.loadIcon(themePath, iconModel.name)
        iconAdapter.setData(childPosition, iconModel)
    }

}

/*
 * Shows a static about screen: the top bar gets a fixed title and a back button routed through
 * onBackPressed, and the version text view is set to a hard-coded string.
 */
package com.zenlerix.theme.icon.activity

import android.widget.TextView
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class AboutUsActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("关于我们")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener {
                onBackPressed()
            }
        findViewById<TextView>(R.id.tvVersion)
            .text = "V1.0"
    }

}

/*
 * Shows the theme guidance screen, titled 应用成功 (applied) or 帮助 (help), with a back button that
 * closes it.
 */
package com.zenlerix.theme.icon.activity

import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class ThemeGuidanceActivity : BaseActivity() {
    override fun initViews() {
        // isApply defaults to false, so only callers that pass true, such as the apply screen, get
        // the success title.
        if (intent.getBooleanExtra("isApply",false)){
            findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("应用成功")
        }else{
            findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("帮助")
        }
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_guidance
    }
}

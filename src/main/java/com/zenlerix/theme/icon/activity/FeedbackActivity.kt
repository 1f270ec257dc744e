/*
 * Shows a feedback screen whose back button and submit button both just close it.
 */
package com.zenlerix.theme.icon.activity

import android.widget.Button
import android.widget.Toast
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("给点意见")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }
        // Submit reads none of the form's fields; it only shows a thank-you toast, then finishes.
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            Toast.makeText(this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show()
            finish()
        }
    }

}

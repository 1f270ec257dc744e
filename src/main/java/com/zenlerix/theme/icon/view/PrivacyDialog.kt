/*
 * Shows a dialog whose message links to the privacy policy and the user agreement, each link
 * opening PrivacyActivity with its own type. Agreeing stores a flag in the "privacy" preferences,
 * so later calls return at once. Declining finishes the activity and stores nothing, so the dialog
 * appears again at the next start.
 */
package com.zenlerix.theme.icon.view

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenlerix.theme.icon.activity.PrivacyActivity

/**
 * The privacy notice of the first start, until the user agrees; declining closes the activity.
 */
object PrivacyDialog {
    private const val KEY_AGREED = "privacy_agreed"

    fun showPrivacy(activity: Activity) {
        val prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE)
        // The default false means a fresh install always sees the dialog.
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return
        }
        val text = SpannableStringBuilder("欢迎使用！请您阅读并同意")
        link(text, activity, "《隐私政策》", 0)
        text.append("和")
        link(text, activity, "《用户协议》", 1)
        text.append("后开始使用。")
        val message = TextView(activity)
        message.setPadding(48, 32, 48, 0)
        message.text = text
        // Without LinkMovementMethod the ClickableSpans in the message would not receive taps.
        message.movementMethod = LinkMovementMethod.getInstance()
        // Not cancellable, so back or a tap outside can't dismiss it, and only the two buttons
        // close it.
        AlertDialog.Builder(activity)
            .setTitle("隐私政策")
            .setView(message)
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> prefs.edit().putBoolean(KEY_AGREED, true).apply() }
            .setNegativeButton("不同意") { _, _ -> activity.finish() }
            .show()
    }

    private fun link(text: SpannableStringBuilder, activity: Activity, title: String, type: Int) {
        // The span covers just the appended title, from the old length to the new one;
        // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as 和, outside the link.
        val start = text.length
        text.append(title)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // type is the value showPrivacy passed: 0 with the privacy policy link, 1 with the
                // user agreement.
                PrivacyActivity.start(activity, type)
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

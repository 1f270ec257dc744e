/*
 * Lets the user review and edit the metadata of a theme received in the "data" extra, then packs
 * the theme into theme.hwt and copies it out. The theme field is the shared state. loadDescription
 * fills both theme and the form from description.xml under the theme path, and validateInputs
 * writes the form back into theme. applyThemeFile then writes a new description, zips it with the
 * icons folder and copies the result. When no theme arrives, the screen shows only a blocking
 * dialog, and the submit button is wired only when a theme is present.
 */
package com.zenlerix.theme.icon.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.zenlerix.theme.icon.App
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.base.BaseActivity
import com.zenlerix.theme.icon.entity.ThemeModel
import com.zenlerix.theme.icon.utils.IconFileUtils
import com.zenlerix.theme.icon.utils.ImageFileUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipUtil
import org.jetbrains.anko.startActivity
import java.io.File

class ThemeApplyActivity : BaseActivity() {
    private var theme: ThemeModel? = null

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("应用到主题")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        theme = intent.getParcelableExtra("data")
        if (theme == null) {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("作品有误！")
            builder.addAction("确定", QMUIDialogAction.ActionListener { dialog, index ->
                dialog.dismiss()
                finish()
            })
            // The dialog can't be cancelled, so the only way out is the action, which also
            // finishes the activity.
            builder.setCancelable(false)
            builder.show()
        } else {
            loadDescription()
            findViewById<QMUIAlphaImageButton>(R.id.btnSubmit).setOnClickListener({
                if (validateInputs()) {
                    applyThemeFile()
                }
            }
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_apply
    }

    /**
     * Copies each form field into theme and stops at the first empty one with a toast. Fields
     * before that one are already written, so theme can hold partial edits after a false return.
     */
    private fun validateInputs(): Boolean {
        theme?.nameEn = findViewById<EditText>(R.id.et_theme_apply1).text.toString()
        if (TextUtils.isEmpty(theme?.nameEn)) {
            Toast.makeText(this, "请输入主题名称-EN", Toast.LENGTH_LONG).show()
            return false
        }
        theme?.nameCn = findViewById<EditText>(R.id.et_theme_apply2).text.toString()
        if (TextUtils.isEmpty(theme?.nameCn)) {
            Toast.makeText(this, "请输入主题名称-CN", Toast.LENGTH_LONG).show()
            return false
        }
        theme?.author = findViewById<EditText>(R.id.et_theme_apply3).text.toString()
        if (TextUtils.isEmpty(theme?.author)) {
            Toast.makeText(this, "请输入开发者", Toast.LENGTH_LONG).show()
            return false
        }
        theme?.designer = findViewById<EditText>(R.id.et_theme_apply4).text.toString()
        if (TextUtils.isEmpty(theme?.designer)) {
            Toast.makeText(this, "请输入设计师", Toast.LENGTH_LONG).show()
            return false
        }
        theme?.des = findViewById<EditText>(R.id.et_theme_apply5).text.toString()
        if (TextUtils.isEmpty(theme?.des)) {
            Toast.makeText(this, "请输入主题简介", Toast.LENGTH_LONG).show()
            return false
        }
        // A checked first radio button maps to version 9.0.100; any other state maps to 10.0.100.
        if (findViewById<RadioButton>(R.id.rb_theme_apply1).isChecked()) {
            theme?.version = ("9.0.100")
        } else {
            theme?.version = ("10.0.100")
        }
        return true
    }

    /**
     * Takes the text between each tag pair by index arithmetic. For "<title>Foo</title>", the
     * start is the index of <title> plus its 7 characters and the end is the index of </title>,
     * which gives Foo. Only the first occurrence of each tag is used, and every tag pair must be
     * present for the substring bounds to hold.
     */
    private fun loadDescription() {
        val des = IconFileUtils.readFile(theme!!.path + "/description.xml")
        theme?.nameEn = (des.substring(des.indexOf("<title>") + "<title>".length, des.indexOf("</title>")))

        findViewById<EditText>(R.id.et_theme_apply1).setText(theme?.nameEn)
        theme?.nameCn = (des.substring(des.indexOf("<title-cn>") + "<title-cn>".length, des.indexOf("</title-cn>")))

        findViewById<EditText>(R.id.et_theme_apply2).setText(theme?.nameCn)
        theme?.author = (des.substring(des.indexOf("<author>") + "<author>".length, des.indexOf("</author>")))

        findViewById<EditText>(R.id.et_theme_apply3).setText(theme?.author)
        theme?.designer = (des.substring(des.indexOf("<designer>") + "<designer>".length, des.indexOf("</designer>")))

        findViewById<EditText>(R.id.et_theme_apply4).setText(theme?.designer)
        theme?.des = (des.substring(des.indexOf("<briefinfo>") + "<briefinfo>".length, des.indexOf("</briefinfo>")))

        findViewById<EditText>(R.id.et_theme_apply5).setText(theme?.des)
        theme?.version = (des.substring(des.indexOf("<version>") + "<version>".length, des.indexOf("</version>")))

        // Only an exact 9.0.100 selects the first button; any other version, including 10.0.100,
        // selects the second.
        if (theme?.version == "9.0.100") {
            findViewById<RadioGroup>(R.id.rg).check(R.id.rb_theme_apply1)
        } else {
            findViewById<RadioGroup>(R.id.rg).check(R.id.rb_theme_apply2)
        }
    }

    private fun applyThemeFile() {
        // A null file means the description couldn't be created, and the method ends at the
        // failure toast below.
        val file = IconFileUtils.createDescriptionFile(theme)
        if (file != null) {
            // 打包zip
            val src =
                arrayOfNulls<FileSource>(2)
            src[0] =
                FileSource(
                    "description.xml",
                    file
                )
            // The zip holds description.xml at its root and the theme's icons directory under the
            // name icons.
            src[1] = FileSource("icons", File(theme!!.path + "/icons"))
            ZipUtil.pack(
                src,
                File(theme!!.path + "/theme.hwt")
            )
            // Copies theme.hwt into huaweiThemesDir under nameEn; for example, nameEn Ocean gives
            // Ocean.hwt. The boolean result picks the success or failure branch.
            if (ImageFileUtils.copyFile(
                    theme!!.path + "/theme.hwt",
                    App.getInstance().huaweiThemesDir
                        .absolutePath + "/" + theme!!.nameEn + ".hwt"
                )
            ) {
                // Opens the guidance screen with isApply set to true so it shows the success
                // title.
                startActivity<ThemeGuidanceActivity>("isApply" to true)
                Toast.makeText(this, "应用成功！", Toast.LENGTH_LONG).show()
                finish()
            } else {
                Toast.makeText(this, "应用失败，请稍后再试！", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, "应用失败！", Toast.LENGTH_LONG).show()
        }
    }
}

/*
 * Shows a swipeable list of wallpapers and lets the user either download the selected image or
 * fold it into one of their saved themes. The URL of the page in view is kept in imageUrl, which
 * is set at start and updated by the adapter's page callback. Setting a wallpaper runs in this
 * order: download, compression on a worker thread, rewriting the theme's theme.hwt archive, then
 * either opening ThemeApplyActivity or moving the archive into the Huawei themes folder. A message
 * dialog opened when the download starts stays up until the chosen path finishes.
 */
package com.zenlerix.theme.icon.activity

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.zenlerix.theme.icon.App
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.adapter.WallpaperPagerAdapter
import com.zenlerix.theme.icon.base.BaseActivity
import com.zenlerix.theme.icon.entity.ThemeModel
import com.zenlerix.theme.icon.entity.WallpaperModel2
import com.zenlerix.theme.icon.util.DownloadCallback
import com.zenlerix.theme.icon.util.ImageDownloader
import com.zenlerix.theme.icon.utils.ImageFileUtils
import com.nanchen.compresshelper.CompressHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import androidx.recyclerview.widget.RecyclerView
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipUtil
import org.jetbrains.anko.startActivity
import java.io.File

class WallpaperActivity : BaseActivity() {

    /**
     * Read by downloadWallpaper, so it must be assigned before either toolbar button can be used;
     * initViews does this.
     */
    private lateinit var imageUrl: String

    override fun getLayoutId(): Int {
        return R.layout.activity_wallpaper
    }

    override fun initViews() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // Position and name come from the launching Intent, and the position defaults to 0, the
        // first wallpaper.
        val currentPosition = intent.getIntExtra("currentPosition", 0)
        val currentName = intent.getStringExtra("currentName")
        val adapter =
            WallpaperPagerAdapter(this, object : WallpaperPagerAdapter.PageSelectListener {
                override fun onItemSelected(position: Int, dto: WallpaperModel2.DataDTO) {
                    imageUrl = dto.url
                }
            })
        findViewById<RecyclerView>(R.id.rv_wallpaper).adapter = adapter
        val model =
            WallpaperModel2.getWallpaper(this, currentName)
        adapter.setData(model.data)
        findViewById<RecyclerView>(R.id.rv_wallpaper).scrollToPosition(currentPosition)
        // Reading the item here fills imageUrl at once, so a tap on set or download before any
        // page callback does not hit an unassigned lateinit.
        val dto = adapter.getItem(currentPosition)
        imageUrl = dto.url
        findViewById<View>(R.id.iv_set_wallpaper).setOnClickListener { showThemePicker() }
        // false and null take the plain download path in downloadWallpaper, which only shows a
        // toast and packs nothing.
        findViewById<View>(R.id.iv_download).setOnClickListener { downloadWallpaper(false, null) }
    }

    private fun showThemePicker() {
        val content = ThemeModel.loadModels()
        // With no saved themes there is nothing to pack into, so a one-button notice takes the
        // place of the picker.
        if (content.isEmpty()) {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("您还没有作品可以设置壁纸哦~")
            builder.addAction("确定", WallpaperEmptyDialogListener)
            builder.show()
        } else {
            val builder = QMUIDialog.MenuDialogBuilder(this)
            builder.setTitle("选择作品")
            // The tapped index which is used as an index into content, so the names must come back
            // in the same order as content.
            builder.addItems(ThemeModel.getModelsName(content))
            { dialog, which ->
                dialog.dismiss()
                downloadWallpaper(true, content[which])
            }
            builder.show()
        }
    }

    private fun downloadWallpaper(needPack: Boolean, model: ThemeModel?) {
        // Opened here; every branch below, including the ones on the worker threads started later,
        // closes it with dismissDialog.
        showMessageDialog("")
        ImageDownloader.download(this, imageUrl, object : DownloadCallback {
            override fun onSuccess(destAddr: String) {
                // A pack request and a theme are both needed; otherwise the file is only kept as a
                // download.
                if (needPack && null != model) {
                    compressAndApplyWallpaper(destAddr, model)
                } else {
                    dismissDialog()
                    Toast.makeText(activity, "下载成功！", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure() {
                dismissDialog()
            }
        })
    }

    private fun compressAndApplyWallpaper(imagePath: String, model: ThemeModel) {
        // Compression and the archive write run off the UI thread, and all dialog and toast work
        // is posted back with runOnUiThread.
        Thread(Runnable {
            // Settings: at most 2160 wide and 2160 high, JPEG quality 80, named by the current
            // time in milliseconds, and written to imageCacheDir.
            val compressed = CompressHelper.Builder(this)
                .setMaxWidth(2160f).setMaxHeight(2160f)
                .setQuality(80)
                .setFileName(System.currentTimeMillis().toString())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(App.getInstance().imageCacheDir)
                .build()
                .compressToFile(File(imagePath))
            // The downloaded original is removed whether or not compression worked, and only the
            // compressed copy is used after this.
            ImageFileUtils.deleteFile(imagePath)
            // A null result or a missing file both count as failure, and the user is told the
            // image cannot be used as a wallpaper.
            if (null != compressed && compressed.exists()) {
                packThemeWithWallpaper(compressed, model)
            } else {
                runOnUiThread {
                    dismissDialog()
                    val builder = QMUIDialog.MessageDialogBuilder(this)
                    builder.setMessage("图片太大，压缩失败，不可设置为壁纸！")
                    builder.addAction("确定", WallpaperErrorDialogListener)
                    builder.show()
                }
            }
        }).start()
    }

    private fun packThemeWithWallpaper(file: File, model: ThemeModel) {
        // Still on the worker thread. Example: model.path "/a/blue" gives the archive
        // "/a/blue/theme.hwt".
        val src = model.path + "/theme.hwt"
        // The same JPEG is written under three entry names, as the home wallpaper and both lock
        // screen wallpapers. Entries with those names are replaced and missing ones are added.
        ZipUtil.addOrReplaceEntries(
            File(src), arrayOf(
                FileSource(
                    "wallpaper/home_wallpaper_0.jpg",
                    file
                ),
                FileSource(
                    "wallpaper/unlock_wallpaper_0.jpg",
                    file
                ),
                FileSource(
                    "wallpaper/unlock_wallpaper_1.jpg",
                    file
                )
            )
        )
        // Deleted only after the archive is written, because the FileSource entries read from this
        // file.
        ImageFileUtils.deleteFile(file.absolutePath)
        // With no nameEn the user goes to ThemeApplyActivity. Otherwise the packed file is moved
        // into huaweiThemesDir.
        runOnUiThread {
            if (TextUtils.isEmpty(model.nameEn)) {
                dismissDialog()
                startActivity<ThemeApplyActivity>("data" to model)
            } else {
                applyHuaweiTheme(model)
            }
        }
    }

    private fun applyHuaweiTheme(model: ThemeModel) {
        // The move runs on a second worker thread so the UI thread stays free, and the result
        // comes back through runOnUiThread.
        Thread(Runnable {
            // Example: nameEn "blue" targets <huaweiThemesDir>/blue.hwt. The toast depends only on
            // the result of moveFile.
            val isMoved = ImageFileUtils.moveFile(
                model.path + "/theme.hwt",
                App.getInstance().huaweiThemesDir.absolutePath + "/" + model.nameEn + ".hwt"
            )
            runOnUiThread {
                dismissDialog()
                if (isMoved) {
                    Toast.makeText(activity, "设置成功！", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "设置失败，请稍后再试！", Toast.LENGTH_SHORT).show()
                }
            }
        }).start()
    }
}

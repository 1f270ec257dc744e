/*
 * Shows the icons of one theme in five grids and lets the user replace any icon. A ThemeModel
 * arrives in the launch intent, its icon groups are loaded on a worker thread, and each group gets
 * its own adapter. Tapping an icon opens IconsPickerActivity. The returned image path is
 * compressed on a worker thread and written into the theme's icons archive under the icon's file
 * name. The icon is then reloaded from the archive on the UI thread. The theme field, set once in
 * initViews, is read by every later step.
 */
package com.zenlerix.theme.icon.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlerix.theme.icon.App
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.adapter.IconAdapter
import com.zenlerix.theme.icon.base.BaseActivity
import com.zenlerix.theme.icon.entity.IconModel
import com.zenlerix.theme.icon.entity.ThemeModel
import com.zenlerix.theme.icon.utils.IconFileUtils
import com.zenlerix.theme.icon.utils.ImageFileUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.nanchen.compresshelper.CompressHelper
import org.jetbrains.anko.startActivity
import java.io.File
import java.util.ArrayList

class IconsActivity : BaseActivity(), OnItemClickListener {
    override fun getLayoutId(): Int = R.layout.activity_icons
    /**
     * Stays null when the launch intent has no "data" extra; in that case only the error dialog is
     * shown and no grid is set up, so later code that runs from grid taps can unwrap it with !!.
     */
    private var theme: ThemeModel? = null

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }

        // The key "data" must match what the caller puts in the intent, and the same key is used
        // to pass the theme on to ThemeApplyActivity.
        theme = intent.getParcelableExtra("data")
        if (theme != null) {
            findViewById<QMUITopBarLayout>(R.id.topbar).setTitle(theme!!.name)
            findViewById<QMUITopBarLayout>(R.id.topbar).addRightImageButton(R.mipmap.ic_icons_apply, R.id.top_bar_right_image)
                .setOnClickListener {
                    startActivity<ThemeApplyActivity>("data" to theme)
                }

            // Loading reads the archive, so it runs off the main thread; the grids, the dialog and
            // the container visibility are only touched again inside runOnUiThread.
            showMessageDialog("正在加载图标...")
            Thread {
                val dataList = IconFileUtils.loadIconGroups(this, theme!!.path + "/icons")
                runOnUiThread {
                    setupIconRecyclers(dataList)
                    dismissDialog()
                    // The icon container is revealed only after all five adapters are attached, so
                    // the user never sees empty grids.
                    findViewById<LinearLayout>(R.id.ll_icons).visibility = View.VISIBLE
                }
            }.start()

        } else {
            findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("作品设计")
            val mDialog = com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this)
            mDialog.setMessage("打开作品有误！")
            mDialog.addAction("确定", object : com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
                override fun onClick(dialog: com.qmuiteam.qmui.widget.dialog.QMUIDialog, which: Int) {
                    dialog.dismiss()
                    finish()
                }
            })
            // Not cancelable, so the only way out is the button, which also finishes the activity
            // and leaves no screen without a theme.
            mDialog.setCancelable(false)
            mDialog.show()
        }
    }

    /**
     * Expects at least five groups from IconFileUtils.loadIconGroups; indexes 0 to 4 map to
     * recycler_icons1 to recycler_icons5, and fewer groups throw IndexOutOfBoundsException. Every
     * grid has four columns and reports taps to this activity.
     */
    private fun setupIconRecyclers(dataList: ArrayList<ArrayList<IconModel>>) {
        val icon1 = IconAdapter(dataList[0])
        icon1.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_icons1).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_icons1).adapter = icon1

        val icon2 = IconAdapter(dataList[1])
        icon2.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_icons2).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_icons2).adapter = icon2

        val icon3 = IconAdapter(dataList[2])
        icon3.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_icons3).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_icons3).adapter = icon3

        val icon4 = IconAdapter(dataList[3])
        icon4.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_icons4).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_icons4).adapter = icon4

        val icon5 = IconAdapter(dataList[4])
        icon5.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_icons5).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_icons5).adapter = icon5
    }

    /**
     * One handler serves all five adapters; the adapter argument tells which grid was tapped, and
     * it is carried through to the save step so the correct grid is refreshed.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(this, IconsPickerActivity::class.java)
        val iconModel: IconModel = adapter.data[position] as IconModel
        // Only these two exact file names turn the picker into mask mode, where it offers a fixed
        // set of mask images instead of the tabbed icon sets.
        if (iconModel.name.equals("icon_shortcut_mask.png") || iconModel.name.equals("icon_mask.png")) {
            intent.putExtra("isMask", true)
        }
        // Registered on the activity's result registry under the key "iconPicker" and launched at
        // once; the callback captures this tap's adapter and position, and only RESULT_OK with a
        // non-empty "iconPath" extra leads to any change.
        activityResultRegistry.register("iconPicker", ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 处理结果
                result.data?.let {
                    val cropIconPath = it.getStringExtra("iconPath")
                    if (!cropIconPath.isNullOrEmpty()) {
                        compressIconInBackground(adapter as IconAdapter, position, cropIconPath)
                    }
                }
            }
        }.launch(intent)
    }

    /**
     * The crop file is deleted whether or not compression succeeds. A null or missing output is
     * reported in a dialog on the UI thread, and nothing in the theme changes.
     */
    private fun compressIconInBackground(adapter: IconAdapter, position: Int, cropIconPath: String) {
        Thread {
            // Output is scaled to fit within 192 by 192, saved as PNG in the app's image cache
            // dir, and named after the current time in milliseconds, so repeated picks do not
            // overwrite each other.
            val compressHelper = CompressHelper.Builder(this@IconsActivity).run {
                setMaxWidth(192f)
                setMaxHeight(192f)
                setQuality(80)
                setFileName(System.currentTimeMillis().toString())
                setCompressFormat(Bitmap.CompressFormat.PNG)
                setDestinationDirectoryPath(App.getInstance().getImageCacheDir())
                build()
            }
            val compressedIcon = compressHelper.compressToFile(File(cropIconPath))

            ImageFileUtils.deleteFile(cropIconPath)

            if (compressedIcon != null && compressedIcon.exists()) {
                saveIconToTheme(adapter, position, compressedIcon)
            } else {
                runOnUiThread {
                    val alertDialog = com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this@IconsActivity)
                    alertDialog.setMessage("图片太大，压缩失败，不可设置为图标！")
                    alertDialog.addAction("确定", DismissDialogListener)
                    alertDialog.show()
                }
            }
        }.start()
    }

    /**
     * Called on the compression worker thread, so the archive write happens off the main thread;
     * only the final refresh is posted to the UI thread.
     */
    private fun saveIconToTheme(adapter: IconAdapter, position: Int, iconFile: File) {
        // The icons path is treated as a zip archive, not a folder: the entry named after the
        // icon, for example icon_mask.png, is added, or replaced if it exists, with the compressed
        // file.
        val themePath = theme!!.path + "/icons"
        val iconModel: IconModel = adapter.data[position]
        org.zeroturnaround.zip.ZipUtil.addOrReplaceEntries(File(themePath), arrayOf(org.zeroturnaround.zip.FileSource(iconModel.name, iconFile)))
        // The compressed temp file is removed once its bytes are in the archive; IconApplyRunnable
        // then reads the icon back from the archive, not from this file.
        ImageFileUtils.deleteFile(iconFile.absolutePath)
        runOnUiThread(IconApplyRunnable(iconModel, themePath, adapter, position))
    }
}

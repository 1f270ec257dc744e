/*
 * Lets the user pick a replacement icon and returns its file path to the caller. It returns
 * RESULT_OK with the path in the "iconPath" extra. In mask mode, set by the "isMask" extra, it
 * shows one grid of eight bundled mask images. Otherwise it shows six tabbed fragments. In both
 * modes the top-bar gallery button asks for storage permission and then opens a single-image
 * picker with cropping. A bundled image is first saved to a file, so the caller always receives a
 * file path.
 */
package com.zenlerix.theme.icon.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.adapter.FragmentTabAdapter
import com.zenlerix.theme.icon.adapter.IconPickerAdapter
import com.zenlerix.theme.icon.base.BaseActivity
import com.zenlerix.theme.icon.base.BaseFragment
import com.zenlerix.theme.icon.home.IconsPickerFragment
import com.zenlerix.theme.icon.utils.IconPathUtils
import com.zenlerix.theme.icon.utils.ImageFileUtils
import com.zenlerix.theme.icon.utils.PictureConfigs
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.util.ArrayList

class IconsPickerActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_icons_picker

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("选择图标")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }
        // The gallery button is added in both modes, so even a mask can be replaced by a cropped
        // photo from storage.
        findViewById<QMUITopBarLayout>(R.id.topbar).addRightImageButton(R.mipmap.ic_icons_gallery, R.id.top_bar_right_image).setOnClickListener {
            checkStoragePermission()
        }

        // Mask mode hides the tab container and shows the flat grid; without the extra the grid
        // stays as the layout defines it and the tabs are used.
        if (intent.getBooleanExtra("isMask", false)) {
            findViewById<LinearLayout>(R.id.ll_icons_picker).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_icons_picker).visibility = View.VISIBLE
            val iconAdapter = IconPickerAdapter(getMaskIconIds())
            // The adapter holds drawable resource ids, so the tapped item is an Int id and not a
            // file path yet.
            iconAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
                val pickedIconIntRes: Int = iconAdapter.data[position]
                returnPickedIcon(pickedIconIntRes)
            })
            findViewById<RecyclerView>(R.id.recycler_icons_picker).layoutManager = GridLayoutManager(this, 4)
            findViewById<RecyclerView>(R.id.recycler_icons_picker).adapter = iconAdapter

        } else {
            // Fragments and titles are two parallel lists of six, matched by index, so adding a
            // category means adding to both lists in the same place.
            val fragments = arrayListOf<BaseFragment>(IconsPickerFragment(1),
                    IconsPickerFragment(2),
                    IconsPickerFragment(3),
                    IconsPickerFragment(4),
                    IconsPickerFragment(5),
                    IconsPickerFragment(6))
            val titles = arrayListOf("常用", "明星", "游戏", "动漫", "车标", " 拼图")
            findViewById<ViewPager>(R.id.vp_icons_picker)
                    .adapter = FragmentTabAdapter(supportFragmentManager, fragments, titles)
            findViewById<TabLayout>(R.id.tab_icons_picker).setupWithViewPager(findViewById<ViewPager>(R.id.vp_icons_picker))
        }
    }

    private fun getMaskIconIds(): ArrayList<Int> {
        return arrayListOf(R.mipmap.ic_icons7_01,
                R.mipmap.ic_icons7_02,
                R.mipmap.ic_icons7_03,
                R.mipmap.ic_icons7_04,
                R.mipmap.ic_icons7_05,
                R.mipmap.ic_icons7_06,
                R.mipmap.ic_icons7_07,
                R.mipmap.ic_icons7_08)
    }

    /**
     * Any failure leads to a toast: a denial, or a grant that covers only part of the storage
     * group (all is false). The gallery opens only when every requested permission is granted.
     */
    private fun checkStoragePermission() {
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(object : OnPermission {
            override fun noPermission(permissions: MutableList<String>?, never: Boolean) {
                Toast.makeText(this@IconsPickerActivity, "无法访问本地存储！", Toast.LENGTH_SHORT).show()
            }

            override fun hasPermission(permissions: MutableList<String>?, all: Boolean) {
                if (all) {
                    launchGalleryPicker()
                } else {
                    Toast.makeText(this@IconsPickerActivity, "无法访问本地存储！", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun launchGalleryPicker() {
        // Single selection, cropping on, camera off and no crop grid; the cropped result is what
        // ImageFileUtils.getMediaPath is expected to resolve.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).selectionMode(PictureConfig.SINGLE).imageEngine(PictureConfigs.create())
                .isEnableCrop(true)
                .isCamera(false)
                .showCropGrid(false)
                .hideBottomControls(true)
                .forResult(object : OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia> {
                    override fun onResult(result: MutableList<com.luck.picture.lib.entity.LocalMedia>) {
                        // Single mode yields one item, so only index 0 is read; its path is handed
                        // back without copying.
                        val localIconPath = ImageFileUtils.getMediaPath(result[0])
                        val intent = Intent()
                        intent.putExtra("iconPath", localIconPath)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    // Cancelling the gallery leaves this activity open, so the user can still pick
                    // a built-in icon.
                    override fun onCancel() {
                    }

                })
    }

    fun returnPickedIcon(iconIntRes: Int) {
        // The resource is decoded and written to a file first, so both the bundled and the gallery
        // route hand back the same kind of result: a path that IconsActivity compresses and then
        // deletes.
        val pickedIconPath = IconPathUtils.saveToPath(this, IconPathUtils.loadResource(this, iconIntRes))
        val intent = Intent()
        intent.putExtra("iconPath", pickedIconPath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

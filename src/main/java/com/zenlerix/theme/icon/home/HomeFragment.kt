/*
 * Lists the user's saved themes and handles creating, opening and deleting them. Each entry point
 * first asks for the storage permission group. Once that is fully granted, the list is built one
 * time, and the create dialog opens if the request came from the add button or the empty view. New
 * themes are added to the adapter and opened in IconsActivity. Deletions go through a long-press
 * menu, a confirmation dialog and a directory delete, and updateEmptyView keeps the placeholder in
 * step with the adapter after each change.
 */
package com.zenlerix.theme.icon.home

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zenlerix.theme.icon.App
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.activity.IconsActivity
import com.zenlerix.theme.icon.activity.ThemeGuidanceActivity
import com.zenlerix.theme.icon.adapter.ThemeAdapter
import com.zenlerix.theme.icon.base.BaseFragment
import com.zenlerix.theme.icon.entity.ThemeModel
import com.zenlerix.theme.icon.utils.IconFileUtils
import com.zenlerix.theme.icon.utils.ImageFileUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment() {

    /**
     * Null until storage permission is granted and refreshList runs; while it is null,
     * updateEmptyView shows the placeholder.
     */
    private var adapter: ThemeAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun loadData() {
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("首页")
        // The help button opens the guidance screen and needs no permission.
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftImageButton(R.mipmap.ic_helper, R.id.top_bar_right_image).setOnClickListener {
            requireActivity().startActivity<ThemeGuidanceActivity>()
        }
        // The add button and the empty placeholder both request permission with needCreate true,
        // so both end in the create dialog.
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).addRightImageButton(R.mipmap.ic_home_add, R.id.top_bar_right_image)
            .setOnClickListener { requestStoragePermission(true) }
        requireView().findViewById<View>(R.id.ll_empty).setOnClickListener { requestStoragePermission(true) }
        // This first request only loads the list and opens no dialog.
        requestStoragePermission(false)
    }

    private fun showCreateDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle("新建作品")
        builder.setPlaceholder("请输入作品名称")
        builder.addAction("取消", NewThemeCancelListener)
        builder.addAction("确定") { dialog, _ ->
            val text = builder.editText.text.toString()
            // An empty name shows a toast and leaves the dialog open, because dismiss is only
            // called on the else branch.
            if (text.isEmpty()) {
                Toast.makeText(context, "请输入作品名称！", Toast.LENGTH_LONG).show()
            } else {
                dialog.dismiss()
                val createCode = IconFileUtils.createTheme(context, text)
                // 1 means a theme with that name already exists and 2 means it was created. Any
                // other value, such as 0, is reported as a failure.
                when (createCode) {
                    1 -> Toast.makeText(context, "作品已存在！", Toast.LENGTH_LONG).show()
                    2 -> {
                        // Builds the model from the themeCacheDir path and the entered name,
                        // shows it in the list, then opens it for editing.
                        val model = ThemeModel.getModel(
                            App.getInstance().themeCacheDir.absolutePath,
                            text
                        )
                        adapter?.addData(model)
                        updateEmptyView()
                        requireActivity().startActivity<IconsActivity>("data" to model)
                    }
                    else -> Toast.makeText(context, "创建失败", Toast.LENGTH_LONG).show()
                }
            }
        }
        builder.show()
    }

    private fun refreshList() {
        val dataList =
            ThemeModel.loadModels()
        // dataList is shared by the adapter, the click handler and ThemeLongClickListener, so a
        // row position indexes the same list in all three.
        adapter = ThemeAdapter(dataList)
        adapter?.setOnItemClickListener { _, _, position ->
            requireActivity().startActivity<IconsActivity>("data" to dataList[position])
        }
        adapter?.setOnItemLongClickListener(
            ThemeLongClickListener(
                this,
                dataList
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_home).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_home).adapter = adapter
        updateEmptyView()
    }

    private fun requestStoragePermission(needCreate: Boolean) {
        XXPermissions.with(activity).permission(Permission.Group.STORAGE)
            .request(object : OnPermission {
                override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                    Toast.makeText(context, "无法访问本地存储！", Toast.LENGTH_SHORT).show()
                }

                override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
                    if (all) {
                        // The list is built only the first time. Later grants from the add button
                        // reuse the adapter and go straight to the dialog.
                        if (adapter == null) {
                            refreshList()
                        }
                        if (needCreate) {
                            showCreateDialog()
                        }
                    } else {
                        Toast.makeText(context, "无法访问本地存储！", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    private fun updateEmptyView() {
        // Example: after the last theme is removed, itemCount is 0, so the placeholder becomes
        // visible again.
        if (adapter != null && adapter!!.itemCount > 0) {
            requireView().findViewById<View>(R.id.ll_empty).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.ll_empty).visibility = View.VISIBLE
        }
    }

    /**
     * Reached from DeleteConfirmListener after the menu item is chosen, and it asks the user once
     * more before touching any files.
     */
    internal fun deleteThemeFrom(model: ThemeModel) {
        val builder = QMUIDialog.MessageDialogBuilder(context)
        builder.setMessage("确定删除此作品？")
        builder.addAction("取消", DeleteCancelListener)
        builder.addAction("确定") { dialog, _ ->
            dialog.dismiss()
            // Removes the theme's whole folder. The row is dropped only if the delete reports
            // success, so a failed delete leaves the list as it was.
            val deleteCode = ImageFileUtils.deleteDirectory(
                model.path
            )
            if (deleteCode) {
                Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show()
                adapter?.remove(model)
                updateEmptyView()
            } else {
                Toast.makeText(context, "删除失败！", Toast.LENGTH_LONG).show()
            }
        }
        builder.show()
    }
}

/*
 * Drives a two-level wallpaper browser: a horizontal row of categories from WallpaperModel1 and a
 * horizontal row of the chosen category's images from WallpaperModel2, with a large preview and a
 * blurred backdrop. currentName and currentPosition hold the selection. The category click,
 * thumbnail click and previous/next buttons each update them and then call loadWallpaper, and a
 * tap on the preview passes both to WallpaperActivity.
 */
package com.zenlerix.theme.icon.home

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.activity.WallpaperActivity
import com.zenlerix.theme.icon.adapter.WallpaperAdapter
import com.zenlerix.theme.icon.adapter.Wallpaper2Adapter
import com.zenlerix.theme.icon.base.BaseFragment
import com.zenlerix.theme.icon.entity.WallpaperModel1
import com.zenlerix.theme.icon.entity.WallpaperModel2
import com.zenlerix.theme.icon.utils.BlurUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class WallpaperFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_wallpaper

    /**
     * Set in loadData before any listener that reads it is installed, so no click can see it
     * uninitialised.
     */
    private lateinit var currentName: String

    /**
     * Index into adapter2's current list. It is reset to 0 whenever the category changes, so
     * previous and next start inside the new list.
     */
    private var currentPosition: Int = 0

    /**
     * The url of the last blurred background asked for; an earlier load that ends later is dropped.
     */
    private var blurUrl: String? = null

    override fun loadData() {
        // 添加标题
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("壁纸")

        // The first category is the default, so models1 and that category's image list must both
        // be non-empty, or the indexing here or getItem(0) below throws.
        val models1 = WallpaperModel1.getModels1()
        currentName = models1[0].name
        val wallpaper = WallpaperModel2.getWallpaper(context, currentName)
        val data = wallpaper.data
        val adapter2 = Wallpaper2Adapter(data)
        val adapter1 = WallpaperAdapter(models1)
        // The list is swapped before currentPosition is reset and getItem(0) is read, so the
        // preview loads the first image of the new category rather than the old one.
        adapter1.setOnItemClickListener { _, _, position ->
            // 获取当前选择的名字
            currentName = adapter1.getItem(position).name
            // 加载当前名字对应的壁纸
            adapter2.setList(WallpaperModel2.getWallpaper(context, currentName).data)
            // 恢复position的位置为 0
            currentPosition = 0
            // 加载最开始的一张图片
            loadWallpaper(adapter2.getItem(currentPosition))
            // 滚动到 position位置的图片
            requireView().findViewById<RecyclerView>(R.id.recycler_wallpaper2)
                .scrollToPosition(currentPosition)
        }
        adapter2.setOnItemClickListener { _, _, position ->
            currentPosition = position
            loadWallpaper(adapter2.getItem(position))
        }
        // Change animations are turned off for the category row, so change notifications rebind
        // items in place without a crossfade. The cast throws if the animator is not a
        // SimpleItemAnimator.
        requireView().findViewById<RecyclerView>(R.id.recycler_wallpaper1).apply {
            layoutManager = LinearLayoutManager(this@WallpaperFragment.context,
                RecyclerView.HORIZONTAL,
                false)
            ((itemAnimator) as SimpleItemAnimator).setSupportsChangeAnimations(false)
            this.adapter = adapter1
        }
        val recyclerWallpaper2 = requireView().findViewById<RecyclerView>(R.id.recycler_wallpaper2)
        recyclerWallpaper2.apply {
            layoutManager = LinearLayoutManager(this@WallpaperFragment.context,
                RecyclerView.HORIZONTAL,
                false)
            this.adapter = adapter2
            // 设置缓存大小
            setItemViewCacheSize(10)
        }
        loadWallpaper(adapter2.getItem(0))
        // 添加上一张监听
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_prev).setOnClickListener {
            // There is no wrap-around: at index 0 the button does nothing.
            if (currentPosition > 0) {
                currentPosition -= 1
                loadWallpaper(adapter2.getItem(currentPosition))
                recyclerWallpaper2.scrollToPosition(currentPosition)
            }
        }
        // 添加下一张监听
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_next).setOnClickListener {
            // With 20 images the last index is 19, so pressing next at 19 does nothing.
            if (currentPosition < adapter2.itemCount - 1) {
                currentPosition += 1
                loadWallpaper(adapter2.getItem(currentPosition))
                recyclerWallpaper2.scrollToPosition(currentPosition)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_wallpaper).setOnClickListener {
            requireActivity().startActivity<WallpaperActivity>(
                "currentPosition" to currentPosition,
                "currentName" to currentName)
        }
    }

    /**
     * 加载图片模糊背景
     */
    private fun loadWallpaper(dto: WallpaperModel2.DataDTO) {
        // 加载大图
        Glide.with(context).load(dto.url)
            .placeholder(R.mipmap.ic_default)
            .into(requireView().findViewById<ImageView>(R.id.iv_wallpaper))
        // 加载模糊背景
        blurUrl = dto.url
        // The blur source is decoded at 180 by 180 and passed to BlurUtils.blur with 12. Loads for
        // quickly changed selections can finish out of order, so blurUrl is set before this
        // request starts to let the callback check whether it is still the newest.
        val bitmapRequestBuilder = Glide.with(context).asBitmap()
        bitmapRequestBuilder.load(dto.url)
        bitmapRequestBuilder
            .into(object : SimpleTarget<Bitmap>(180, 180) {
                override fun onResourceReady(resource: Bitmap,
                                             transition: Transition<in Bitmap>?) {
                    // Suppose the user moves from image A to B before A's bitmap arrives. blurUrl
                    // then holds B's url, so A's result is dropped and only B's sets the
                    // background.
                    if (dto.url != blurUrl) return
                    val drawable = BitmapDrawable(resources,
                        BlurUtils.blur(context, resource, 12))
                    requireView().findViewById<FrameLayout>(R.id.fl_wallpaper).background =
                        drawable
                }
            })
    }
}

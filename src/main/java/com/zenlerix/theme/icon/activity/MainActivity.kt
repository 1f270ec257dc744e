/*
 * Sets up the app's main screen: a bottom bar of three tabs (home, wallpaper, mine) drives a pager
 * holding three fragments, alongside a privacy prompt and ad loading. initViews runs its steps in
 * order: permission request, fade transition, tabs, pager, privacy dialog, then ad setup. Tabs are
 * added by hand in initTabs and fragments in initPager, and setupWithViewPager links them by
 * index. Tab i selects fragment i, so both lists must stay in the same order. The ad manager is
 * released in onDestroy.
 */
package com.zenlerix.theme.icon.activity

import android.graphics.Color
import android.graphics.Typeface
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.ad.AdManager
import com.zenlerix.theme.icon.ad.AdSdkManager
import com.zenlerix.theme.icon.adapter.FragmentTabAdapter
import com.zenlerix.theme.icon.base.BaseActivity
import com.zenlerix.theme.icon.base.BaseFragment
import com.zenlerix.theme.icon.home.HomeFragment
import com.zenlerix.theme.icon.home.MineFragment
import com.zenlerix.theme.icon.home.WallpaperFragment
import com.zenlerix.theme.icon.view.PrivacyDialog
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class MainActivity : BaseActivity() {
    override fun initViews() {
        //请求权限
        AdSdkManager.get().requestPermissionIfNecessary(context)
        // Replaces the default transition into this screen with the fade_in and fade_out
        // animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        initTabs()
        initPager()
        PrivacyDialog.showPrivacy(this)
        val adManager = AdManager.getInstance()
        adManager.setActivity(this)
        adManager.loadAd()
        val containerAdManager = AdManager.getInstance()
        containerAdManager.setActivity(this)
        containerAdManager.showAdIn(findViewById<FrameLayout>(R.id.flSplashAdContainer))
        showAd()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Every tab is built from the one shared builder. Each call overwrites the drawables, text and
     * colors before build, while the typeface, text size and icon options set in initTabs carry
     * over to all tabs.
     */
    private fun createTab(
        builder: QMUITabBuilder,
        resNormal: Int,
        resSelect: Int,
        title: String
    ): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, resNormal)) // 设置默认状态的 Drawable
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, resSelect)) // 设置选中状态的 Drawable
        builder.setText(title)
        // The first color is for unselected text, the second for selected text.
        builder.setColor(Color.parseColor("#828282"), Color.parseColor("#9E22FF"))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        return builder.build(this)
    }

    private fun initTabs() {
        // Swiping is turned off, so pages change only through the tabs.
        findViewById<QMUIViewPager>(R.id.pager).setSwipeable(false)
        val tabBuilder = findViewById<QMUITabSegment>(R.id.tabContent).tabBuilder()
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD)
        tabBuilder.setSelectedIconScale(1f)
        // Normal and selected text share the same 13dp size, and the icon scale above is 1, so a
        // selected tab doesn't grow.
        tabBuilder.setTextSize(QMUIDisplayHelper.dp2px(this, 13), QMUIDisplayHelper.dp2px(this, 13))
        tabBuilder.setDynamicChangeIconColor(false)
        findViewById<QMUIBasicTabSegment>(R.id.tabContent).addTab(
            createTab(
                tabBuilder,
                R.mipmap.ic_main1,
                R.mipmap.ic_main1_select,
                "首页"
            )
        )
        findViewById<QMUITabSegment>(R.id.tabContent).addTab(
            createTab(
                tabBuilder,
                R.mipmap.ic_main2,
                R.mipmap.ic_main2_select,
                "壁纸"
            )
        )
        findViewById<QMUITabSegment>(R.id.tabContent).addTab(
            createTab(
                tabBuilder,
                R.mipmap.ic_main3,
                R.mipmap.ic_main3_select,
                "我的"
            )
        )
        // Refreshes the segment after the three addTab calls so the new tabs are drawn.
        findViewById<QMUITabSegment>(R.id.tabContent).notifyDataChanged()
    }

    private fun initPager() {
        val fragmentList = ArrayList<BaseFragment>()
        fragmentList.add(HomeFragment())
        fragmentList.add(WallpaperFragment())
        fragmentList.add(MineFragment())
        val fragmentTabAdapter = FragmentTabAdapter(supportFragmentManager, fragmentList)
        val pager = findViewById<QMUIViewPager>(R.id.pager)
        pager.setAdapter(fragmentTabAdapter)
        // With three pages, a limit of 3 keeps every fragment alive instead of recreating the ones
        // away from the current page.
        pager.setOffscreenPageLimit(fragmentList.size)
        findViewById<QMUITabSegment>(R.id.tabContent).setupWithViewPager(pager, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance().destroy()
    }
}

/*
 * Sets the top bar title and lists four fixed image rows vertically, each opening another screen
 * when tapped; the order of icons decides which screen a position opens.
 */
package com.zenlerix.theme.icon.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.activity.AboutUsActivity
import com.zenlerix.theme.icon.activity.FeedbackActivity
import com.zenlerix.theme.icon.activity.PrivacyActivity
import com.zenlerix.theme.icon.adapter.MineIconAdapter
import com.zenlerix.theme.icon.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun loadData() {
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar)
            .setTitle("我的")
        val icons = arrayListOf(
            R.mipmap.ic_mine_feedback,
            R.mipmap.ic_mine_privacy_policy,
            R.mipmap.ic_mine_about_us,
            R.mipmap.ic_mine_user_agreement
        )
        val adapter = MineIconAdapter(icons)
        // Branches follow the order of icons: 0 opens feedback, 2 opens about-us, and 1 and 3 both
        // call PrivacyActivity.start with 0 and 1 as its second argument. Reordering the list
        // means reordering these cases, and any other position does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> requireActivity().startActivity<FeedbackActivity>()
                1 -> PrivacyActivity.start(context, 0)
                2 -> requireActivity().startActivity<AboutUsActivity>()
                3 -> PrivacyActivity.start(context, 1)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_mine).apply {
            layoutManager = LinearLayoutManager(this@MineFragment.context)
            this.adapter = adapter
        }
    }
}

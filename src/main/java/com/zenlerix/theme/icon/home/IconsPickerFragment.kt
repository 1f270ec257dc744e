/*
 * Turns a group number into a list of icon resource ids, shows them in a RecyclerView grid, and
 * reports a tap to the host activity. loadData reads the number and picks the matching list and a
 * column count. It then builds an IconPickerAdapter around that list and attaches the adapter and
 * a GridLayoutManager to the view inflated from getLayoutId. The click callback reads the same
 * list instance the adapter was given, so a position always maps to the id shown there. loadData
 * calls requireView, so it must run only once the view exists.
 */
package com.zenlerix.theme.icon.home

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlerix.theme.icon.R
import com.zenlerix.theme.icon.activity.IconsPickerActivity
import com.zenlerix.theme.icon.adapter.IconPickerAdapter
import com.zenlerix.theme.icon.base.BaseFragment

/**
 * Shows one of six fixed icon groups in a grid and passes the chosen mipmap resource id, not its
 * index, back to the IconsPickerActivity it is attached to. The group is kept in the arguments, so
 * a fragment the system recreates shows the same one.
 */
class IconsPickerFragment() : BaseFragment() {

    /**
     * Used when the fragment is created in code. The group is written only to the arguments, so
     * the no-argument primary constructor, which the system uses on recreation, gets it back from
     * the restored bundle.
     */
    constructor(groupIndex: Int) : this() {
        arguments = bundleOf("groupIndex" to groupIndex)
    }

    /**
     * Read on every access rather than cached. requireArguments throws if the fragment has no
     * arguments, for example when built with the empty constructor. A bundle without the key
     * yields 0, which loadData treats as group 1.
     */
    private val groupIndex get() = requireArguments().getInt("groupIndex")

    /**
     * Holds 59 ids, the largest group. Each call builds a new list, so the adapter and the click
     * callback in loadData share one only because the result is stored once in icons.
     */
    private fun getIconsGroup1() = arrayListOf(
        R.mipmap.ic_icons1_01,
        R.mipmap.ic_icons1_02,
        R.mipmap.ic_icons1_03,
        R.mipmap.ic_icons1_04,
        R.mipmap.ic_icons1_05,
        R.mipmap.ic_icons1_06,
        R.mipmap.ic_icons1_07,
        R.mipmap.ic_icons1_08,
        R.mipmap.ic_icons1_09,
        R.mipmap.ic_icons1_10,
        R.mipmap.ic_icons1_11,
        R.mipmap.ic_icons1_12,
        R.mipmap.ic_icons1_13,
        R.mipmap.ic_icons1_14,
        R.mipmap.ic_icons1_15,
        R.mipmap.ic_icons1_16,
        R.mipmap.ic_icons1_17,
        R.mipmap.ic_icons1_18,
        R.mipmap.ic_icons1_19,
        R.mipmap.ic_icons1_20,
        R.mipmap.ic_icons1_21,
        R.mipmap.ic_icons1_22,
        R.mipmap.ic_icons1_23,
        R.mipmap.ic_icons1_24,
        R.mipmap.ic_icons1_25,
        R.mipmap.ic_icons1_26,
        R.mipmap.ic_icons1_27,
        R.mipmap.ic_icons1_28,
        R.mipmap.ic_icons1_29,
        R.mipmap.ic_icons1_30,
        R.mipmap.ic_icons1_31,
        R.mipmap.ic_icons1_32,
        R.mipmap.ic_icons1_33,
        R.mipmap.ic_icons1_34,
        R.mipmap.ic_icons1_35,
        R.mipmap.ic_icons1_36,
        R.mipmap.ic_icons1_37,
        R.mipmap.ic_icons1_38,
        R.mipmap.ic_icons1_39,
        R.mipmap.ic_icons1_40,
        R.mipmap.ic_icons1_41,
        R.mipmap.ic_icons1_42,
        R.mipmap.ic_icons1_43,
        R.mipmap.ic_icons1_44,
        R.mipmap.ic_icons1_45,
        R.mipmap.ic_icons1_46,
        R.mipmap.ic_icons1_47,
        R.mipmap.ic_icons1_48,
        R.mipmap.ic_icons1_49,
        R.mipmap.ic_icons1_50,
        R.mipmap.ic_icons1_51,
        R.mipmap.ic_icons1_52,
        R.mipmap.ic_icons1_53,
        R.mipmap.ic_icons1_54,
        R.mipmap.ic_icons1_55,
        R.mipmap.ic_icons1_56,
        R.mipmap.ic_icons1_57,
        R.mipmap.ic_icons1_58,
        R.mipmap.ic_icons1_59
    )

    /**
     * Holds 28 ids; groups 3 and 4 below also hold 28 each.
     */
    private fun getIconsGroup2(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_icons2_01,
        R.mipmap.ic_icons2_02,
        R.mipmap.ic_icons2_03,
        R.mipmap.ic_icons2_04,
        R.mipmap.ic_icons2_05,
        R.mipmap.ic_icons2_06,
        R.mipmap.ic_icons2_07,
        R.mipmap.ic_icons2_08,
        R.mipmap.ic_icons2_09,
        R.mipmap.ic_icons2_10,
        R.mipmap.ic_icons2_11,
        R.mipmap.ic_icons2_12,
        R.mipmap.ic_icons2_13,
        R.mipmap.ic_icons2_14,
        R.mipmap.ic_icons2_15,
        R.mipmap.ic_icons2_16,
        R.mipmap.ic_icons2_17,
        R.mipmap.ic_icons2_18,
        R.mipmap.ic_icons2_19,
        R.mipmap.ic_icons2_20,
        R.mipmap.ic_icons2_21,
        R.mipmap.ic_icons2_22,
        R.mipmap.ic_icons2_23,
        R.mipmap.ic_icons2_24,
        R.mipmap.ic_icons2_25,
        R.mipmap.ic_icons2_26,
        R.mipmap.ic_icons2_27,
        R.mipmap.ic_icons2_28
    )

    private fun getIconsGroup3(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_icons3_01,
        R.mipmap.ic_icons3_02,
        R.mipmap.ic_icons3_03,
        R.mipmap.ic_icons3_04,
        R.mipmap.ic_icons3_05,
        R.mipmap.ic_icons3_06,
        R.mipmap.ic_icons3_07,
        R.mipmap.ic_icons3_08,
        R.mipmap.ic_icons3_09,
        R.mipmap.ic_icons3_10,
        R.mipmap.ic_icons3_11,
        R.mipmap.ic_icons3_12,
        R.mipmap.ic_icons3_13,
        R.mipmap.ic_icons3_14,
        R.mipmap.ic_icons3_15,
        R.mipmap.ic_icons3_16,
        R.mipmap.ic_icons3_17,
        R.mipmap.ic_icons3_18,
        R.mipmap.ic_icons3_19,
        R.mipmap.ic_icons3_20,
        R.mipmap.ic_icons3_21,
        R.mipmap.ic_icons3_22,
        R.mipmap.ic_icons3_23,
        R.mipmap.ic_icons3_24,
        R.mipmap.ic_icons3_25,
        R.mipmap.ic_icons3_26,
        R.mipmap.ic_icons3_27,
        R.mipmap.ic_icons3_28
    )

    private fun getIconsGroup4(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_icons4_01,
        R.mipmap.ic_icons4_02,
        R.mipmap.ic_icons4_03,
        R.mipmap.ic_icons4_04,
        R.mipmap.ic_icons4_05,
        R.mipmap.ic_icons4_06,
        R.mipmap.ic_icons4_07,
        R.mipmap.ic_icons4_08,
        R.mipmap.ic_icons4_09,
        R.mipmap.ic_icons4_10,
        R.mipmap.ic_icons4_11,
        R.mipmap.ic_icons4_12,
        R.mipmap.ic_icons4_13,
        R.mipmap.ic_icons4_14,
        R.mipmap.ic_icons4_15,
        R.mipmap.ic_icons4_16,
        R.mipmap.ic_icons4_17,
        R.mipmap.ic_icons4_18,
        R.mipmap.ic_icons4_19,
        R.mipmap.ic_icons4_20,
        R.mipmap.ic_icons4_21,
        R.mipmap.ic_icons4_22,
        R.mipmap.ic_icons4_23,
        R.mipmap.ic_icons4_24,
        R.mipmap.ic_icons4_25,
        R.mipmap.ic_icons4_26,
        R.mipmap.ic_icons4_27,
        R.mipmap.ic_icons4_28
    )

    /**
     * Holds 20 ids, shown four per row in five rows.
     */
    private fun getIconsGroup5(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_icons5_01,
        R.mipmap.ic_icons5_02,
        R.mipmap.ic_icons5_03,
        R.mipmap.ic_icons5_04,
        R.mipmap.ic_icons5_05,
        R.mipmap.ic_icons5_06,
        R.mipmap.ic_icons5_07,
        R.mipmap.ic_icons5_08,
        R.mipmap.ic_icons5_09,
        R.mipmap.ic_icons5_10,
        R.mipmap.ic_icons5_11,
        R.mipmap.ic_icons5_12,
        R.mipmap.ic_icons5_13,
        R.mipmap.ic_icons5_14,
        R.mipmap.ic_icons5_15,
        R.mipmap.ic_icons5_16,
        R.mipmap.ic_icons5_17,
        R.mipmap.ic_icons5_18,
        R.mipmap.ic_icons5_19,
        R.mipmap.ic_icons5_20
    )

    /**
     * Holds 12 ids and is the only group laid out three per row, giving four rows.
     */
    private fun getIconsGroup6(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_icons6_01,
        R.mipmap.ic_icons6_02,
        R.mipmap.ic_icons6_03,
        R.mipmap.ic_icons6_04,
        R.mipmap.ic_icons6_05,
        R.mipmap.ic_icons6_06,
        R.mipmap.ic_icons6_07,
        R.mipmap.ic_icons6_08,
        R.mipmap.ic_icons6_09,
        R.mipmap.ic_icons6_10,
        R.mipmap.ic_icons6_11,
        R.mipmap.ic_icons6_12
    )

    /**
     * The layout must contain a RecyclerView with id recycler_icons_picker, which loadData looks
     * up.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_icons_picker
    }

    /**
     * Builds a new list, adapter and layout manager each time it runs, so a second call replaces
     * the grid's adapter rather than adding to it.
     */
    override fun loadData() {
        // Any number outside 2 to 6, including 0, 1 or 7, falls through to group 1. A bad argument
        // therefore shows the 59-icon grid instead of failing.
        val icons = when (groupIndex) {
            2 -> getIconsGroup2()
            3 -> getIconsGroup3()
            4 -> getIconsGroup4()
            5 -> getIconsGroup5()
            6 -> getIconsGroup6()
            else -> getIconsGroup1()
        }
        // 第6组每行3个，其余每行4个
        val spanCount = if (groupIndex == 6) 3 else 4

        val adapter = IconPickerAdapter(icons)
        // The position is an index into icons. The host must be an IconsPickerActivity, because
        // any other activity makes this cast throw when an icon is tapped.
        adapter.setOnItemClickListener { _, _, position ->
            (requireActivity() as IconsPickerActivity).returnPickedIcon(icons[position])
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_icons_picker).apply {
            // The column count chosen above shapes the grid; for example, group 2's 28 icons at 4
            // per row fill 7 rows.
            layoutManager = GridLayoutManager(this@IconsPickerFragment.context, spanCount)
            this.adapter = adapter
        }
    }
}

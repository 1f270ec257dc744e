/*
 * Supplies a fixed list of BaseFragment pages to a FragmentPagerAdapter, with optional tab titles.
 * The two-argument constructor passes null titles, and a null fragment list is replaced by an
 * empty one, so getCount returns 0 instead of failing.
 */
package com.zenlerix.theme.icon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlerix.theme.icon.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private final List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when their count matches the fragment count; with 3 fragments and 2
        // titles, every page falls back to the superclass title.
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

}

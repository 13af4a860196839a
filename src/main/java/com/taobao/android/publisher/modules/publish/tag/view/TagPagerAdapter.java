/*
 * Supplies a ViewPager with tag list fragments and their tab titles, which addPage stores in two
 * lists read by index.
 */
package com.taobao.android.publisher.modules.publish.tag.view;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagPagerAdapter extends FragmentPagerAdapter {
    private List<TagListFragment> fragments = new ArrayList<TagListFragment>();
    private List<String> titles = new ArrayList<String>();

    public TagPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addPage(TagListFragment fragment, String title) {
        // Each list is deduplicated on its own, so a title already present is not added again even
        // when its fragment is new.
        if (!fragments.contains(fragment)) fragments.add(fragment);
        if (!titles.contains(title)) titles.add(title);
    }

    @Override
    public Fragment getItem(int i) {
        // Out-of-range indices return null instead of throwing.
        if (i < 0 || i >= fragments.size()) return null;
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions give an empty title; the page count comes from the fragment list
        // alone.
        if (position < 0 || position >= titles.size()) return "";
        return titles.get(position);
    }
}

/*
 * Supplies a ViewPager with a list of fragments and matching tab titles through
 * FragmentStatePagerAdapter. setData replaces both lists and calls notifyDataSetChanged, after
 * which getItemPosition tells the pager which existing fragments keep their slot. When the static
 * $ipChange field is set, each method except setData passes its call and arguments to ipc$dispatch
 * and returns that result instead of running its own logic.
 */
package com.taobao.homeai.myhome.widgets;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    public static transient volatile IpChange $ipChange;


    public List<T> fragments;
    public List<String> titles;

    public FragmentTabPagerAdapter(FragmentManager fm, List<T> data, List<String> titles) {
        super(fm);

        // A null list becomes an empty one so size checks work, while titles is kept as given and
        // may be null.
        this.fragments = data == null ? new ArrayList<>() : data;
        this.titles = titles;
    }

    /** Shows these pages with these titles instead. */
    public void setData(List<T> data, List<String> titles) {
        this.fragments = data == null ? new ArrayList<>() : data;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (T) change.ipc$dispatch("getItem.(I)Landroid/support/v4/app/Fragment;",
                    new Object[]{this, new Integer(position)});
        }

        // With no fragments this returns null instead of indexing; otherwise position must be a
        // valid index into the list.
        return isEmpty() ? null : fragments.get(position);
    }


    @Override
    public int getCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        return isEmpty() ? 0 : fragments.size();
    }

    public boolean isEmpty() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }

        return fragments == null || fragments.size() == 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (CharSequence) change.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;",
                    new Object[]{this, new Integer(position)});
        }

        // A null titles list or a null or empty entry gives "", so every tab gets a non-null
        // title.
        if (titles != null && !TextUtils.isEmpty(titles.get(position))) {
            return titles.get(position);
        }
        return "";
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        IpChange change = $ipChange;
        if (change == null) {
            // Matches by identity, so a fragment still in the list keeps its index (found at 2
            // returns 2), and one no longer present gets POSITION_NONE so the pager drops its
            // page.
            for (int i = 0; i < fragments.size(); i++)
                if (object == fragments.get(i))
                    return i;
            return POSITION_NONE;
        }
        return ((Number) change.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I",
                new Object[]{this, object})).intValue();
    }

}

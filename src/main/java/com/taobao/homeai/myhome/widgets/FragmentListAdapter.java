/*
 * Pager adapter over a caller-supplied list of fragments, with optional tab titles. The public
 * fragments and titles lists are held by reference, so callers can change them and then notify the
 * adapter. getCount, getItem and getItemPosition all read the current list. getItemPosition finds
 * a fragment by identity, so the pager keeps fragments still in the list and drops the rest. When
 * the static $ipChange hook is set, it receives every call instead of the method body.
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

public class FragmentListAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
  public static transient volatile IpChange $ipChange;
    public List<T> fragments;
    public List<CharSequence> titles;

    public FragmentListAdapter(FragmentManager fm, List<T> fragments, List<CharSequence> titles) {
        super(fm);
        // A null list is swapped for an empty one, so the count is 0 instead of failing.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public T getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("getItem.(I)Landroid/support/v4/app/Fragment;", new Object[]{this, new Integer(position)});
        }
        // With no fragments there is nothing to return; getCount reports 0 in that state, so the
        // pager should not ask.
        if (isEmpty()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        if (isEmpty()) {
            return 0;
        }
        return fragments.size();
    }

    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return null == fragments || fragments.size() == 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CharSequence) ipChange.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", new Object[]{this, new Integer(position)});
        }
        // A null titles list, or a null or empty entry, gives an empty tab label rather than null.
        if (null != titles && !TextUtils.isEmpty(titles.get(position))) {
            return titles.get(position);
        }
        return "";
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this, object})).intValue();
        }
        // Matches by reference, not equals: a fragment that was removed or replaced in the list
        // yields POSITION_NONE, which tells the pager to destroy it and ask getItem again.
        for (int i = 0; i < fragments.size(); i++) {
            if (object == (fragments.get(i))) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}

/*
 * Pages a caller-built list of fragments through FragmentPagerAdapter: addFragment appends,
 * getItem returns the fragment at an index, and getCount reports the list size. Each method first
 * hands its call to the static $ipChange hook when that hook is set.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class MusicPagerAdapter extends FragmentPagerAdapter {

    public static transient volatile IpChange $ipChange;

    private List<Fragment> fragments = new ArrayList<>();

    public MusicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends at the end. The pager only learns of new pages through getCount, so adding a page
     * after the adapter is shown needs notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
            return;
        }
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int i) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Fragment) change.ipc$dispatch("getItem.(I)Landroid/support/v4/app/Fragment;",
                    new Object[]{this, new Integer(i)});
        }

        // An index outside the list throws IndexOutOfBoundsException from the list.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        return fragments.size();
    }
}

/*
 * Pager adapter that keeps feature fragments and their titles in two parallel lists, filled in tab
 * order by addFragment and read by position in getItem, getCount and getPageTitle.
 * setPendingFirstIndex marks one position; the first getItem call for it sets that fragment's
 * first-in flag and clears the mark, so the flag is applied once.
 */
package com.taobao.taopai.business.edit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class EditPagerAdapter extends FragmentPagerAdapter
{
  /**
   * When non-null, every method except the constructor forwards to ipc$dispatch and returns its
   * result instead of running its body.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Index i in fragments and fragmentTitles describes the same page; addFragment appends to both
   * or to neither, which keeps them aligned.
   */
  private final ArrayList<TPEditFeatureBaseFragment> fragments = new ArrayList();
  private final ArrayList<String> fragmentTitles = new ArrayList();
  /**
   * -1 means no page is waiting for the first-in flag.
   */
  private int pendingFirstIndex = -1;

  public EditPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  public void addFragment(TPEditFeatureBaseFragment fragment, String title) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/edit/TPEditFeatureBaseFragment;Ljava/lang/String;)V", new Object[] { this, fragment, title });
      return;
    }
    if (fragment == null) {
      return;
    }
    this.fragments.add(fragment);
    this.fragmentTitles.add(title);
  }

  @Override
  public Fragment getItem(int position) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Fragment)ipChange.ipc$dispatch("getItem.(I)Landroid/support/v4/app/Fragment;", new Object[] { this, new Integer(position) });
    }
    // Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException.
    TPEditFeatureBaseFragment fragment = this.fragments.get(position);
    // After the reset, a later getItem for the same position returns the fragment without setting
    // the flag again; a pending index past the end never fires.
    if (position == this.pendingFirstIndex)
    {
      fragment.setFirstInFlag(true);
      this.pendingFirstIndex = -1;
    }
    return fragment;
  }

  public void setPendingFirstIndex(int index) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(I)V", new Object[] { this, new Integer(index) });
      return;
    }
    this.pendingFirstIndex = index;
  }

  @Override
  public int getCount() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[] { this })).intValue();
    }
    return this.fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (CharSequence)ipChange.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", new Object[] { this, new Integer(position) });
    }
    return (CharSequence)this.fragmentTitles.get(position);
  }

  // Instant-patch hook for super calls; this class dispatches none.
  public static Object ipc$super(EditPagerAdapter adapter, String name, Object... args) throws InstantReloadException {
    name.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/edit/l"));
  }
}

/*
 * Feeds a fixed list of prebuilt Views to a ViewPager, one View per page. setViews replaces the
 * list and calls notifyDataSetChanged, which records the page count so that the next
 * getItemPosition calls return POSITION_NONE and the pager rebuilds those pages. Each overridden
 * or public method first checks the static $ipChange hook and, when it is set, forwards the call
 * to it instead of running its own body. ipc$super and the private super$ helpers let the hook
 * reach PagerAdapter's own implementations.
 */
package com.taobao.android.cmykit.componentNew;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
  /**
   * Static hook shared by every instance; when non-null, each method passes it a signature string
   * and its arguments and returns its result.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Holds the adapter's own copy of the page views, so later changes to the list passed to
   * setViews do not alter it.
   */
  private List<View>     views               = new ArrayList<View>();
  /**
   * Counts how many getItemPosition calls are still to be answered with POSITION_NONE after the
   * last refresh.
   */
  private int            pendingRefreshCount = 0;

  @Override
  public int getCount() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
    }

    return views.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
    }

    // The View itself serves as the page key, which is why isViewFromObject compares by identity
    // and destroyItem casts the key back to View.
    container.addView(views.get(position));
    return views.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
      return;
    }

    container.removeView((View) object);
  }

  public void setViews(List<View> views) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, views});
      return;
    }

    // A null list is ignored and keeps the current pages, while an empty list clears them all.
    if (views == null) {
      return;
    }
    this.views.clear();
    this.views.addAll(views);
    notifyDataSetChanged();
  }

  @Override
  public void notifyDataSetChanged() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("notifyDataSetChanged.()V", new Object[]{this});
      return;
    }

    // This must be set before super.notifyDataSetChanged, because the pager asks getItemPosition
    // for its pages during that call; with 3 views, the next 3 calls return POSITION_NONE.
    pendingRefreshCount = getCount();
    super.notifyDataSetChanged();
  }

  @Override
  public int getItemPosition(Object object) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this, object})).intValue();
    }

    // The default answer keeps existing pages, so without this countdown the pager would go on
    // showing the old views after setViews.
    if (pendingRefreshCount > 0) {
      pendingRefreshCount--;
      return POSITION_NONE;
    }
    return super.getItemPosition(object);
  }

  public static Object ipc$super(ViewListPagerAdapter adapter, String methodSignature, Object... args) throws InstantReloadException {
    // Looks up the signature by its hash: one value calls PagerAdapter's getItemPosition and boxes
    // the result, the other calls its notifyDataSetChanged and returns null, and any other
    // signature throws InstantReloadException.
    int hashCode = methodSignature.hashCode();
    if (hashCode != -286677780) {
      if (hashCode != 50642664) {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/cmykit/componentNew/w"));
      }
      int itemPosition = adapter.super$getItemPosition(args[0]);
      return new Integer(itemPosition);
    }
    adapter.super$notifyDataSetChanged();
    return null;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (CharSequence) ipChange.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", new Object[]{this, new Integer(position)});
    }

    // No page has a title; every position gets an empty string.
    return "";
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, o})).booleanValue();
    }

    return view == o;
  }

  /**
   * These private bridges are the only way the static ipc$super can invoke the PagerAdapter
   * versions.
   */
  private int super$getItemPosition(Object object) {
    return super.getItemPosition(object);
  }

  private void super$notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }
}

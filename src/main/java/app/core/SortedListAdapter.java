/*
 * Defines SortedCallback, which joins a Comparator with item and content equality checks and
 * change notification, plus the INVALID_POSITION marker of -1. The three-argument onChanged drops
 * its payload and forwards to the abstract two-argument form.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Comparator;

public class SortedListAdapter<T> {
  public static transient volatile IpChange $ipChange;

  public abstract static class SortedCallback<T2>
      implements Comparator<T2>, ListChangeListener
  {
    public static transient volatile IpChange $ipChange;

    @Override
    public abstract int compare(T2 o1, T2 o2);

    public abstract void onChanged(int position, int count);

    public abstract boolean areContentsTheSame(T2 oldItem, T2 newItem);

    public abstract boolean areItemsTheSame(T2 item1, T2 item2);

    @Override
    public void onChanged(int position, int itemCount, Object payload) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch(
            "onChanged.(IILjava/lang/Object;)V",
            new Object[] {this, new Integer(position), new Integer(itemCount), payload});
        return;
      }
      // Subclasses that need the payload must override this method, since the two-argument form
      // never receives it.
      this.onChanged(position, itemCount);
    }
  }

  public static final int INVALID_POSITION = -1;
}

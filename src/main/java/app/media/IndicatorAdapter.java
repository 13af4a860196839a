/*
 * Supplies an indicator with its item count, one ContentStateListener per index, an
 * IndicatorPageListener and a weight for each item. Registered DataSetObservers are held in a
 * DataSetObservable and are told about changes when notifyDataSetChanged runs. Each concrete
 * method first forwards to $ipChange.ipc$dispatch when that static field is set.
 */
package app.media;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class IndicatorAdapter {
  public static transient volatile IpChange $ipChange;
  
  /**
   * Each adapter owns its own observable, and every register, unregister and notify call goes
   * through it.
   */
  private DataSetObservable observable = new DataSetObservable();
  
  public abstract int getCount();
  
  public final void registerDataSetObserver(DataSetObserver observer) {
    IpChange $ipChange = IndicatorAdapter.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("a.(Landroid/database/DataSetObserver;)V", new Object[] { this, observer });
      return;
    } 
    // DataSetObservable throws IllegalArgumentException for a null observer and
    // IllegalStateException for one already registered.
    this.observable.registerObserver(observer);
  }
  
  public final void unregisterDataSetObserver(DataSetObserver observer) {
    IpChange $ipChange = IndicatorAdapter.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("b.(Landroid/database/DataSetObserver;)V", new Object[] { this, observer });
      return;
    } 
    // Throws IllegalArgumentException for null and IllegalStateException if the observer was never
    // registered.
    this.observable.unregisterObserver(observer);
  }
  
  public final void notifyDataSetChanged() {
    IpChange $ipChange = IndicatorAdapter.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("b.()V", new Object[] { this });
      return;
    } 
    // Calls onChanged on each registered observer; invoke it after the count or items change so
    // observers query them again.
    this.observable.notifyChanged();
  }
  
  public abstract ContentStateListener getTitleView(Context context, int index);
  
  public abstract IndicatorPageListener getIndicator(Context context);
  
  public float getTitleWeight(Context context, int index) {
    IpChange $ipChange = IndicatorAdapter.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange)
      return ((Number)$ipChange.ipc$dispatch("b.(Landroid/content/Context;I)F", new Object[] { this, context, new Integer(index) })).floatValue(); 
    // By default every index gets an equal weight of 1; subclasses may override this to vary it.
    return 1.0F;
  }
}

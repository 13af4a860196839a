/*
 * A process-wide switch that decides which fragments get a tracker. FragmentMonitorRegistry asks
 * INSTANCE.shouldTrack, and the answer comes from whatever FragmentPredicate was installed with
 * setDelegate.
 */
package app.core;

import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.IpChange;

public class FragmentFilter implements FragmentPredicate {
    public static transient volatile IpChange $ipChange;

    public final static FragmentFilter INSTANCE = new FragmentFilter();

    private FragmentPredicate delegate = null;

    @Override
    public boolean shouldTrack(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/support/v4/app/Fragment;)Z", new Object[]{this, fragment})).booleanValue();
        } else if (delegate != null) {
            return this.delegate.shouldTrack(fragment);
        } else {
            // With no delegate every fragment is refused, so tracking stays off until setDelegate
            // is called.
            return false;
        }
    }

    public FragmentFilter setDelegate(FragmentPredicate delegate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FragmentFilter) ipChange.ipc$dispatch("a.(Ltb/cvx;)Ltb/cvr;", new Object[]{this, delegate});
        }
        // Passing null turns tracking off again, and returning this lets the call be chained.
        this.delegate = delegate;
        return this;
    }
}

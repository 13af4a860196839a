/*
 * Shared fragment predicate that forwards each decision to a configurable next predicate and
 * rejects every fragment until one is set.
 */
package app.media;

import android.support.v4.app.Fragment;

import app.core.FragmentPredicate;

public class FragmentFilterChain implements FragmentPredicate {

    private FragmentPredicate next = null;

    public static final FragmentFilterChain INSTANCE = new FragmentFilterChain();

    @Override
    public boolean shouldTrack(Fragment object) {
        if (next != null) {
            return next.shouldTrack(object);
        }
        return false;
    }

    /**
     * Returns this so setup calls can be chained; passing null brings back rejection of all
     * fragments.
     */
    public FragmentFilterChain setNext(FragmentPredicate next) {
        this.next = next;
        return this;
    }

}

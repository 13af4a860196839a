package app.media;

import android.support.v4.app.Fragment;

public class FragmentFilterChain implements FragmentFilter {

    private FragmentFilter next = null;

    public static final FragmentFilterChain INSTANCE = new FragmentFilterChain();

    @Override
    public boolean accept(Fragment object) {
        // Without a next filter every fragment is rejected.
        if (next != null) {
            return next.accept(object);
        }
        return false;
    }

    /**
     * Replaces the previous next filter; returns this.
     */
    public FragmentFilterChain setNext(FragmentFilter next) {
        this.next = next;
        return this;
    }

}

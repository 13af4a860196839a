package app.core;

import android.support.v4.app.Fragment;

/**
 * Decides whether a fragment gets a page tracker when it comes to the front (`FragmentFilter`
 * hands the question to the one set as its delegate).
 */
public interface FragmentPredicate {
    boolean shouldTrack(Fragment fragment);
}

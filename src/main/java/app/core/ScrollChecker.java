/*
 * Tells whether a given view can still scroll up or down.
 */
package app.core;

import android.view.View;

public interface ScrollChecker {
    boolean canScrollUp(View view);
    boolean canScrollDown(View view);
}

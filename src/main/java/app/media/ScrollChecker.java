package app.media;

import android.view.View;

/**
 * Installed through RefreshKernel.setScrollChecker; reports for a given view whether it can still
 * scroll up or down.
 */
public interface ScrollChecker {
    boolean canScrollUp(View view);

    boolean canScrollDown(View view);
}

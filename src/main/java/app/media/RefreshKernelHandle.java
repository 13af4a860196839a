/*
 * Handle given to components, whose setters and request methods return a RefreshKernelHandle so
 * calls can be chained.
 */
package app.media;

import android.support.annotation.NonNull;

public interface RefreshKernelHandle {
    @NonNull
    RefreshLayout getRefreshLayout();
    RefreshKernelHandle setHeight(int height);
    int getSpinner();
    RefreshKernelHandle setOffset(int offset);
    RefreshKernelHandle requestAnimator();
    RefreshKernelHandle requestRemeasure();
    RefreshKernelHandle requestDrawer();
}

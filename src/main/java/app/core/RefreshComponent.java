/*
 * Common contract of header and footer parts: it supplies a non-null view and a spinner style,
 * accepts primary colors, and receives initialization, horizontal drag, animator start and finish
 * calls, with onFinish returning an int.
 */
package app.core;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshComponent extends RefreshCallbacks {
    @NonNull
    View getView();
    SpinnerStyle getSpinnerStyle();
    void setPrimaryColors(@ColorInt int ... colors);
    void onInitialized(RefreshContent content, int height, int extendHeight);
    boolean isSupportHorizontalDrag();
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
    void onStartAnimator(RefreshLayout layout,int height, int extendHeight);
    int onFinish(RefreshLayout layout, boolean success);
}

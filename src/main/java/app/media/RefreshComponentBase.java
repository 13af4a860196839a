/*
 * Contract shared by pull components: each exposes its View and spinner style, receives a
 * RefreshKernelHandle and sizes on initialization, then gets drag, animation-start and finish
 * events; onFinish returns an int to the caller.
 */
package app.media;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshComponentBase extends ViewComponent {
    SpinnerStyle getSpinnerStyle();

    @NonNull
    View getView();

    boolean isSupportHorizontalDrag();

    void onInitialized(RefreshKernelHandle kernel, int headerHeight, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight);

    int onFinish(RefreshLayout refreshLayout, boolean success);

    void setPrimaryColors(@ColorInt int... colors);
}

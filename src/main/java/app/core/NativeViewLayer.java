/*
 * Routes views given to it as a LayerContainer into the first child of the current NativeView,
 * which is cast to a ViewGroup. With no NativeView set, adding and removing do nothing.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.gpuview.view.nativeview.NativeView;

public class NativeViewLayer implements LayerContainer {
    private NativeView nativeView;
    private com.taobao.gpuview.view.BaseView2 gpuView;

    public void setNativeView(NativeView nativeView) {
        this.nativeView = nativeView;
    }

    public void setGpuView(com.taobao.gpuview.view.BaseView2 gpuView) {
        this.gpuView = gpuView;
    }

    public NativeView getNativeView()
    {
        return nativeView;
    }

    @Override
    public void addView2(View view, ViewGroup.LayoutParams params) {
        // A view added while nativeView is null is dropped, not queued, and the first child must
        // be a ViewGroup or the cast throws.
        if (nativeView != null)
            ((ViewGroup)nativeView.getChildAt(0)).addView(view, params);
    }

    @Override
    public void removeView2(View view) {
        if (nativeView != null)
            ((ViewGroup)nativeView.getChildAt(0)).removeView(view);
    }
}

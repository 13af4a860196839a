// Stand-in for the UI kit's layout hooks of a view feature (com.taobao.uikit.feature.callback.LayoutCallback): called before and after the host's onLayout.
package com.taobao.uikit.feature.callback;

public interface LayoutCallback {
    void beforeOnLayout(boolean changed, int left, int top, int right, int bottom);

    void afterOnLayout(boolean changed, int left, int top, int right, int bottom);
}

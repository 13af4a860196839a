// Stand-in for the UI kit's scroll hooks of a view feature (com.taobao.uikit.feature.callback.ScrollCallback): called before and after the host's computeScroll.
package com.taobao.uikit.feature.callback;

public interface ScrollCallback {
    void beforeComputeScroll();

    void afterComputeScroll();
}

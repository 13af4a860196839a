/*
 * Callbacks for scroll progress with index and factor, scroll end, and item selection.
 */
package com.taobao.android.homeai_gallery.skywheel;

public interface SkyWheelListener {

    /**
     * 滚动时回调
     */
    void onScrolling(int index ,float transitionFactor);

    void onScrollFinished();

    void onItemSelected(int index);

}

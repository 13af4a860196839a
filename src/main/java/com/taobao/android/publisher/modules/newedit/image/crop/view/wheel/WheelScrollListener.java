/*
 * Two callbacks: a scroll offset with its page width, and a new position.
 */
package com.taobao.android.publisher.modules.newedit.image.crop.view.wheel;

public interface WheelScrollListener {
    void onScrolled(int pageWidth, float offset);

    void onPositionChanged(int position);
}

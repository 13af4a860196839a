package com.taobao.tixel.dom.nle;

import com.taobao.tixel.dom.v1.Track;

/**
 * A track drawn on the canvas: its size, position, pivot and rotation.
 */
public interface VisualTrack extends Track {
    float getWidth();

    float getHeight();

    float getPositionX();

    float getPositionY();

    float getPivotX();

    float getPivotY();

    float getRotation();
}

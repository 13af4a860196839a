package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.VisualTrack;

/**
 * A track of vector drawings, with the view box that their coordinates refer to.
 */
public interface DrawingTrack extends VisualTrack {
    float getViewBoxX();

    float getViewBoxY();

    float getViewBoxWidth();

    float getViewBoxHeight();
}

package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.Element2;

/**
 * A track of the document: the common track fields of dom.nle.Track, its properties, and the
 * time at which it starts on the timeline.
 */
public interface Track extends com.taobao.tixel.dom.nle.Track, Element2 {
    float getStartTime();

    void setStartTime(float startTime);
}

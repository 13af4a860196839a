/*
 * A TimeEdit that limits a track to a range with a start and an end value.
 */
package com.taobao.tixel.dom.v1;

public interface TimeRangeEdit extends TimeEdit {
    float getRangeStart();
    float getRangeEnd();
    void setRangeStart(float value);
    void setRangeEnd(float value);
}

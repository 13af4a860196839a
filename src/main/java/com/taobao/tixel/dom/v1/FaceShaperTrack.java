package com.taobao.tixel.dom.v1;

/**
 * The face shaper's parameter set, read and written whole or one attribute at a time.
 */
public interface FaceShaperTrack extends Track {
    float[] getParameterSet();

    void setParameterSet(float[] value);

    float getAttribute(int id);

    void setAttribute(int id, float value);
}

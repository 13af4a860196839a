package com.taobao.tixel.dom.nle;

import com.taobao.tixel.dom.v1.DrawingTrack;

/**
 * A drawing loaded from a source, whose parameters are set by index.
 */
public interface AnimationTrack extends DrawingTrack {
    void setSourceUri(String sourceUri);

    String getSourceUri();

    Object getParameter(int index);

    void setParameter(int index, Object value);

    void setParameterCount(int count);
}

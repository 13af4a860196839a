/*
 * Describes a serializable document that is also a NodeFactory, holding a canvas width and height,
 * a view box set from x, y, width and height, a duration, metadata, and a root TrackGroup.
 */
package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.NodeFactory;

import java.io.Serializable;

public interface TixelDocument extends NodeFactory, Serializable {
    int getWidth();

    int getHeight();

    void setCanvasSize(int width, int height);

    int[] getViewBox();

    void setViewBox(int x, int y, int width, int height);

    /**
     * The document's factory of the given type (a ShapeFactory for paints), or null.
     */
    <T> T getFactory(Class<T> type);

    TrackGroup getDocumentElement();

    float getDuration();

    void setDuration(float duration);

    Metadata<? extends TixelDocument> getMetadata();

    void setMetadata(Metadata<? extends TixelDocument> metadata);
}

package com.taobao.tixel.dom.v1;

import android.graphics.Point;

import com.taobao.tixel.dom.UnitType;

/**
 * A paster image placed on the canvas: its source, position, scale and rotation.
 */
public interface PasterTrack extends Track {
    Point getPosition();

    void setPosition(Point position);

    float getRotationZValue();

    void setRotationZ(float value, @UnitType int unitType);

    float getScale();

    void setScale(float scale);

    String getSourceUri();

    void setSourceUri(String value);
}

package com.taobao.tixel.dom.v1;

import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.taobao.tixel.dom.UnitType;
import com.taobao.tixel.dom.nle.VisualTrack;

/**
 * A still image on the canvas: its file, orientation, crop and placement.
 */
public interface ImageTrack extends VisualTrack {
    int getOrientation();

    void setOrientation(int orientation);

    RectF getCropRect();

    void setCropRect(@Nullable RectF rect);

    void setPositionX(float value, @UnitType int unitType);

    void setPositionY(float value, @UnitType int unitType);

    void setPosition(float x, float y, @UnitType int unitType);

    void setWidth(float width, @UnitType int unitType);

    void setHeight(float value, @UnitType int unitType);

    String getPath();

    void setPath(String path);

    String getOriginalPath();

    void setOriginalPath(String path);
}

/*
 * Models an image placed on the timeline: its path, a separately kept original path, an optional
 * crop rectangle and an orientation, with placement inherited from the visual track base. The
 * unit-aware position and size setters pass their values straight to the plain setters of the base
 * class without using the unit type, so a value given with any unit type is stored the same way.
 */
package com.taobao.tixel.dom.nle.impl;

import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.UnitType;
import com.taobao.tixel.dom.impl.nle.AbstractVisualTrack;
import com.taobao.tixel.dom.v1.ImageTrack;

@JSONType(
        serialzeFeatures = { SerializerFeature.WriteClassName },
        typeName = DefaultImageTrack.TYPE_NAME)

public class DefaultImageTrack
        extends AbstractVisualTrack
        implements ImageTrack {

    public final static String TYPE_NAME = "image";
    private String path;
    private RectF cropRect;
    private int orientation = 0;
    private String originalPath;

    // fastjson leaves orientation out of the JSON while it is 0, its default.
    @JSONField(serialzeFeatures = {SerializerFeature.NotWriteDefaultValue})
    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Nullable
    @Override
    public RectF getCropRect() {
        return cropRect;
    }

    @Override
    public void setCropRect(@Nullable RectF rect) {
        this.cropRect = rect;
    }

    @Override
    public void setPositionX(float value, @UnitType int unitType) {
        setPositionX(value);
    }

    @Override
    public void setPositionY(float value, @UnitType int unitType) {
        setPositionY(value);

    }

    // Sets x then y through the single-axis setters; unitType has no effect here.
    @Override
    public void setPosition(float x, float y, @UnitType int unitType) {
        setPositionX(x);
        setPositionY(y);
    }

    @Override
    public void setWidth(float width, @UnitType int unitType) {
        setWidth(width);
    }

    @Override
    public void setHeight(float value, @UnitType int unitType) {
        setHeight(value);

    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    // Nothing links this to path; each is set only by its own setter.
    @Override
    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public void setOriginalPath(String path) {
        this.originalPath = path;
    }
}

/*
 * Holds a paster overlay's placement for fastjson under the type tag "paster": a center point, a
 * scale, a rotation stored with its unit, and a source URI. The alias setters setCenterPoint,
 * setDegree and setPasterUrl route into the interface setters, so either naming writes the same
 * fields.
 */
package com.taobao.tixel.dom.nle.impl;

import android.graphics.Point;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.UnitType;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.taobao.tixel.dom.value.UnitFloat;

/**
 * WriteClassName makes fastjson write the "paster" tag into the JSON, so a list of mixed tracks
 * can be read back into this class.
 */
@JSONType(typeName = DefaultPasterTrack.TYPE_NAME, serialzeFeatures = {SerializerFeature.WriteClassName})
public class DefaultPasterTrack extends AbstractTrack implements PasterTrack {
    public static final String TYPE_NAME = "paster";
    // Final and mutated in place, so getRotationZ hands out the live object and changes made
    // through it reach this track.
    private final UnitFloat rotationZ = new UnitFloat();
    // Stays null until a position is set, which is why getPosition is marked nullable.
    private Point centerPoint;
    private float scale;
    private String pasterUrl;

    public DefaultPasterTrack() {
    }

    @Nullable
    @Override
    public Point getPosition() {
        return centerPoint;
    }

    @Override
    public void setPosition(Point position) {
        this.centerPoint = position;
    }

    @Override
    @JSONField(serialize = false)
    public float getRotationZValue() {
        return rotationZ.value;
    }

    @Override
    public void setRotationZ(float value, @UnitType int unitType) {
        // Stored without conversion: for example, 90 with unit 3 keeps value 90 and type 3.
        rotationZ.value = value;
        rotationZ.type = unitType;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public String getSourceUri() {
        return this.pasterUrl;
    }

    @Override
    public void setSourceUri(String value) {
        this.pasterUrl = value;
    }

    public UnitFloat getRotationZ() {
        return rotationZ;
    }

    public void setRotationZ(@Nullable UnitFloat value) {
        // Copies into the existing UnitFloat instead of swapping the reference, so the final field
        // and any holder of it stay in sync.
        rotationZ.set(value);
    }

    public void setCenterPoint(Point value) {
        setPosition(value);
    }

    public void setDegree(float value) {
        // unit type 3: the rotation is given in degrees
        setRotationZ(value, 3);
    }

    public void setPasterUrl(String value) {
        setSourceUri(value);
    }
}

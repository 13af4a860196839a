/*
 * Holds a text overlay's string, font size, color, typeface and four edge positions, written by
 * fastjson under "text". Every getter and setter reads or writes one field directly.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.UnitType;
import com.taobao.tixel.dom.v1.TextTrack;

@JSONType(typeName = DefaultTextTrack.TYPE_NAME, serialzeFeatures = {SerializerFeature.WriteClassName})
public class DefaultTextTrack extends AbstractTrack implements TextTrack {
    public static final String TYPE_NAME = "text";

    private String text;
    private float fontSize;
    private int textColor;
    private int typeface;

    // Edges are kept as bare floats, and no unit is stored with them.
    private float left;
    private float right;
    private float top;
    private float bottom;

    public DefaultTextTrack() {
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public float getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public float getLeftValue() {
        return left;
    }

    @Override
    public void setLeft(float value, @UnitType int unitType) {
        // The unitType argument is not kept: setLeft(0.5f, any unit) later reads back from
        // getLeftValue as 0.5.
        this.left = value;
    }

    @Override
    public float getRightValue() {
        return right;
    }

    @Override
    public void setRight(float value, @UnitType int unitType) {
        // As with left, only the value is stored and the unit is dropped.
        this.right = value;
    }

    @Override
    public float getTopValue() {
        return top;
    }

    @Override
    public void setTop(float value, @UnitType int unitType) {
        // As with left, only the value is stored and the unit is dropped.
        this.top = value;
    }

    @Override
    public float getBottomValue() {
        return bottom;
    }

    @Override
    public void setBottom(float value, @UnitType int unitType) {
        // As with left, only the value is stored and the unit is dropped.
        this.bottom = value;
    }

    @Override
    public int getTypeface() {
        return typeface;
    }

    @Override
    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }
}

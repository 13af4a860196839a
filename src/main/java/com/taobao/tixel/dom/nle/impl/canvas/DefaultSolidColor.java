/*
 * A solid paint holding one immutable int color. fastjson writes it with WriteClassName under the
 * type name "solidColor", so a shape's fillPaint or strokePaint can be read back as this class.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;

import app.media.SolidPaint;

@JSONType(
        serialzeFeatures = {
                SerializerFeature.WriteClassName
        }, typeName = DefaultSolidColor.TYPE_NAME
)
public class DefaultSolidColor extends AbstractPaint2D implements SolidPaint {
    public static final String TYPE_NAME = "solidColor";
    private final int color;

    // There is no setter, so JSON key "color" reaches the final field only through this creator.
    @JSONCreator
    public DefaultSolidColor(@JSONField(name = "color") int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}

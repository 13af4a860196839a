/*
 * Wraps a float array of timed points as a PathProperty. fastjson writes it under the type name
 * "timePointPath" and reads the array from the key "timedPointArray". getObjectProperty returns
 * the array for property id 256 and defers other ids to AbstractPath, which returns null.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;

import app.media.PathProperty;

@JSONType(
        serialzeFeatures = {
                SerializerFeature.WriteClassName
        }, typeName = TimedPointPath2D.TYPE_NAME
)
public class TimedPointPath2D extends AbstractPath implements PathProperty {

    public static final String TYPE_NAME = "timePointPath";

    // Later changes the caller makes to this array show through getTimedPointArray and through
    // property 256.
    private final float[] points;

    @JSONCreator
    public TimedPointPath2D(@JSONField(name = "timedPointArray") float[] points) {
        this.points = points;
    }

    public float[] getTimedPointArray() {
        return points;
    }

    // The cast is unchecked, so for id 256 the caller's T must be float[]; any other type fails
    // with ClassCastException at the call site.
    @Override
    public <T> T getObjectProperty(int property) {
        switch (property) {
            case 256:
                return (T) points;
            default:
                return super.getObjectProperty(property);
        }
    }
}

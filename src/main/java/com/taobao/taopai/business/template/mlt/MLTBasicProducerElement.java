/*
 * Models a basic timeline producer tagged "producer", holding a resource path, a media type and
 * in/out points. Getters tolerate a missing property by returning null or MLTMediaType.unknown.
 * accept hands this object to the visitor's visit method.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTBasicProducerElement.TYPE)
public class MLTBasicProducerElement extends MLTProducer {

    public final static String TYPE = "producer";

    @Keep
    public static class Property {
        public String resource;
        public MLTMediaType type;
    }

    public float inPoint = 0;
    public float outPoint = 0;

    /**
     * 片段的持续时间
     *
     * @return 持续时间
     */
    public float getDuration() {
        // The value is not clamped: in 1.5 and out 4.0 give 2.5, and an outPoint before inPoint
        // gives a negative duration.
        return outPoint - inPoint;
    }

    public MLTMediaType getMediaType() {
        return property != null && property.type != null ? property.type : MLTMediaType.unknown;
    }

    public String getResource() {
        return property != null ? property.resource : null;
    }

    public Property property;

    @Override
    public void accept(MLTProducerVisitor visitor) {
        visitor.visit(this);
    }

}

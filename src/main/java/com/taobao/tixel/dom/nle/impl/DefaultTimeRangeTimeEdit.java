/*
 * Holds a time-range edit's start and end as floats, written by fastjson under "time-range". Both
 * bounds are stored exactly as given, and nothing checks that start comes before end.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.TimeRangeEdit;

@JSONType(typeName = DefaultTimeRangeTimeEdit.TYPE_NAME, serialzeFeatures = {SerializerFeature.WriteClassName})
public class DefaultTimeRangeTimeEdit extends AbstractTimeEdit implements TimeRangeEdit {
    public static final String TYPE_NAME = "time-range";

    // Both bounds are 0 until set.
    private float rangeStart;
    private float rangeEnd;

    public DefaultTimeRangeTimeEdit() {
    }

    @Override 
    public float getRangeStart() {
        return rangeStart;
    }

    @Override
    public void setRangeStart(float rangeStart) {
        this.rangeStart = rangeStart;
    }

    @Override
    public float getRangeEnd() {
        return rangeEnd;
    }

    @Override
    public void setRangeEnd(float rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    @Override
    public void setType(String type) {
    }
}

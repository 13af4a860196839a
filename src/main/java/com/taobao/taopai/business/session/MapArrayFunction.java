/*
 * Transform that passes a Map input and the converters fixed at construction to
 * SessionFactory.applyConverters. Input that is not a Map throws ClassCastException at the cast.
 */
package com.taobao.taopai.business.session;

import java.util.Map;

import app.media.Transform;

public class MapArrayFunction implements Transform {
    private final Transform[] converters;

    public MapArrayFunction(Transform[] converters) {
        this.converters = converters;
    }

    @Override
    public Object apply(Object input) {
        return SessionFactory.applyConverters(converters, (Map)input);
    }
}

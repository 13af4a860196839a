package com.taobao.taopai.business.session;

import java.util.Map;

import app.media.Transform2;

/**
 * Applies the converter array to a Map input; any other input type throws ClassCastException.
 */
public class MapArrayFunction implements Transform2 {
    private final Transform2[] converters;

    public MapArrayFunction(Transform2[] converters) {
        this.converters = converters;
    }

    @Override
    public Object apply(Object input) {
        return SessionFactory.applyConverters(converters, (Map)input);
    }
}

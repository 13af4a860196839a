/*
 * Shared Transform that parses a String as a color value through PropertyParser.parseColorValue.
 * Input that is not a String fails the cast.
 */
package com.taobao.taopai.business.session;

import com.taobao.tixel.dom.impl.PropertyParser;

import app.media.Transform;

public class DomSerializeFunction implements Transform {
    public static final DomSerializeFunction INSTANCE = new DomSerializeFunction();

    @Override
    public Object apply(Object input) {
        return PropertyParser.parseColorValue((String)input);
    }
}

/*
 * Shared Transform that parses a String as a timing function with
 * PropertyParser.parseTimingFunction. Other input types throw ClassCastException.
 */
package com.taobao.taopai.business.session;

import com.taobao.tixel.dom.impl.PropertyParser;

import app.media.Transform;

public class DomParseFunction implements Transform {
    public static final DomParseFunction INSTANCE = new DomParseFunction();

    @Override
    public Object apply(Object input) {
        return PropertyParser.parseTimingFunction((String)input);
    }
}

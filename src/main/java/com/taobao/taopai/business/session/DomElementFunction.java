package com.taobao.taopai.business.session;

import com.taobao.tixel.dom.impl.PropertyParser;

import app.media.Transform2;

/**
 * Parses a String input as a string or reference; INSTANCE holds no state.
 */
public class DomElementFunction implements Transform2 {
    public static final DomElementFunction INSTANCE = new DomElementFunction();

    @Override
    public Object apply(Object input) {
        return PropertyParser.parseStringOrReference((String)input);
    }
}

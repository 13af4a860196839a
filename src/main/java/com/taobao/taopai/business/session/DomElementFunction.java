/*
 * Shared Transform that passes a String to PropertyParser.parseStringOrReference and returns its
 * result. Input that is not a String throws ClassCastException.
 */
package com.taobao.taopai.business.session;

import com.taobao.tixel.dom.impl.PropertyParser;

import app.media.Transform;

public class DomElementFunction implements Transform {
    public static final DomElementFunction INSTANCE = new DomElementFunction();

    @Override
    public Object apply(Object input) {
        return PropertyParser.parseStringOrReference((String)input);
    }
}

/*
 * Shared Transform that parses a String with PropertyParser.parseTextTransform. Input that is not
 * a String throws ClassCastException at the cast.
 */
package com.taobao.taopai.business.session;

import com.taobao.tixel.dom.impl.PropertyParser;

import app.media.Transform;

public class DomDocumentFunction implements Transform {
    public static final DomDocumentFunction INSTANCE = new DomDocumentFunction();

    @Override
    public Object apply(Object input) {
        return PropertyParser.parseTextTransform((String)input);
    }
}

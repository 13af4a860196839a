package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

import app.media.PathProperty;

@JSONType(seeAlso = {
        TimedPointPath2D.class
},
        typeKey = AbstractPath.TYPE_KEY)
abstract public class AbstractPath implements Serializable, PathProperty {

    public static final String TYPE_KEY = "type";

    @Override
    public <T> T getObjectProperty(int property) {
        // Base paths expose no object properties; subclasses fall back here for ids they don't
        // handle.
        return null;
    }

    public final void setType(String value) {
        // The type is fixed by the concrete class; the value read from JSON is ignored.
    }
}

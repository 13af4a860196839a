package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

import app.media.StrokePaint;

/**
 * Fastjson picks the subclass from the "type" key, so every new paint class must be listed in
 * seeAlso.
 */
@JSONType(seeAlso = {
        DefaultSolidColor.class,
        BackdropMosaic.class
},
        typeKey = AbstractPaint2D.TYPE_KEY)
abstract public class AbstractPaint2D implements Serializable, StrokePaint {
    public static final String TYPE_KEY = "type";

    public final void setType(String value) {
        // The type is fixed by the concrete class; the value read from JSON is ignored.
    }
}

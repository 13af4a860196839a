/*
 * Holds a sticker track's source path as a string, plus public scale and rotation fields, written
 * by fastjson under "sticker".
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.StickerTrack;

import java.io.File;

@JSONType(typeName = DefaultStickerTrack.TYPE_NAME, serialzeFeatures = {SerializerFeature.WriteClassName})
public class DefaultStickerTrack extends AbstractTrack implements StickerTrack {
    public static final String TYPE_NAME = "sticker";

    private String path;

    // Public and without accessors, and null until some caller assigns it.
    public float[] scale;

    public float rotation;

    public DefaultStickerTrack() {
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String sourcePath) {
        this.path = sourcePath;
    }

    @Override
    public void setPath(File sourcePath) {
        // The File overload stores only its path string, and a null File clears the stored path to
        // null.
        this.path = sourcePath != null ? sourcePath.getPath() : null;
    }

}

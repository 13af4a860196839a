/*
 * Face sticker filter tagged "face-striker-filter". Its material name lives in the separate
 * faceProperty field. newProperty supplies the same nested type for the inherited property that
 * setTrack fills.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTGLFaceFilterElement.TYPE)
public class MLTGLFaceFilterElement extends MLTFilter {
    public final static String TYPE = "face-striker-filter";


    @Keep
    public static class Property extends MLTFilter.Property {
        public String name;
    }

    public Property faceProperty;

    /** The sticker material the filter names, or null. */
    public String getMaterialId() {
        return faceProperty == null ? null : faceProperty.name;
    }

    @Override
    public MLTFilter.Property newProperty() {
        return new Property();
    }

    @Override
    public void accept(MLTFilterVisitor visitor) {
        visitor.visit(this);
    }
}

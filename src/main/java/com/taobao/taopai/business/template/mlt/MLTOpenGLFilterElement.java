/*
 * GL filter tagged "gl-filter" that keeps its name in glProperty. newProperty returns the nested
 * Property type, so setTrack can store the inherited track.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTOpenGLFilterElement.TYPE)
public class MLTOpenGLFilterElement extends MLTFilter {
    public final static String TYPE = "gl-filter";

    @Keep
    public static class Property extends MLTFilter.Property {
        public String name;
    }

    public Property glProperty;

    @Override
    public MLTFilter.Property newProperty() {
        return new Property();
    }

    @Override
    public void accept(MLTFilterVisitor visitor) {
    }
}

/*
 * Abstract base for timeline filters; fastjson's seeAlso list lets it choose a subclass by type
 * tag. Each filter has in/out times and a typed property. Subclasses create that property on
 * demand through newProperty.
 */
package com.taobao.taopai.business.template.mlt;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(seeAlso = {
        MLTAnimationFilterElement.class,
        MLTOpenGLFilterElement.class,
        MLTGLFaceFilterElement.class
})
abstract public class MLTFilter<P extends MLTFilter.Property> {
    public static final MLTFilter[] EMPTY_ARRAY = new MLTFilter[0];

    public float in;
    public float out;

    public static class Property {
        public int track;
    }

    public P property;

    public void setTrack(int track) {
        if (null == property) {
            // Creating the property lazily lets a track be set on a filter parsed without one.
            property = newProperty();
        }

        property.track = track;
    }

    public int getTrack() {
        // -1 means no property exists, so no track was assigned.
        return property != null ? property.track : -1;
    }

    abstract public P newProperty();

    abstract public void accept(MLTFilterVisitor visitor);
}

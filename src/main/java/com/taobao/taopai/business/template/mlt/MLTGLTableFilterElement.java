/*
 * Colour-table filter tagged "gl-table-filter", with the table name read from tableProperty.
 * newProperty delegates to createProperty, so the inherited property set by setTrack gets the same
 * nested Property type.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTGLTableFilterElement.TYPE)
public class MLTGLTableFilterElement extends MLTFilter {
    public final static String TYPE = "gl-table-filter";

    @Keep
    public static class Property extends MLTFilter.Property {
        public String name;
    }

    public Property tableProperty;

    /** The filter material the colour table names, or null. */
    public String getTableProperty() {
        return tableProperty == null ? null : tableProperty.name;
    }

    @Override
    public MLTFilter.Property newProperty() {
        return createProperty();
    }

    @Override
    public void accept(MLTFilterVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Returns a fresh instance on every call; it is not stored in tableProperty.
     */
    public Property createProperty() {
        return new Property();
    }
}

/*
 * Callbacks through which an element reports a named color or string property for a property id,
 * for example so that a builder can resolve the name into a value.
 */
package com.taobao.tixel.content.drawing;

import android.support.annotation.NonNull;

import com.taobao.tixel.dom.Element2;
import com.taobao.tixel.dom.PropertyId;

import app.media.NamedColor;
import app.media.NamedValue;

public interface PropertyVisitor {
    void setColorProperty(Element2 element, @PropertyId int propertyId, @NonNull NamedColor color);

    void setStringProperty(Element2 element, @PropertyId int propertyId, @NonNull NamedValue<String> value);
}

package com.taobao.tixel.dom;

import com.taobao.tixel.dom.value.UnitFloat;

/**
 * A node with properties set by PropertyId. Each setter returns false for a property that the
 * element does not hold.
 */
public interface Element2 extends DomNode {
    boolean getProperty(@PropertyId int propertyId, UnitFloat result);

    boolean setIntegerProperty(@PropertyId int propertyId, int value);

    boolean setFloatProperty(@PropertyId int propertyId, float value);

    boolean setObjectProperty(@PropertyId int propertyId, Object value);
}

/*
 * Common fields for the element models: identity, edit flag, a from-to time span, layer order and
 * element type.
 */
package com.taobao.ugcvision.core.script.models;

import com.taobao.ugcvision.core.element.ElementType;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public String id;
    public boolean editable;
    public String resourceId;
    public String bindDataName;
    public String name;
    public long from;
    public long to;
    public int layerIndex;
    public boolean isAppearing;
    public ElementType elementType;
    public String autoId;
    /**
     * Starts at -1, which no valid list index can equal.
     */
    public int externalIndex = -1;
}

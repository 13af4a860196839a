/*
 * Abstract time edit whose fastjson annotation names its known subtype and the JSON property that
 * holds the type tag.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.taobao.tixel.dom.v1.TimeEdit;

import java.io.Serializable;

@JSONType(seeAlso = {
    DefaultTimeRangeTimeEdit.class,
},
typeKey = AbstractTimeEdit.TYPE_KEY
)
public abstract class AbstractTimeEdit implements TimeEdit, Serializable
{
    // Replaces fastjson's default type property name.
    public static final String TYPE_KEY = "type";

    public abstract void setType(String type);
}

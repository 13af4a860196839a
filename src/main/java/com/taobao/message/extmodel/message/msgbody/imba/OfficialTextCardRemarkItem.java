/*
 * Serializable remark with a value, color and icon. Its fastjson annotations map the fields to the
 * uppercase keys VALUE, COLOR and ICON instead of the field names.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OfficialTextCardRemarkItem implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "VALUE")
    public String value;
    @JSONField(name = "COLOR")
    public String color;
    @JSONField(name = "ICON")
    public String icon;

    /**
     * Needed because declaring the three-argument constructor removes Java's implicit no-argument
     * one.
     */
    public OfficialTextCardRemarkItem() {

    }

    public OfficialTextCardRemarkItem(String value, String color, String icon) {
        this.value = value;
        this.color = color;
        this.icon = icon;
    }
}

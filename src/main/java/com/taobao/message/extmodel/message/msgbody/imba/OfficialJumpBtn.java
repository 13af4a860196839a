/*
 * Serializable button data with OfficialJumpItem's three fields plus bgNormalColor; it does not
 * extend OfficialJumpItem, so neither type can stand in for the other.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import java.io.Serializable;

public class OfficialJumpBtn implements Serializable {
    private static final long serialVersionUID = 1L;
    public String actionUrl;
    public String value;
    public String color;
    public String bgNormalColor;
}

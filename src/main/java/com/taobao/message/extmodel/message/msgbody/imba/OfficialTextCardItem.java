/*
 * Serializable pair of a value and its color, reused for several text card slots.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import java.io.Serializable;

public class OfficialTextCardItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String value;
    public String color;
}

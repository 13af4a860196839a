/*
 * Serializable labeled row holding a value and its color, collected into the fields list of both
 * text card bodies.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import java.io.Serializable;

public class OfficialTextCardListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String value;
    //比如 物流公司，推送时间
    public String name;
    public String color;
}

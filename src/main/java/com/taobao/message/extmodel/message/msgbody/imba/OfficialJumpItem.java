/*
 * Serializable link item of three public strings; serialVersionUID is pinned at 1 so serialized
 * forms survive compatible edits.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import java.io.Serializable;

public class OfficialJumpItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String actionUrl;
    public String value;
    public String color;
}

/*
 * Serializable holder of three public strings, embedded as the bottom field of several card
 * bodies.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import java.io.Serializable;

public class OfficialFeedBottomItem implements Serializable {
    public String name;
    public String logo;
    public String actionUrl;

}

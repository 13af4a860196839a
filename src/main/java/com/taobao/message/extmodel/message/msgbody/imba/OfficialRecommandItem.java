/*
 * Serializable entry of four public strings, used as the list element of the feed, brand and
 * one-plus-N card bodies.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import java.io.Serializable;

public class OfficialRecommandItem implements Serializable {
    public String tipTitle;
    public String title;
    public String imageUrl;
    public String actionUrl;
}

/*
 * Plain data holder for one shared-goods message: id, price, title, picture, send time, source
 * text, description and link.
 */
package com.taobao.message.group.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.math.BigDecimal;

public class ShareMessageVO {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    public String msgID;
    public BigDecimal price;
    public String title;
    public String picUrl;
    public long sendTime;
    public String from;
    public String content;
    public String actionUrl;

}

/*
 * Describes one item in a goods query result: id, title, picture URL, price and ad, each kept as a
 * string.
 */
package com.taobao.taopai.business.request.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class GoodsDetail implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String itemId;
    public String title;
    public String picUrl;
    public String price;
    public String ad;
}

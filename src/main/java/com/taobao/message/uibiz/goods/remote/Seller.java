/*
 * Seller's shop details, namely its icon, name and URL strings, each null until assigned.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

public class Seller {

    public static transient volatile IpChange $ipChange;

    public String shopIcon;
    public String shopName;
    public String shopUrl;
}

/*
 * Dynamic item fields: comment and sale counts kept as strings rather than numbers, the item id,
 * and a success flag that defaults to false.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DynamicDetailItem implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public String commentCount;
    public String itemId;
    public String sellCount;
    public boolean success;
}

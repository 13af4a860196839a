/*
 * One consumer-protection entry with its description, service id, title and type, kept as a list
 * element in DynamicDetailConsumerProtection.items.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DetailProtectionItem implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public String desc;
    public String serviceId;
    public String title;
    public String type;
}

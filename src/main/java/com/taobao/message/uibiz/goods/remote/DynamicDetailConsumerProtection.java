/*
 * Groups the consumer-protection entries with a params string; both stay null unless assigned, so
 * readers should check items before iterating it.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DynamicDetailConsumerProtection implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public List<DetailProtectionItem> items;
    public String params;
}

/*
 * Price entry of a detail response, pairing the displayed price text with the title that labels
 * it.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DetailPrice implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public String priceText;
    public String priceTitle;
}

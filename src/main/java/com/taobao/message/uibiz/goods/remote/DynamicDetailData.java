/*
 * Wraps one element of the apiStack array in MtopTaobaoDetailGetdetailResponseData as a single
 * string value, read and written through an unchecked getter and setter.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DynamicDetailData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

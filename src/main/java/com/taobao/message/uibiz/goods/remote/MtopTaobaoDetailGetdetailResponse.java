/*
 * Response wrapper that extends BaseOutDo and overrides getData with the covariant return type
 * MtopTaobaoDetailGetdetailResponseData, which stays null until setData assigns it.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoDetailGetdetailResponse extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    private MtopTaobaoDetailGetdetailResponseData data;

    @Override
    public MtopTaobaoDetailGetdetailResponseData getData() {
        return this.data;
    }

    public void setData(MtopTaobaoDetailGetdetailResponseData data) {
        this.data = data;
    }

}

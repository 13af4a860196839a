// Stand-in for com.taobao.taopai.business.pose.barcode.bean.BarcodeResponse, a class that the first commit uses and holds in no file of its package, written from its callers: The barcode lookup's answer.
package com.taobao.taopai.business.pose.barcode.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The barcode lookup's answer.
 */
public class BarcodeResponse extends BaseOutDo {
    private BarcodeResponseData data;

    @Override
    public BarcodeResponseData getData() {
        return data;
    }

    public void setData(BarcodeResponseData data) {
        this.data = data;
    }
}

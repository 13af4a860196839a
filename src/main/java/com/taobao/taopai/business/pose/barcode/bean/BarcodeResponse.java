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

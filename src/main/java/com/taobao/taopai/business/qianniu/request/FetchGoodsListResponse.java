/*
 * Mtop output object whose data field holds one goods page; getData narrows the base return type
 * to FetchGoodsResultModel.
 */
package com.taobao.taopai.business.qianniu.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class FetchGoodsListResponse extends BaseOutDo {

    public FetchGoodsResultModel data;

    @Override
    public FetchGoodsResultModel getData() {
        return data;
    }

    public void setData(FetchGoodsResultModel data) {
        this.data = data;
    }
}

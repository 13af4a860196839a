/*
 * mtop response wrapper whose getData override returns the AsyncSkuModel held in the public data
 * field.
 */
package com.taobao.tao.sku.request.cross;

import mtopsdk.mtop.domain.BaseOutDo;

public class AsyncSkuResult extends BaseOutDo {
    public AsyncSkuModel data;

    @Override
    public AsyncSkuModel getData() {
        return data;
    }

    public void setData(AsyncSkuModel data) {
        this.data = data;
    }

}

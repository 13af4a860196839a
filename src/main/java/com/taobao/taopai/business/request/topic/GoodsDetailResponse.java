/*
 * Typed mtop response whose data field holds the parsed goods detail, exposed by getData.
 */
package com.taobao.taopai.business.request.topic;

import mtopsdk.mtop.domain.BaseOutDo;

public class GoodsDetailResponse extends BaseOutDo {

    public GoodsDetailModel data;

    @Override
    public GoodsDetailModel getData() {
        return data;
    }
}

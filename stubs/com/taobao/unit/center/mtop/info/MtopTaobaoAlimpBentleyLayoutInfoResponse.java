// Stand-in for the card layout server's reply (com.taobao.unit.center.mtop.info.MtopTaobaoAlimpBentleyLayoutInfoResponse, of mtop.taobao.alimp.bentley.layout.info): its data.
package com.taobao.unit.center.mtop.info;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAlimpBentleyLayoutInfoResponse extends BaseOutDo {
    private MtopTaobaoAlimpBentleyLayoutInfoResponseData data;

    @Override
    public MtopTaobaoAlimpBentleyLayoutInfoResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoAlimpBentleyLayoutInfoResponseData data) {
        this.data = data;
    }
}

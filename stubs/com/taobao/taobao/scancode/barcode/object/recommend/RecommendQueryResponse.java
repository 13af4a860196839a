// Stand-in for the scan module's recommendation reply (com.taobao.taobao.scancode.barcode.object.recommend.RecommendQueryResponse): the mtop reply holding the answer.
package com.taobao.taobao.scancode.barcode.object.recommend;

import mtopsdk.mtop.domain.BaseOutDo;

public class RecommendQueryResponse extends BaseOutDo {
    private RecommendQueryResponseData data;

    @Override
    public RecommendQueryResponseData getData() {
        return data;
    }

    public void setData(RecommendQueryResponseData data) {
        this.data = data;
    }
}

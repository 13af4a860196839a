// Stand-in for the scan module's recommendation answer (com.taobao.taobao.scancode.barcode.object.recommend.RecommendQueryResponseData): the recommended goods.
package com.taobao.taobao.scancode.barcode.object.recommend;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendQueryResponseData implements IMTOPDataObject {
    private List<RecommendGoodsItem> list;

    public List<RecommendGoodsItem> getList() {
        return list;
    }

    public void setList(List<RecommendGoodsItem> list) {
        this.list = list;
    }
}

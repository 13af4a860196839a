/*
 * Paging query for a seller's goods list: page index, page size and numeric seller id. The empty
 * constructor leaves all three at zero.
 */
package com.taobao.taopai.business.qianniu.request;

import java.io.Serializable;

public class FetchGoodsListParams implements Serializable {
    public int pageIndex;
    public int pageSize;
    public long sellerId;

    public FetchGoodsListParams(){

    }
    public FetchGoodsListParams(int pageIndex, int pageSize, long sellerId) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sellerId = sellerId;
    }
}

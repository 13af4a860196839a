/*
 * One page of goods: the item list plus total count, page index, page size and a hasNext flag.
 * Each item has a title, category, id and picture URL.
 */
package com.taobao.taopai.business.qianniu.request;

import java.io.Serializable;
import java.util.List;

public class FetchGoodsResultModel  implements Serializable {
    public List<GoodsItemDTO> data;
    public int totalNum;
    public int pageIndex;
    public int pageSize;
    public boolean hasNext;

    public static class GoodsItemDTO implements Serializable{
        public String title;
        public String category;
        public String itemId;
        public String picUrl;
    }
}

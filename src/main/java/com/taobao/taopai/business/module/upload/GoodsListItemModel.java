/*
 * Goods list row that reuses the fields of the goods DTO and adds a selection flag. The copying
 * constructors all pass through the five-argument one, which sets title, category, picture URL,
 * item id and selection.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.qianniu.request.FetchGoodsResultModel;

public class GoodsListItemModel extends FetchGoodsResultModel.GoodsItemDTO {

    /**
     * Selection state of the row. The four-argument and DTO constructors start it as false.
     */
    public boolean selected;

    public GoodsListItemModel() {
    }

    public GoodsListItemModel(String title, String category, String picUrl, String itemId) {
        this(title, category, picUrl, itemId, false);
    }

    public GoodsListItemModel(String title, String category, String picUrl, String itemId, boolean selected) {
        this.title = title;
        this.category = category;
        this.picUrl = picUrl;
        this.itemId = itemId;
        this.selected = selected;
    }

    /**
     * Copies only the four displayed fields from the DTO. A null DTO throws NullPointerException
     * when its fields are read.
     */
    public GoodsListItemModel(FetchGoodsResultModel.GoodsItemDTO goodsItemDTO) {
        this(goodsItemDTO.title, goodsItemDTO.category, goodsItemDTO.picUrl, goodsItemDTO.itemId);
    }

}

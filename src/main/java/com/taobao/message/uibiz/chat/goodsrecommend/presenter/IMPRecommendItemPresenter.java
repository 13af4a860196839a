/*
 * Presenter contract for one recommended goods item. It declares three operations (load detail,
 * cancel a favorite, add a favorite), and each has a Success and a Failed callback taking a
 * GoodsItem.
 */
package com.taobao.message.uibiz.chat.goodsrecommend.presenter;

import com.taobao.message.uibiz.bo.chat.GoodsItem;

public interface IMPRecommendItemPresenter {
    void loadGoodsItemDetail(GoodsItem goodsItem);

    void loadGoodsItemDetailSuccess(GoodsItem goodsItem);

    void loadGoodsItemDetailFailed(GoodsItem goodsItem);

    void cancelCollection(GoodsItem goodsItem);

    void cancelCollectionSuccess(GoodsItem goodsItem);

    void cancelCollectionFailed(GoodsItem goodsItem);

    void addCollection(GoodsItem goodsItem);

    void addCollectionSuccess(GoodsItem goodsItem);

    void addCollectionFailed(GoodsItem goodsItem);
}

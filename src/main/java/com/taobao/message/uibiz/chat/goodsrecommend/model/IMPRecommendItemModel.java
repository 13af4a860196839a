/*
 * Contract for a goods-recommend item model: load an item's detail, and add it to or remove it
 * from favorites, each keyed by a GoodsItem. setPresenter supplies the IMPRecommendItemPresenter,
 * whose interface declares success and failure callbacks for each operation.
 */
package com.taobao.message.uibiz.chat.goodsrecommend.model;

import com.taobao.message.uibiz.bo.chat.GoodsItem;
import com.taobao.message.uibiz.chat.base.IModel;
import com.taobao.message.uibiz.chat.goodsrecommend.presenter.IMPRecommendItemPresenter;

public interface IMPRecommendItemModel extends IModel {

    /**
     * 加载item
     *
     * @param item
     */
    void loadGoodsItemDetail(GoodsItem item);

    /**
     * 取消收藏
     *
     * @param item
     */
    void cancelCollection(GoodsItem item);

    /**
     * 添加收藏
     *
     * @param item
     */
    void addCollection(GoodsItem item);

    /**
     * 设置presenter
     *
     * @param goodsCardPresenter
     */
    void setPresenter(IMPRecommendItemPresenter goodsCardPresenter);
}

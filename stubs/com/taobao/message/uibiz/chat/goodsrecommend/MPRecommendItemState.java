// Stand-in for com.taobao.message.uibiz.chat.goodsrecommend.MPRecommendItemState, a class that the first commit uses and holds in no file of its package, written from its callers: What the recommended goods card shows after a step (MPRecommendItemPresenter): the step's outcome ("loadSuc", "loadFail", "addCollectionSuc", "cancelCollectionFail"...) and its goods.
package com.taobao.message.uibiz.chat.goodsrecommend;

import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.uibiz.bo.chat.GoodsItem;

/**
 * What the recommended goods card shows after a step (MPRecommendItemPresenter): the step's
 * outcome ("loadSuc", "loadFail", "addCollectionSuc", "cancelCollectionFail"...) and its goods.
 */
public class MPRecommendItemState extends BaseState {
    public String state;
    public GoodsItem goodsItem;
}

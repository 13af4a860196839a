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

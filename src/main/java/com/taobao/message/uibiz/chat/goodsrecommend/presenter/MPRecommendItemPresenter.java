/*
 * Connects a goods-recommendation item model to its view. Requests such as loading an item's
 * detail or adding and cancelling a collection are forwarded to the model. The model reports back
 * through the matching Success and Failed callbacks. Each callback builds a fresh
 * MPRecommendItemState holding a status string and the item, then hands it to setState. The
 * constructor registers this presenter with the model, so the model's callbacks reach this
 * instance from the start.
 */
package com.taobao.message.uibiz.chat.goodsrecommend.presenter;

import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.uibiz.chat.goodsrecommend.MPRecommendItemState;
import com.taobao.message.uibiz.bo.chat.GoodsItem;
import com.taobao.message.uibiz.chat.goodsrecommend.model.IMPRecommendItemModel;

public class MPRecommendItemPresenter extends BaseReactPresenter<MPRecommendItemState> implements IMPRecommendItemPresenter{

    private IMPRecommendItemModel goodsCardModel;

    public MPRecommendItemPresenter(IMPRecommendItemModel goodsCardModel) {
        this.goodsCardModel = goodsCardModel;
        // Registering here makes this presenter the target of the model's Success and Failed
        // callbacks; the model is set up through setProps afterwards.
        this.goodsCardModel.setPresenter(this);
    }

    @Override
    public void start() {
    }

    public void setProps(String identifier, String identifierType) {
        // The identifier and its type are only stored on the model; the presenter itself keeps no
        // copy.
        goodsCardModel.setIdentifierType(identifierType);
        goodsCardModel.setIdentifier(identifier);
    }

    @Override
    public void loadGoodsItemDetail(GoodsItem detailItem) {
        goodsCardModel.loadGoodsItemDetail(detailItem);
    }

    @Override
    public void loadGoodsItemDetailSuccess(GoodsItem goodsItem) {
        MPRecommendItemState state = new MPRecommendItemState();
        // Each status string must match a case label in MPRecommendItemView.render; any other
        // string falls through to its default branch and no page is updated.
        state.state = "loadSuc";
        state.goodsItem = goodsItem;
        setState(state);
    }

    @Override
    public void loadGoodsItemDetailFailed(GoodsItem detailItem) {
        MPRecommendItemState state = new MPRecommendItemState();
        state.state = "loadFail";
        // On failure the item from the request is returned, so the view can still find its page
        // with indexOf.
        state.goodsItem = detailItem;
        setState(state);
    }

    @Override
    public void cancelCollection(GoodsItem goodsItem) {
        goodsCardModel.cancelCollection(goodsItem);
    }

    @Override
    public void cancelCollectionSuccess(GoodsItem item) {
        MPRecommendItemState state = new MPRecommendItemState();
        state.state = "cancelCollectionSuc";
        state.goodsItem = item;
        setState(state);
    }

    @Override
    public void cancelCollectionFailed(GoodsItem item) {
        MPRecommendItemState state = new MPRecommendItemState();
        state.state = "cancelCollectionFail";
        state.goodsItem = item;
        setState(state);
    }

    @Override
    public void addCollection(GoodsItem goodsItem) {
        goodsCardModel.addCollection(goodsItem);
    }

    @Override
    public void addCollectionSuccess(GoodsItem item) {
        MPRecommendItemState state = new MPRecommendItemState();
        state.state = "addCollectionSuc";
        state.goodsItem = item;
        setState(state);
    }

    @Override
    public void addCollectionFailed(GoodsItem item) {
        MPRecommendItemState state = new MPRecommendItemState();
        state.state = "addCollectionFail";
        state.goodsItem = item;
        setState(state);
    }
}

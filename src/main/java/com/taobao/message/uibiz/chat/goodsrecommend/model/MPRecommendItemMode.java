/*
 * Model side of the recommended-goods card. It forwards detail loading and add or cancel
 * collection requests for a GoodsItem to the recommend-item service found in GlobalContainer, then
 * reports each outcome to the presenter. setIdentifier and setIdentifierType must be called before
 * any request, since the service is looked up by that pair; setPresenter must be called before any
 * reply arrives. Each kind of request keeps its own set of pending items, so a repeat call for an
 * item already waiting is dropped, while an add and a cancel for the same item can run at once.
 */
package com.taobao.message.uibiz.chat.goodsrecommend.model;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.uibiz.bo.chat.GoodsItem;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.uibiz.service.chatext.MPRecommendItemService;
import com.taobao.message.uibiz.chat.goodsrecommend.presenter.IMPRecommendItemPresenter;
import com.taobao.message.uibiz.service.tools.DataCallback;

import java.util.HashSet;
import java.util.Set;

public class MPRecommendItemMode implements IMPRecommendItemModel {

    private String identifier;
    private String identifierType;
    // Items with a request in flight, so the same request is not sent twice
    private Set<GoodsItem> loadCache = new HashSet<>(6);
    /**
     * Items waiting for an add-collection reply; whether an item counts as already pending depends
     * on GoodsItem's equals and hashCode.
     */
    private Set<GoodsItem> addCollectCache = new HashSet<>(6);
    /**
     * Items waiting for a cancel-collection reply, kept apart from the add set.
     */
    private Set<GoodsItem> cancelCollectCache = new HashSet<>(6);
    /**
     * Receives every success and failure callback from all three requests.
     */
    private IMPRecommendItemPresenter goodsCardPresenter;

    @Override
    public void loadGoodsItemDetail(final GoodsItem item) {
        // Detail is fetched only for items whose isEmpty() returns true, and is skipped while a
        // load for an equal item is pending.
        if (!item.isEmpty() || loadCache.contains(item)) {
            return;
        }
        MPChatBizComponentService service = GlobalContainer.getInstance()
                .get(MPChatBizComponentService.class, identifier, identifierType);
        if (null == service) {
            return;
        }
        MPRecommendItemService recommendItemService = service.getRecommendItemService();
        if (null == recommendItemService) {
            return;
        }
        // The item enters the set only after both lookups succeed, so a missing service leaves
        // nothing stuck in the set; in that case the presenter hears nothing.
        loadCache.add(item);
        recommendItemService.loadGoodsItemDetail(item, new DataCallback<GoodsItem>() {
            @Override
            public void onData(GoodsItem goodsItem) {
                // The requested item is removed rather than the returned one, so its entry clears
                // even when the reply object differs.
                loadCache.remove(item);
                goodsCardPresenter.loadGoodsItemDetailSuccess(goodsItem);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object model) {
                loadCache.remove(item);
                // Failure reports the requested item, because no reply object exists.
                goodsCardPresenter.loadGoodsItemDetailFailed(item);
            }

            // Nothing to do here, since the pending entry is already cleared in onData or onError.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void cancelCollection(final GoodsItem item) {
        // Only a pending cancel blocks this call; a pending add for the same item does not.
        if (cancelCollectCache.contains(item)) {
            return;
        }
        MPChatBizComponentService service = GlobalContainer.getInstance()
                .get(MPChatBizComponentService.class, identifier, identifierType);
        if (null == service) {
            return;
        }
        MPRecommendItemService recommendItemService = service.getRecommendItemService();
        if (null == recommendItemService) {
            return;
        }
        cancelCollectCache.add(item);
        recommendItemService.cancelCollection(item, new DataCallback<GoodsItem>() {
            @Override
            public void onData(GoodsItem goodsItem) {
                cancelCollectCache.remove(item);
                goodsCardPresenter.cancelCollectionSuccess(goodsItem);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object model) {
                cancelCollectCache.remove(item);
                goodsCardPresenter.cancelCollectionFailed(item);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void addCollection(final GoodsItem item) {
        // Only a pending add blocks this call; a pending cancel for the same item does not.
        if (addCollectCache.contains(item)) {
            return;
        }
        MPChatBizComponentService service = GlobalContainer.getInstance()
                .get(MPChatBizComponentService.class, identifier, identifierType);
        if (null == service) {
            return;
        }
        MPRecommendItemService recommendItemService = service.getRecommendItemService();
        if (null == recommendItemService) {
            return;
        }
        // Added after the service lookups, like the other two requests, so an early return never
        // leaves the item marked as pending.
        addCollectCache.add(item);
        recommendItemService.addCollection(item, new DataCallback<GoodsItem>() {
            @Override
            public void onData(GoodsItem goodsItem) {
                addCollectCache.remove(item);
                goodsCardPresenter.addCollectionSuccess(goodsItem);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object model) {
                addCollectCache.remove(item);
                goodsCardPresenter.addCollectionFailed(item);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void setIdentifierType(String identifierType) {
        this.identifierType = identifierType;
    }

    @Override
    public void setPresenter(IMPRecommendItemPresenter goodsCardPresenter) {
        this.goodsCardPresenter = goodsCardPresenter;
    }
}

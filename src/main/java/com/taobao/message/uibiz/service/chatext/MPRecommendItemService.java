/*
 * Declares callback-based operations on a GoodsItem: loading its detail, and adding or cancelling
 * its collection. Each operation hands a GoodsItem back through the callback.
 */
package com.taobao.message.uibiz.service.chatext;

import com.taobao.message.uibiz.bo.chat.GoodsItem;
import com.taobao.message.uibiz.service.tools.DataCallback;

public interface MPRecommendItemService {

    /**
     * load item detail
     */
    void loadGoodsItemDetail(GoodsItem item, DataCallback<GoodsItem> callback);

    void addCollection(GoodsItem item, DataCallback<GoodsItem> callback);

    void cancelCollection(GoodsItem item, DataCallback<GoodsItem> callback);

}

/*
 * Callback set that SKU components use to report user actions to their host, which MainSkuFragment
 * implements.
 */
package com.taobao.tao.sku.view;

import com.taobao.tao.sku.entity.dto.NotifyActionModel;
import com.taobao.tao.sku.entity.dto.LargeImageDTO;

public interface SkuActionListener {
    void finishSku();

    void naviToBuy();

    void naviToCart();

    void naviToRecommend();

    void onAction(NotifyActionModel notifyActionModel);

    void requestClose();

    void setArea(String str);

    void viewLargeImage(LargeImageDTO largeImageDTO);
}

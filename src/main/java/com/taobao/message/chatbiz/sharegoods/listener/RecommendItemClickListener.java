/*
 * Single-method callback that receives the recommended item a user tapped, as a response-data
 * RecommendItem object.
 */
package com.taobao.message.chatbiz.sharegoods.listener;

import com.taobao.message.chatbiz.sharegoods.mtop.MtopTaobaoQuoraItemRecommendResponseData;

public interface RecommendItemClickListener {
    void onRecommendItemClick(MtopTaobaoQuoraItemRecommendResponseData.RecommendItem itemData);
}

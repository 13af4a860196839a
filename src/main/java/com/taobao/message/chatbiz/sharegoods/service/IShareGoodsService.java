/*
 * Declares how goods data is fetched for sharing: details for a list of goods ids, and goods lists
 * by time, by page or by search key, each result reported to the given listener.
 */
package com.taobao.message.chatbiz.sharegoods.service;

import com.taobao.message.chatbiz.sharegoods.listener.GetGoodsDetailListener;
import com.taobao.message.chatbiz.sharegoods.listener.GetShareGoodsMsgListListener;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByPageRequest;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByTimeRequest;

import java.util.List;

public interface IShareGoodsService {
    /**
     * The presenter calls this with goods ids and channel "0".
     */
    void getGoodsDetail(List<String> getGoodsDetailParamList, String channelId, GetGoodsDetailListener listener);
    void getShareGoodsListByTime(MtopGetGoodsByTimeRequest request, GetShareGoodsMsgListListener listener);
    void getShareGoodsListByPage(MtopGetGoodsByPageRequest request, GetShareGoodsMsgListListener listener);
    void getQueryGoodsByKey(String key, MtopGetGoodsByTimeRequest request, GetShareGoodsMsgListListener listener);
}

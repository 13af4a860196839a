/*
 * Callback for loading goods cards: success by time gives a timestamp and log text, success by
 * page gives page, key and reload id.
 */
package com.taobao.message.chatbiz.sharegoods.listener;

import com.taobao.tao.msgcenter.GoodCard;

import java.util.List;

public interface GetShareGoodsMsgListListener {
    void onTimeSuccess(List<GoodCard> dataList, long timeStamp, String logInfor);
    void onPageSuccess(List<GoodCard> dataList, int page, String key, String reloadId);
    void onError(int act, String data);
}

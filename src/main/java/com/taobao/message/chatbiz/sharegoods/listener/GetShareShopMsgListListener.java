/*
 * Callback for loading shop cards: success gives the cards, a timestamp and log text; failure
 * gives an int and a string.
 */
package com.taobao.message.chatbiz.sharegoods.listener;

import com.taobao.tao.msgcenter.ShopCard;

import java.util.List;

public interface GetShareShopMsgListListener {
    void onTimeSuccess(List<ShopCard> dataList, long timeStamp, String logInfor);
    void onError(int act, String data);
}

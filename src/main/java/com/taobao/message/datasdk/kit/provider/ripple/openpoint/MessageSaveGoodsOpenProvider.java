/*
 * Saves goods information for a list of messages. It also updates one message with fetched goods
 * and the IDs of goods that failed.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public interface MessageSaveGoodsOpenProvider {
    void saveMessageGoodsInfo(List<Message> messages);
    void updateMessageGoodsInfo(Message message,List<Goods> goods, List<String> failedGoodIds);
}

/*
 * Handles the activity result with request code 2001 by reading a JSON list of good cards from the
 * returned Intent and sending one text message per card to the current conversation in one batch
 * call. Each message's text is the card's action URL, and its ext info carries a "goodsExt" list
 * holding a map of that card's fields. Nothing is sent if the Intent, the String extra, the parsed
 * list or the message service is missing.
 */
package com.taobao.message.chatbiz.feature.bc;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.tao.msgcenter.GoodCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ExportExtension
public class OnUrlGoodsResultFeature extends ChatBizFeature{

    public static final String NAME = "extension.message.chat.onUrlGoodsResult";

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void onReceive(NotifyEvent<?> event) {
        // The parent handler sees every event first; only a matching activity result goes further.
        super.onReceive(event);
        if (equalsActivityResult(event, 2001)){
            Intent data = (Intent) event.object;
            if(data == null)return;
            // The extra must be a String holding a JSON array; any other Serializable type, or an
            // absent extra, is skipped without parsing.
            Serializable serializableExtra = data.getSerializableExtra("msg_return_share_good_card");
            if (serializableExtra instanceof String) {
                List<GoodCard> goodCards = JSON.parseArray((String) serializableExtra, GoodCard.class);
                if(goodCards != null){
                    //选择了商品,批量发送
                    MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mDataSource).getMessageService();
                    if(messageService != null){
                        List<Message> messages = new ArrayList<>(goodCards.size());
                        for (GoodCard goodCard : goodCards) {
                            // A separate conversation identifier is built for each message from
                            // the feature's target, conversation type, biz type and entity type.
                            Message message = MessageBuilder.createTextMessage(new TextParam(goodCard.getActionUrl()), ConversationIdentifier.obtain(mTarget, mCvsType, mBizType, mEntityType));
                            messages.add(message);
                            Map<String, Object> ext = new HashMap<>();
                            ext.put("goodsId", goodCard.getId());
                            ext.put("title", goodCard.getTitle());
                            ext.put("picUrl", goodCard.getPicUrl());
                            ext.put("price", goodCard.getPrice());
                            // sellCount is always sent as an empty string.
                            ext.put("sellCount", "");
                            ext.put("shopName", goodCard.getShopName());
                            if(message.getExtInfo() == null){
                                message.setExtInfo(new HashMap<>());
                            }
                            // Any goodsExt list already on the message is appended to, so earlier
                            // entries are kept. A freshly created list exists only locally, which
                            // is why it is put back into the map below.
                            List<Map<String, Object>> goodsExt = (List<Map<String, Object>>) message.getExtInfo().get("goodsExt");
                            if(goodsExt == null){
                                goodsExt = new ArrayList<>();
                            }
                            goodsExt.add(ext);
                            message.getExtInfo().put("goodsExt", goodsExt);
                        }
                        // The whole list goes out in a single call. An empty card array still
                        // reaches this call, with an empty list.
                        messageService.sendMessage(messages, null, null);
                    }
                }
            }
        }
    }
}

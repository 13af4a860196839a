/*
 * Turns a shop-card result from another screen into share-shop chat messages and sends them in one
 * batch. componentWillMount injects mMessageService. Later, onReceive reads a JSON card list from
 * the returned Intent and builds one message per card for the current conversation. It then hands
 * the whole list to the message service, whose callback only logs. Every method forwards to the
 * static IpChange hook instead when that hook is set.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.Service;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.param.ShareShopParam;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.tao.msgcenter.ShopCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ExportExtension

public class OnShopResultFeature extends ChatBizFeature {
    public static transient volatile IpChange $ipChange;

    /**
     * getName returns this string to identify the feature.
     */
    public static final String NAME = "extension.message.chat.onShopResult";
    private static final String TAG = "OnShopResultFeature";
    /**
     * Injected with the "im_cc" data source. It stays null until componentWillMount runs, or if no
     * service is found.
     */
    @Service(dataSource = "im_cc")
    public MessageService mMessageService;

    @NonNull
    @Override
    public String getName() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer layer) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/layer/ChatLayer;)V", new Object[]{this, layer});
            return;
        }
        super.componentWillMount(layer);
        // Injection happens after the parent mount, using mIdentity, so onReceive can use
        // mMessageService only after this call.
        InjectHelper.inject(this, mIdentity);
    }

    @Override
    public void onReceive(NotifyEvent<?> event) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceive.(Lcom/taobao/message/container/common/event/NotifyEvent;)V", new Object[]{this, event});
            return;
        }
        super.onReceive(event);
        // Only events that equalsActivityResult matches against 2002 go further; all others end
        // after the parent's handling.
        if (equalsActivityResult(event, 2002)) {
            Intent data = (Intent) event.object;
            if (data != null) {
                Serializable serializable = data.getSerializableExtra("msg_return_share_shop_card");
                // The extra must be a JSON string. Any other type, or a missing extra, sends
                // nothing.
                if (serializable instanceof String) {
                    List<ShopCard> list = JSON.parseArray((String) serializable, ShopCard.class);
                    // A null or empty card list sends nothing.
                    if (list != null && !list.isEmpty()) {
                        // The null check runs only once there is something to send. The missing
                        // service is logged and the cards are dropped.
                        if (mMessageService == null) {
                            MessageLog.e(TAG, "messageService ins is null when send shopcard");
                            return;
                        }

                        List<Message> messages = new ArrayList<>(list.size());
                        for (ShopCard shopCard : list) {
                            // An attr that fails to parse is only logged. The card is still built
                            // and sent.
                            if (!TextUtils.isEmpty(shopCard.getAttr())) {
                                try {
                                    JSON.parseObject(shopCard.getAttr());
                                } catch (Exception e) {
                                    MessageLog.e(TAG, e.toString());
                                }
                            }

                            // Each card's title, picture, rank picture, action URL and id are
                            // copied into the share parameters.
                            ShareShopParam param = new ShareShopParam();
                            param.setTitle(shopCard.getTitle());
                            param.setPicUrl(shopCard.getPicUrl());
                            param.setRanckPicUrl(shopCard.getRankUrl());
                            param.setActionUrl(shopCard.getActionUrl());
                            param.setShareId(shopCard.getId());

                            // Each message is addressed to the current conversation made from
                            // mTarget, mCvsType, mBizType and mEntityType. For example, three
                            // cards give three messages.
                            messages.add(
                                    MessageBuilder.createShareShopMessage(param, ConversationIdentifier.obtain(mTarget, mCvsType, mBizType, mEntityType)));
                        }

                        // All messages go out in a single sendMessage call, so the callback
                        // reports on the batch as a whole.
                        mMessageService.sendMessage(messages, null, new DataCallback<Result<List<Message>>>() {
                            public static transient volatile IpChange $ipChange;
                            @Override
                            public void onData(Result<List<Message>> listResult) {
                                final IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, listResult});
                                    return;
                                }
                                // The result is serialized only when MessageLog.isDebug() is true.
                                if (MessageLog.isDebug()) {
                                    MessageLog.d(TAG, "createShareShopMessage sending...\n" + JSON.toJSONString(listResult));
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Completion needs no work beyond the hook check.
                                final IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                    return;
                                }
                            }

                            @Override
                            public void onError(String errCode, String errMsg, Object data) {
                                final IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errCode, errMsg, data});
                                    return;
                                }
                                // The error code and message are joined with no separator in the
                                // log.
                                MessageLog.e(TAG, "createShareShopMessage send msg err \n" + errCode + errMsg);
                            }
                        });
                    }
                }
            }
        }
    }
}

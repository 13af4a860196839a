/*
 * Rewrites a Message in place between two body layouts before it is forwarded. convertBcMsgToCcMsg
 * turns an image whose bubble is hidden into an animated-image body and clears msgData.
 * convertCcMsgToBcMsg maps animated images, shared goods cards and a few other types the other
 * way, and carries goods details in extInfo. Both methods first hand the call to the static
 * $ipChange hook when it is set. Each returns the message to use, which is usually the argument
 * itself. For type 103 in convertCcMsgToBcMsg, the returned message is a newly built image message
 * instead.
 */
package com.taobao.message.ui.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.extmodel.message.msgbody.ImageExMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareGoodsMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.extmodel.message.param.ImageParam;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供CC消息转换BC消息，BC消息转换CC消息的方法
 */

public class MsgForwardConvert {
    /**
     * When non-null, each method in this class forwards its call here with its signature string
     * and arguments, and returns the hook's result instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * bc消息body转cc消息body
     */
    public static Message convertBcMsgToCcMsg(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Message) ipChange.ipc$dispatch("convertBcMsgToCcMsg.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/message/service/inter/message/model/Message;", new Object[]{message});
        }
        ImageMsgBody imageMsgBody;
        ImageExMsgBody imageExMsgBody;
        // Only types 102 and 105 change the message; any other type is returned untouched.
        switch (message.getMsgType()) {
            case 102:
                imageMsgBody = (ImageMsgBody) message.getMsgContent();
                // The flag is read from the image body's ext map. When it is set, the attachment
                // at the image's send resolution supplies the URL, MIME type and size for the new
                // 103 body.
                if (ValueUtil.getBoolean(imageMsgBody.getExt(), "hideMessageBubble")) {
                    //转换成动图消息
                    message.setMsgType(103);
                    imageExMsgBody = new ImageExMsgBody();
                    imageExMsgBody.setGifUrl(imageMsgBody.getAttachment(imageMsgBody.getSendImageResolutionType()).getRemoteUrl());
                    imageExMsgBody.setMimeType(imageMsgBody.getAttachment(imageMsgBody.getSendImageResolutionType()).getMimeType());
                    imageExMsgBody.setWidth(imageMsgBody.getWidth(imageMsgBody.getSendImageResolutionType()));
                    imageExMsgBody.setHeight(imageMsgBody.getHeight(imageMsgBody.getSendImageResolutionType()));
                    message.setMsgContent(imageExMsgBody);
                }
            // Case 102 has no break, so every 102 message, converted or not, continues here and
            // has its msgData cleared just as a 105 message does.
            case 105:
                message.setMsgData("");
                break;
                default:
                    break;
        }
        return message;
    }

    /**
     * cc消息body转bc消息body
     */
    public static Message convertCcMsgToBcMsg(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Message) ipChange.ipc$dispatch("convertCcMsgToBcMsg.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/message/service/inter/message/model/Message;", new Object[]{message});
        }
        int msgType = message.getMsgType();
        Map<String, Object> oldExt;
        // The ext map is copied and then emptied, so the returned message keeps only the keys the
        // switch puts back. oldExt holds the earlier values for case 101.
        if (message.getExtInfo() != null) {
            oldExt = new HashMap<>(message.getExtInfo());
            message.getExtInfo().clear();
        } else {
            oldExt = new HashMap<>();
        }
        switch (msgType) {
            case 103:
                ImageExMsgBody imageExMsgBody = (ImageExMsgBody) message.getMsgContent();
                ImageParam param = new ImageParam(imageExMsgBody.getGifUrl(), imageExMsgBody.getWidth(), imageExMsgBody.getHeight(), imageExMsgBody.getMimeType(), imageExMsgBody.getGifUrl());
                // The message variable is replaced by one built from the image parameters and the
                // old conversation identifier. The GIF URL is passed as both URL arguments.
                message = MessageBuilder.createImageMessage(param, 3, true,
                        message.getConversationIdentifier());
                break;
            case 101:
                // Only goods-URL text messages get their goodsExt entry restored from the saved
                // copy; other 101 messages leave with an empty ext map.
                if (MessageExtUtil.isGoodsUrlMessage(message)) {
                    message.getExtInfo().put("goodsExt", oldExt.get("goodsExt"));
                }
                break;
            case 102:
                message.setMsgData("");
                break;
            case 111: {
                //分享的商品卡片转换成文本消息，并带上商品信息
                TextMsgBody textMsgBody = new TextMsgBody();
                ShareGoodsMsgBody shareGoodsMsgBody = (ShareGoodsMsgBody) message.getMsgContent();
                textMsgBody.setText(shareGoodsMsgBody.getActionUrl());
                message.setMsgContent(textMsgBody);
                message.setMsgType(101);
                Map<String, Object> params = new HashMap<>();
                // The item ID is used when it is non-empty; otherwise the share ID is used. For
                // example, itemId "" and extShareId "s1" give goodsId "s1".
                params.put("goodsId", TextUtils.isEmpty(shareGoodsMsgBody.getItemId()) ? shareGoodsMsgBody.getExtShareId() : shareGoodsMsgBody.getItemId());
                params.put("title", shareGoodsMsgBody.getTitle());
                params.put("picUrl", shareGoodsMsgBody.getPicUrl());
                params.put("price", shareGoodsMsgBody.getPrice());
                // sellCount is put as an empty string, and shopName is taken from the card's
                // footer text.
                params.put("sellCount", "");
                params.put("shopName", shareGoodsMsgBody.getFooterText());
                if (message.getExtInfo() == null) {
                    message.setExtInfo(new HashMap<>());
                }
                // An existing goodsExt list is extended rather than replaced. When none exists, a
                // new list is created; the card's map is then appended and the list is stored back
                // under the same key.
                List<Map<String, Object>> goodsExt = (List<Map<String, Object>>) message.getExtInfo().get("goodsExt");
                if (goodsExt == null) {
                    goodsExt = new ArrayList<Map<String, Object>>();
                }
                goodsExt.add(params);
                message.getExtInfo().put("goodsExt", goodsExt);
            }
            break;
            case 105:
                message.setMsgData("");
                break;
                default:
                    break;
        }

        return message;
    }
}

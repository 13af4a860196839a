/*
 * Abstract contract for sending a message, image or expression to a target given by id, code, shop
 * id and message type.
 */
package com.taobao.message.manager;

import com.taobao.message.extmodel.message.MessageType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.uikit.media.expression.Expression;
import com.taobao.message.ui.photopick.ImageInfo;

public abstract class MessageForwardMediator {
    /**
     * The boolean result reports whether the send was accepted; the image and expression variants
     * also take a channel key.
     */
    public abstract boolean sendMessage(Message message, long targetId, String targetCode, String shopId, MessageType type);

    public abstract boolean sendImgMessage(ImageInfo imageInfo, long targetId, String targetCode, String shopId, MessageType type, String channelKey);

    public abstract boolean sendEmotionMessage(Expression expression, long targetId, String targetCode, String shopId, MessageType type, String channelKey);
}

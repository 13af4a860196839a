/*
 * Process-wide single instance of the forward mediator, handed out by a lazily initialised getter.
 */
package com.taobao.message.manager;

import com.taobao.message.extmodel.message.MessageType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.uikit.media.expression.Expression;
import com.taobao.message.ui.photopick.ImageInfo;

public class MessageForwardMediatorImpl extends MessageForwardMediator {

    /**
     * Holds the one instance; getInstance fills it on first use and returns the same object
     * afterwards.
     */
    public static MessageForwardMediatorImpl mediator;

    private ImageInfo picPath = null;

    /**
     * Synchronized on the class, so two threads calling it at once cannot both see null and each
     * create an instance.
     */
    public static synchronized MessageForwardMediator getInstance() {
        if(mediator == null) {
            mediator = new MessageForwardMediatorImpl();
        }
        return mediator;
    }

    @Override
    public boolean sendMessage(Message message, long targetId, String targetCode,String shopId, MessageType type) {
        return false;
    }

    @Override
    public boolean sendImgMessage(ImageInfo imageInfo, long targetId, String targetCode,String shopId, MessageType type, String channelKey) {
        return false;
    }
    @Override
    public boolean sendEmotionMessage(Expression expression, long targetId, String targetCode,String shopId, MessageType type, String channelKey) {
        return false;
    }
}

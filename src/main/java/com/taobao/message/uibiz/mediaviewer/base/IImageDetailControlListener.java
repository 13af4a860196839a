package com.taobao.message.uibiz.mediaviewer.base;

import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * Told of what happens in an ImageDetailFragment: a swipe settled on another message
 * (ImageDetailContract.Event.EVENT_CHANGE_MESSAGE) and the viewer's other events.
 */
public interface IImageDetailControlListener {

    void handleMessageChange(Message message);

    void handleEvent(BubbleEvent<?> event);
}

package com.taobao.message.chat.interactive;

import com.taobao.message.container.common.event.BubbleEvent;

/** Told of the events of the interaction page's goods fragment (a tap on the goods). */
public interface IGoodsControlListener {

    void handleEvent(BubbleEvent<?> event);
}

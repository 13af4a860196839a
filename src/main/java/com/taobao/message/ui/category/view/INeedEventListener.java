package com.taobao.message.ui.category.view;

import com.taobao.message.container.common.event.BubbleEvent;

/**
 * A view of the message center that hands its own events (a tap on its menu, its title...) to one
 * listener, which dispatches them on.
 */
public interface INeedEventListener {

    void setEventListener(Listener listener);

    interface Listener {
        void onEvent(BubbleEvent bubbleEvent);
    }
}

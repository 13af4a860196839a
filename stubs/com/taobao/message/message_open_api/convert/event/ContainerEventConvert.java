// Stand-in for com.taobao.message.message_open_api.convert.event.ContainerEventConvert, a class that the first commit uses and holds in no file of its package, written from its callers: A container event as the page gets it: under the key it subscribed with, carrying the event's data.
package com.taobao.message.message_open_api.convert.event;

import com.taobao.message.container.common.event.BubbleEvent;

import jsmodel.bean.SubscribeEvent;

/**
 * A container event as the page gets it: under the key it subscribed with, carrying the event's data.
 */
public class ContainerEventConvert implements IEventConvert {
    @Override
    public SubscribeEvent<Object> convert(String key, BubbleEvent event) {
        return SubscribeEvent.obtain(key, (Object) (event == null ? null : event.data));
    }
}

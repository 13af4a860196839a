// Stand-in for com.taobao.message.message_open_api.convert.event.IEventConvert, an interface that the first commit uses and holds in no file of its package, written from its callers: Turns a container event into the event handed to the page that subscribed to it by key.
package com.taobao.message.message_open_api.convert.event;

import com.taobao.message.container.common.event.BubbleEvent;

import jsmodel.bean.SubscribeEvent;

/**
 * Turns a container event into the event handed to the page that subscribed to it by key.
 */
public interface IEventConvert {
    SubscribeEvent<Object> convert(String key, BubbleEvent event);
}

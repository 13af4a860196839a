package com.taobao.message.message_open_api.convert.event;

import com.taobao.message.container.common.event.BubbleEvent;

import jsmodel.bean.SubscribeEvent;

/**
 * Turns a container event into the event handed to the page that subscribed to it by key.
 */
public interface IEventConvert {
    SubscribeEvent<Object> convert(String key, BubbleEvent event);
}

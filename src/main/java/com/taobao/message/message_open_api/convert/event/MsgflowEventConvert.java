package com.taobao.message.message_open_api.convert.event;

/**
 * A message flow event as the page gets it, converted as the container's events are.
 */
public class MsgflowEventConvert extends ContainerEventConvert {
}

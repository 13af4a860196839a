// Stand-in for com.taobao.message.message_open_api.convert.event.MsgflowEventConvert, a class that the first commit uses and holds in no file of its package, written from its callers: A message flow event as the page gets it, converted as the container's events are.
package com.taobao.message.message_open_api.convert.event;

/**
 * A message flow event as the page gets it, converted as the container's events are.
 */
public class MsgflowEventConvert extends ContainerEventConvert {
}

/*
 * Contract for subscribing listeners to an event type and posting events.
 */
package com.alibaba.ut.abtest.event;

public interface EventService {

	/**
	 * 注册监听的事件类型
	 */
	 void register(EventType eventType, EventListener2 listener);

	/**
	 * 发送事件
	 */
	 void post(Event2 event);

}

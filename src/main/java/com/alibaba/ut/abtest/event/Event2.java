/*
 * Pairs an event type with a typed payload, read through getters; the no-argument constructor
 * leaves both null.
 */
package com.alibaba.ut.abtest.event;

/**
 * 表示一个事件
 */
public class Event2<T> {

	private EventType type;

	private T data;

	public Event2() {
	}

	public Event2(EventType type, T data) {
		this.type = type;
		this.data = data;
	}

	/**
	 * 获取事件类型
	 */
	public EventType getType() {
		return type;
	}

	/**
	 * 获取事件数据
	 */
	public T getData() {
		return data;
	}

}

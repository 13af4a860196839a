package com.alibaba.ut.abtest.event;

/**
 * 通用事件监听器
 */
public interface EventListener2<T> {

	/**
	 * 处理监听事件
	 */
	void onEvent(Event2<T> event) throws Exception;

}

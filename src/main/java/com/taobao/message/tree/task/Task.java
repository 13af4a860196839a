/*
 * Pairs an integer type code with a typed payload. ext is never assigned in this class, so getExt
 * returns null.
 */
package com.taobao.message.tree.task;

import java.util.Map;

public class Task<T> {

	private int type;
	private T data;
	private Map<String, String> ext;
	
	public Task(int type, T data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public T getData(){
		return data;
	}

	public Map<String, String> getExt() {
		return ext;
	}
}

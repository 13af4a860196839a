/*
 * Holds a module name and a monitor point as fields set only through setters.
 */
package com.alibaba.ut.abtest.event;

/**
 * 事件目标
 */
public class EventTarget {

	private String module;

	private String monitorPoint;

	public void setModule(String module) {
		this.module = module;
	}

	public void setMonitorPoint(String monitorPoint) {
		this.monitorPoint = monitorPoint;
	}

}

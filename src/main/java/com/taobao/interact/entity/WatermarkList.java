/*
 * Wraps the list of WaterMark items that WaterMarkEntity carries, using the same hook-first
 * accessors as the other entities.
 */
package com.taobao.interact.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WatermarkList implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange;

	private List<WaterMark> items;

	public List<WaterMark> getItems() {
		if ($ipChange != null) {
			return (List<WaterMark>) $ipChange.ipc$dispatch("getItems.()Ljava/util/List;", new Object[] { this });
		}
		return items;
	}

	/**
	 * The list is kept by reference, so later changes the caller makes to it show through
	 * getItems.
	 */
	public void setItems(List<WaterMark> items) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setItems.(Ljava/util/List;)V", new Object[] { this, items });
			return;
		}
		this.items = items;
	}
}

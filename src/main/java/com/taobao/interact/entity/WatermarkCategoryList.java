/*
 * Wraps the list of WatermarkCategoryInfo entries that WaterMarkEntity carries, with accessors
 * that defer to the $ipChange hook when it is set.
 */
package com.taobao.interact.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WatermarkCategoryList implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange;

	private List<WatermarkCategoryInfo> items;

	public List<WatermarkCategoryInfo> getItems() {
		if ($ipChange != null) {
			// The unchecked cast relies on the dispatcher returning category entries; a wrong
			// element type shows up only when an element is read.
			return (List<WatermarkCategoryInfo>) $ipChange.ipc$dispatch("getItems.()Ljava/util/List;", new Object[] { this });
		}
		return items;
	}

	public void setItems(List<WatermarkCategoryInfo> items) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setItems.(Ljava/util/List;)V", new Object[] { this, items });
			return;
		}
		this.items = items;
	}
}

/*
 * Groups one watermark response into two parts: a category list and a watermark list, each held as
 * its own wrapper object. Both accessors route through the static $ipChange hook the same way the
 * item classes do, and both fields stay null until they are set.
 */
package com.taobao.interact.entity;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WaterMarkEntity implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange;

	/**
	 * The reference is stored and returned exactly as given; nothing here copies it or checks it
	 * for null.
	 */
	private WatermarkCategoryList waterMarkCategoryList;

	private WatermarkList waterMarkList;

	public WatermarkCategoryList getWaterMarkCategoryList() {
		if ($ipChange != null) {
			return (WatermarkCategoryList) $ipChange.ipc$dispatch("getWaterMarkCategoryList.()Lcom/taobao/interact/entity/WatermarkCategoryList;",
					new Object[] { this });
		}
		return waterMarkCategoryList;
	}

	public void setWaterMarkCategoryList(WatermarkCategoryList waterMarkCategoryList) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setWaterMarkCategoryList.(Lcom/taobao/interact/entity/WatermarkCategoryList;)V",
					new Object[] { this, waterMarkCategoryList });
			return;
		}
		this.waterMarkCategoryList = waterMarkCategoryList;
	}

	public WatermarkList getWaterMarkList() {
		if ($ipChange != null) {
			return (WatermarkList) $ipChange.ipc$dispatch("getWaterMarkList.()Lcom/taobao/interact/entity/WatermarkList;",
					new Object[] { this });
		}
		return waterMarkList;
	}

	public void setWaterMarkList(WatermarkList waterMarkList) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setWaterMarkList.(Lcom/taobao/interact/entity/WatermarkList;)V",
					new Object[] { this, waterMarkList });
			return;
		}
		this.waterMarkList = waterMarkList;
	}
}

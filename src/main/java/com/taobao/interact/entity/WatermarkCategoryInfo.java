/*
 * Describes one watermark category as it appears in a category list: a numeric id, a name, an icon
 * and a flag marking it as the latest. Accessors forward to the static $ipChange hook when it is
 * set and otherwise work on the fields directly.
 */
package com.taobao.interact.entity;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WatermarkCategoryInfo implements IMTOPDataObject {
	
	public static transient volatile IpChange $ipChange;
	
	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	@Desc("水印Id")
	private int id;
	
	@Desc("水印名称")
	private String name;
	
	@Desc("水印分类图片")
	private String icon;
	
	@Desc("是否为最新水印")
	private boolean latest;
	
	public int getId() {
		if ($ipChange != null) {
			return ((Number) $ipChange.ipc$dispatch("getId.()I", new Object[] { this })).intValue();
		}
		return id;
	}
	
	public void setId(int id) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setId.(I)V", new Object[] { this, new Integer(id) });
			return;
		}
		this.id = id;
	}
	
	public String getName() {
		if ($ipChange != null) {
			return (String) $ipChange.ipc$dispatch("getName.()Ljava/lang/String;",
					new Object[] { this });
		}
		return name;
	}
	
	public void setName(String name) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V",
					new Object[] { this, name });
			return;
		}
		this.name = name;
	}
	
	public String getIcon() {
		if ($ipChange != null) {
			return (String) $ipChange.ipc$dispatch("getIcon.()Ljava/lang/String;",
					new Object[] { this });
		}
		return icon;
	}
	
	public void setIcon(String icon) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setIcon.(Ljava/lang/String;)V",
					new Object[] { this, icon });
			return;
		}
		this.icon = icon;
	}
	
	public boolean isLatest() {
		if ($ipChange != null) {
			// The dispatch result is cast to Boolean and then unboxed, so the dispatcher must
			// return a non-null Boolean for this call.
			return (Boolean) $ipChange.ipc$dispatch("isLatest.()Z", new Object[] { this });
		}
		return latest;
	}
	
	public void setLatest(boolean latest) {
		if ($ipChange != null) {
			// The flag is boxed into a Boolean so it can travel in the Object array passed to
			// ipc$dispatch.
			$ipChange.ipc$dispatch("setLatest.(Z)V", new Object[] { this, new Boolean(latest) });
			return;
		}
		this.latest = latest;
	}
}

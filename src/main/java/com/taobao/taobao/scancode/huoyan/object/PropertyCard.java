/*
 * A card holding only a list of Property name/value pairs. getPropertyList and setPropertyList go
 * through the static $ipChange hook when it is set, and otherwise touch the field directly.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class PropertyCard extends BaseCard {

	public static transient volatile IpChange $ipChange;
	private static final long serialVersionUID = -283208953916420135L;
	/**
	 * May be null; the getter returns whatever was last set.
	 */
	private List<Property> propertyList;

	public List<Property> getPropertyList() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (List)ipChange.ipc$dispatch("getPropertyList.()Ljava/util/List;", new Object[]{this}) : this.propertyList;
	}

	public void setPropertyList(List<Property> propertyList) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setPropertyList.(Ljava/util/List;)V", new Object[]{this, propertyList});
		} else {
			this.propertyList = propertyList;
		}
	}

	/**
	 * Every call throws InstantReloadException.
	 */
	public static Object ipc$super(PropertyCard card, String s, Object... os) throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/PropertyCard"));
	}
}

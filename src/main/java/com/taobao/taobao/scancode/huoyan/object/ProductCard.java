/*
 * A card describing a product by picture, title, a property string and a list of Property
 * name/value pairs. ProductInfo.parseCards treats a card numbered 1 as this type and copies its
 * title and picture into the ProductInfo; the property fields are not read there. Each getter and
 * setter forwards to ipc$dispatch when the static $ipChange hook is set, and otherwise reads or
 * writes its field.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ProductCard extends BaseCard {

	public static transient volatile IpChange $ipChange;
	private static final long serialVersionUID = 1827135860394657641L;
	
	private String pic;
	private String title;
	/**
	 * Single-string form of the properties, held separately from propList; no code here keeps the
	 * two in step.
	 */
	private String propStr;
	/**
	 * This field is public as well as exposed by getPropList and setPropList, so direct reads and
	 * writes skip the $ipChange dispatch that the accessors perform.
	 */
	public List<Property> propList;
	
	public String getPic() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getPic.()Ljava/lang/String;", new Object[]{this}) : this.pic;
	}
	public void setPic(String pic) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setPic.(Ljava/lang/String;)V", new Object[]{this, pic});
		} else {
			this.pic = pic;
		}
	}
	public String getTitle() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : this.title;
	}
	public void setTitle(String title) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
		} else {
			this.title = title;
		}
	}
	
	public String getPropStr() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getPropStr.()Ljava/lang/String;", new Object[]{this}) : this.propStr;
	}
	public void setPropStr(String propStr) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setPropStr.(Ljava/lang/String;)V", new Object[]{this, propStr});
		} else {
			this.propStr = propStr;
		}
	}
	public List<Property> getPropList() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (List)ipChange.ipc$dispatch("getPropList.()Ljava/util/List;", new Object[]{this}) : this.propList;
	}
	public void setPropList(List<Property> propList) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setPropList.(Ljava/util/List;)V", new Object[]{this, propList});
		} else {
			this.propList = propList;
		}
	}

	/**
	 * Always throws InstantReloadException; the message carries the requested string, its hash
	 * code and this class path.
	 */
	public static Object ipc$super(ProductCard card, String s, Object... os) throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/ProductCard"));
	}
	
}

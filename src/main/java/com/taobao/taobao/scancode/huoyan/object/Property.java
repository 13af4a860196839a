/*
 * A serializable name/value pair; ProductCard and PropertyCard hold lists of these. Each getter
 * and setter forwards to ipc$dispatch when the static $ipChange hook is set and otherwise uses the
 * field. Unlike the card classes, this class has no ipc$super.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Property implements Serializable {

	/**
	 * Static and transient, so the hook never becomes part of the serialized form.
	 */
	public static transient volatile IpChange $ipChange;
	private static final long serialVersionUID = 6930656092380132531L;

	private String name;
	private String value;
	public String getName() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : this.name;
	}
	public void setName(String name) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
		} else {
			this.name = name;
		}
	}
	public String getValue() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this}) : this.value;
	}
	public void setValue(String value) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setValue.(Ljava/lang/String;)V", new Object[]{this, value});
		} else {
			this.value = value;
		}
	}
}

/*
 * Value holder for one picker row, a number with its display text.
 */
package com.alibaba.triver.basic.picker;

import com.android.alibaba.ip.runtime.IpChange;

public class PickerItem {
	public static transient volatile IpChange $ipChange;
	public int value;
	public String text;
}

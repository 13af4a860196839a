/*
 * Converts dip to whole pixels with the system display density; a set $ipChange takes the call
 * instead.
 */
package android.taobao.windvane.util;

import android.content.res.Resources;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 密度工具类
 *
 */
public class DensityUtil2 {
	public static transient volatile IpChange $ipChange;

	/**
	 *
	 * dip 转换成pixel
	 */
	public static int dipToPx(float dip) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("a.(F)I", new Object[]{new Float(dip)})).intValue();
		}
		// Adding 0.5 before the int cast rounds: 1.5 × 3 = 4.5 becomes 5.
		return (int) ((Resources.getSystem().getDisplayMetrics().density * dip) + 0.5f);
	}
}

/*
 * Compares floats within an absolute tolerance of 0.00001 and treats two NaNs as equal.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @desc 浮点数工具
 */
public class FloatUtils {

	public transient static volatile IpChange $ipChange;

	public static boolean nearlyEquals(float a, float b) {
		if (!Float.isNaN(a) && !Float.isNaN(b)) {
			return Math.abs(b - a) < 0.00001f;
		} else {
			// A NaN against any number gives false.
			return Float.isNaN(a) && Float.isNaN(b);
		}
	}

	public static boolean notNearlyEquals(float a, float b) {
		return !nearlyEquals(a, b);
	}
}

/*
 * Holds the three values an activity result delivers (request code, result code and the returned
 * Intent) as public mutable fields, all set by the single constructor.
 */
package app.media;

import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 表示一个activity的result的ModelObject对象
 * 
 */
public class ActivityResult {
	public static transient volatile IpChange $ipChange;

	/**
	 * 请求码
	 */
	public int requestCode;
	/**
	 * 操作结果码
	 */
	public int resultCode;
	/**
	 * 返回结果对象
	 */
	public Intent data;

	public ActivityResult(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
}

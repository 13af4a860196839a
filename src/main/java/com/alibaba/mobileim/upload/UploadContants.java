/*
 * Holds the string keys used for upload monitoring: one module name and point names for success
 * ratio, failure reason and several time measures.
 */
package com.alibaba.mobileim.upload;

import com.android.alibaba.ip.runtime.IpChange;

public class UploadContants {
	public  static transient volatile IpChange $ipChange;
	public final static String MONITOR_MODULE = "FileUpload";
	public final static String MONITOR_POINT_UPLOAD_SUCEESS_RATIO = "uploadSuccessRatio";
	public final static String MONITOR_POINT_UPLOAD_FAIL_REASON = "uploadFailReason";
	public final static String MONITOR_POINT_UPLOAD_TIME = "uploadTime";
	public final static String MONITOR_POINT_UPLOAD_COSTTIME = "uploadCostTime";
	public final static String MONITOR_POINT_UPLOAD_TOTALTIME = "uploadTotalTime";
}

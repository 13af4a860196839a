package com.taobao.homeai.datahub;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;

/**
 * Update log for data hub package. Use {@link DataHubLog#dataHubTag} Or
 * {@link DataHubLog#msgFansTag}
 */
public class DataHubLog {
    /**
     * All fields are static and mutable, so changing them affects every caller.
     */
    public static transient volatile IpChange $ipChange;
	public static String logTag = "DataHub";
	public static String dataHubTag = "DataHub";
	public static String msgFansTag = "MsgFans";

	/**
	 * Log error info no matter what is in it. Meanwhile,  report error by
	 * UT(Universal Tracker).
	 *
	 * @param tag    module tag
	 * @param subTag sub module tag
	 * @param msg    error message
	 * @param report true to also report the message
	 */
	public static void logErrorWithTag(String tag, String subTag, String msg, boolean report) {
		if (null!= $ipChange){
			$ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{tag,subTag,msg,new Boolean(report)});
			return;
		}
		// Example: tag "DataHub", subTag "MsgFans", msg "x" on thread 12 gives
		// "DataHub::MsgFans::x, threadID:12".
		String toLog = tag + "::" + subTag + "::";
		String append = msg + ", threadID:" + Thread.currentThread().getId();
		// Always logged under logTag. The tag argument only shows up inside the message text.
		TLog.loge(logTag, toLog + append);
		if (report) {
			// The report carries the same text as the log line.
			TBS.Ext.commitEvent(logTag, 19999, "", toLog + append, null);
		}
	}

	/**
	 * Print error info of dataHubTag {@link DataHubLog#dataHubTag} <p> {@link
	 * DataHubLog#msgFansTag}
	 *
	 * @param tag    module tag
	 * @param msg    error message
	 * @param report true to also report the message
	 */
	public static void logError(String tag, String msg, boolean report) {
		if (null!= $ipChange){
			$ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{tag,msg,new Boolean(report)});
			return;
		}
		String toLog = tag + "::";
		String append = msg + ", threadID:" + Thread.currentThread().getId();
		TLog.loge(logTag, toLog + append);
		if (report) {
			TBS.Ext.commitEvent(logTag, 19999, "", toLog + append, null);
		}
	}
}

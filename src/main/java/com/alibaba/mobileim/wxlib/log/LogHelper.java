package com.alibaba.mobileim.wxlib.log;

import android.util.Log;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.tao.log.TLog;

/**
 * Log辅助类
 */

public class LogHelper {
	/**
	 * TLog receives this fixed module name; the module argument of the public methods only reaches
	 * ilog.
	 */
	private static final String MODULE = "IM_SDK.";
	private static ILog ilog = new WLogWrapper();
	private static String DEFAULT_MODULE = "#IM_WX#";
	/**
	 * Starts true and is cleared on the first TLog failure. No shown code sets it back, so every
	 * later entry goes to ilog.
	 */
	private static boolean useTLog = true;
	
	public static void i(String tag, String module, String msg) {
		log(Log.INFO, tag, module, msg);
	}
	
	public static void i(String tag, String msg) {
		i(tag, DEFAULT_MODULE, msg);
	}
	

	public static void d(String tag, String msg) {
		d(tag, DEFAULT_MODULE, msg);
	}
	
	public static void d(String tag, String module, String msg) {
		log(Log.DEBUG, tag, module, msg);
	}
	
	
	public static void e(String tag, String msg) {
		e(tag, DEFAULT_MODULE, msg);
	}
	public static void e(String tag, String module, String msg) {
		log(Log.ERROR, tag, module, msg);
	}
	

	public static void w(String tag, String msg) {
		w(tag, DEFAULT_MODULE, msg);
	}
	public static void w(String tag, String module, String msg) {
		log(Log.WARN, tag, module, msg);
	}

	public static void log(final int priority, String tag, String msg) {
		log(priority, tag, DEFAULT_MODULE, msg);
	}
	
	/**
	 * 方法描述：封装底层日志接口提供的日志方法
	 *
	 * @param priority android.util.Log 的日志级别 (2:verbose; 3:debug; 4:info; 5:warn; 6:error; 7:assert)
	 * @param tag 日志TAG
	 * @param module 日志模块
	 * @param msg 日志信息
	 */
	public static void log(final int priority, String tag, String module, String msg) {
		// A null tag or message drops the entry on every path.
		if (msg == null || tag == null)
			return;
		// tLog runs first so that if it fails and clears useTLog, this same message still reaches
		// ilog below.
		tLog(tag, msg, priority);
		if(!useTLog || SysUtil.isDebug())
			// The fallback always calls ilog.e, so the level is not passed on.
			ilog.e(tag, module, msg);
	}

	/**
	 * In debug builds this sends nothing and useTLog stays true, so TLog does not receive
	 * the entry.
	 */
	private static void tLog(String tag, String msg, int level) {
		if(!SysUtil.isDebug() && useTLog){
			try {
				switch (level) {
				case Log.VERBOSE:
					TLog.logv(MODULE,tag,msg);
					break;
				case Log.DEBUG:
					TLog.logd(MODULE,tag,msg);
					break;
				case Log.INFO:
					TLog.logi(MODULE,tag,msg);
					break;
				case Log.WARN:
					TLog.logw(MODULE,tag,msg);
					break;
				case Log.ERROR:
				case Log.ASSERT:
					TLog.loge(MODULE,tag,msg);
					break;
				// Any priority outside 2..7, for example 0, is logged as an error.
				default:
					TLog.loge(MODULE,tag,msg);
					break;
				}
			} catch (Throwable e1) {
				// TLog unavailable: fall back to ilog from now on
				useTLog = false;
			}
		}
	}

	/**
	 * 方法描述：flush日志
	 */
	public static void flush() {
		if (ilog != null)
			ilog.flush();
	}
}

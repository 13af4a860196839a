/*
 * Static logging helpers that all depend on the global isPrintLog switch. Loge prefixes the
 * message with the current thread id and passes it to the Android error log, but only when logging
 * is on and both the tag and the message are non-null.
 */
package com.zenrelin.httpdns;

import android.util.Log;

/*
 * log utils
 */

public class HttpDnsLog {

	/**
	 * Off by default; enableLog changes it for every caller in the process.
	 */
	private static boolean isPrintLog = false;

	public static void Logd(String tag, String msg) {
		if (isPrintLog == true) {
			if (tag != null && msg != null) {
				String newMsg = Thread.currentThread().getId() + " - " + msg;
			}
		}
	}

	/**
	 * startTime is a System.nanoTime value such as one from now(); the elapsed time is in
	 * milliseconds, so 5,000,000 ns gives 5.
	 */
	public static void Logd(String tag, String msg, long startTime) {
		if (isPrintLog == true) {
			if (tag != null && msg != null) {
				String newMsg = Thread.currentThread().getId() + " - " + msg
						+ (System.nanoTime() - startTime) / 1000000;
			}
		}
	}

	public static void Loge(String tag, String msg) {
		if (isPrintLog == true) {
			if (tag != null && msg != null) {
				String newMsg = Thread.currentThread().getId() + " - " + msg;
				Log.e(tag, newMsg);
			}
		}
	}

	public static void Logi(String tag, String msg) {
		if (isPrintLog == true) {
			if (tag != null && msg != null) {
				String newMsg = Thread.currentThread().getId() + " - " + msg;
			}
		}
	}

	public static void Logv(String tag, String msg) {
		if (isPrintLog == true) {
			if (tag != null && msg != null) {
				String newMsg = Thread.currentThread().getId() + " - " + msg;
			}
		}
	}

	public static void Logw(String tag, String msg) {
		if (isPrintLog == true) {
			if (tag != null && msg != null) {
				String newMsg = Thread.currentThread().getId() + " - " + msg;
			}
		}
	}

	public static void Logf(String tag, String msg) {
		if (true) {
			if (tag != null && msg != null) {
				String newMsg = Thread.currentThread().getId() + " - " + msg;
			}
		}
	}

	/**
	 * Returns 0 when logging is off, so timing values only make sense while logging stays on.
	 */
	public static long now() {
		if (isPrintLog == true) {
			return System.nanoTime();
		} else {
			return 0;
		}
	}

	public static void enableLog(boolean type) {
		isPrintLog = type;
	}

	public static boolean isPrintLog(){
	    return isPrintLog;
	}
}

package app.core;

import android.util.Log;

/**
 * 日志工具类
 */
public final class AwarenessLogger {

	/**
	 * 格式化日志
	 *
	 * @param origin 原始日志内容
	 * @param args 传入的参数
	 * @return 格式化后的日志内容
     */
	private static <T> String formatLog(String origin, T... args) {

		// Example: formatLog("load", 1, "a") gives "[<millis>] load: 1|a".
		String result = "[" + System.currentTimeMillis() + "] " + origin;

		// With no arguments passed, args is an empty array rather than null, so ": " is still
		// appended.
		if (args != null) {
			// 直接拼接数组
			StringBuilder sb = new StringBuilder(result + ": ");
			int length = args.length;
			// 将传进来的数据逐个加到日志后面
			for (int index = 0; index < length; index++) {
				sb.append(args[index]);
				if (index < length - 1) {
					sb.append("|");
				}
			}
			result = sb.toString();
		}

		return result;
	}

	/**
	 * 进行错误的输出
	 *
	 * @param logContent 原始日志内容
	 * @param args 传入的参数
     */
	public static <T> void logError(String logContent, T... args) {
		// The message text itself serves as the log tag.
		final String tag = logContent;

		if (isLogEnabled()) {
			String logMessage = formatLog(logContent, args);

			Log.e(tag, logMessage);
		}
	}

	/**
	 * 格式化一般信息日志，不做输出
	 *
	 * @param logContent 原始日志内容
	 * @param args 传入的参数
     */
	public static <T> void logInfo(String logContent, T... args) {
		if (isLogEnabled()) {
			formatLog(logContent, args);
		}
	}

	/**
	 * 格式化调试信息日志，不做输出
	 *
	 * @param logContent 原始日志内容
	 * @param args 传入的参数
     */
	public static <T> void logDebug(String logContent, T... args) {
		if (isLogEnabled()) {
			formatLog(logContent, args);
		}
	}

	/**
	 * 日志是否开启
	 *
	 * @return 始终返回 false
     */
	public static boolean isLogEnabled() {
		// Every log method checks this first, so while it returns false nothing is formatted or
		// written.
		return false;
	}
}

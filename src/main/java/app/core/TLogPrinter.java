/*
 * LogPrinter that sends every level to TLog under a fixed module name, folding any throwable into
 * the message text.
 */
package app.core;

import com.taobao.tao.log.TLog;

public class TLogPrinter implements LogPrinter {
	@Override
	public void logVerbose(String tag, String msg, Throwable tr) {
		TLog.logv("taopai", tag, formatException(msg, tr));
	}

	@Override
	public void logDebug(String tag, String msg, Throwable tr) {
		TLog.logd("taopai", tag, formatException(msg, tr));
	}

	@Override
	public void logInfo(String tag, String msg, Throwable tr) {
		TLog.logi("taopai", tag, formatException(msg, tr));
	}

	@Override
	public void logWarn(String tag, String msg, Throwable tr) {
		TLog.logw("taopai", tag, formatException(msg, tr));
	}

	@Override
	public void logError(String tag, String msg, Throwable tr) {
		TLog.loge("taopai", tag, formatException(msg, tr));
	}

	public static String formatException(String msg, Throwable tr) {
		// Without a throwable the message is returned unchanged.
		if (tr == null) {
			return msg;
		} else {
			// Layout: a tab, the message, a tab, the exception class name, two spaces, its message
			// ("null" when absent) and a newline, then one tab-prefixed "at" line per stack frame.
			// Causes are not included.
			StringBuilder sb = new StringBuilder();
			String tr_msg = tr.getMessage();
			String tr_name = tr.getClass().getName();
			sb.append("\t");
			sb.append(msg + "\t");
			sb.append(tr_name);
			sb.append("  ");
			sb.append(tr_msg);
			sb.append("\n");
			StackTraceElement[] stackTraceElements = tr.getStackTrace();

			for (StackTraceElement element : stackTraceElements) {
				sb.append("\tat  ");
				sb.append(element);
				sb.append("\n");
			}

			return sb.toString();
		}
	}
}

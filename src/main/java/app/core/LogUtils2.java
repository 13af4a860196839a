/*
 * Static logging facade that forwards messages to one process-wide LogPrinter installed through
 * setLogger. Format overloads build the text with String.format, then pass through the
 * two-argument overloads, which add a null throwable, to the three-argument ones that do the
 * dispatch. With no printer installed, verbose, debug and info are dropped and warn goes to
 * android.util.Log. Error reaches android.util.Log whether or not a printer is set.
 */
package app.core;

import android.util.Log;

public class LogUtils2 {
	/**
	 * Shared by every call; null until setLogger runs, and setLogger(null) detaches the printer
	 * again.
	 */
	private static LogPrinter logger;

	public static void logVerbose(String TAG, String format, Object... args) {
		// Formatting runs even when no printer is installed, so a format string that does not
		// match its arguments throws here instead of being dropped.
		logVerbose(TAG, String.format(format, args));
	}

	public static void logDebug(String TAG, String format, Object... args) {
		logDebug(TAG, String.format(format, args));
	}

	public static void logInfo(String TAG, String format, Object... args) {
		logInfo(TAG, String.format(format, args));
	}

	public static void logWarn(String TAG, String format, Object... args) {
		logWarn(TAG, String.format(format, args));
	}

	public static void logError(String TAG, String format, Object... args) {
		logError(TAG, String.format(format, args));
	}

	/**
	 * Only verbose has a throwable-first format overload; the throwable is passed on unchanged.
	 */
	public static void logVerbose(String TAG, Throwable tr, String format, Object... args) {
		logVerbose(TAG, String.format(format, args), tr);
	}

	public static void logVerbose(String TAG, String msg) {
		// The cast is needed: a bare null would match both the Throwable overload and the
		// Object... format overload, making the call ambiguous.
		logVerbose(TAG, msg, (Throwable) null);
	}

	public static void logDebug(String TAG, String msg) {
		logDebug(TAG, msg, (Throwable) null);
	}

	public static void logInfo(String TAG, String msg) {
		logInfo(TAG, msg, (Throwable) null);
	}

	public static void logWarn(String TAG, String msg) {
		logWarn(TAG, msg, (Throwable) null);
	}

	public static void logError(String TAG, String msg) {
		logError(TAG, msg, (Throwable) null);
	}

	public static void setLogger(LogPrinter _logger) {
		logger = _logger;
	}

	public static void logVerbose(String TAG, String msg, Throwable tr) {
		if (logger != null) {
			logger.logVerbose(TAG, msg, tr);
		}
	}

	public static void logDebug(String TAG, String msg, Throwable tr) {
		if (logger != null) {
			logger.logDebug(TAG, msg, tr);
		}
	}

	public static void logInfo(String TAG, String msg, Throwable tr) {
		if (logger != null) {
			logger.logInfo(TAG, msg, tr);
		}
	}

	public static void logWarn(String TAG, String msg, Throwable tr) {
		if (logger != null) {
			logger.logWarn(TAG, msg, tr);
		} else {
			// Warnings fall back to logcat when no printer is set, unlike the three lower levels.
			Log.w(TAG, msg, tr);
		}
	}

	public static void logError(String TAG, String msg, Throwable tr) {
		if (logger != null) {
			logger.logError(TAG, msg, tr);
			// Errors are written to logcat in both branches, so they appear there even with a
			// custom printer installed.
			Log.e(TAG, msg, tr);
		} else {
			Log.e(TAG, msg, tr);
		}
	}
}

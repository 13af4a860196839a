/*
 * Bridges log calls to native code: each of the six level methods from WLogWrapper.LogImp passes
 * its arguments unchanged to the static native logWrite2, adding a fixed LEVEL_ constant.
 * Flushing, closing and reading the level are native instance methods, while level, appender mode,
 * error and console output, and opening the appender are set through static natives.
 */
package com.alibaba.mobileim.wxlib.log;

/**
 * 日志服务类
 */

public class WLog implements WLogWrapper.LogImp {
	/**
	 * Levels run upward from 0 to 6 and differ from android.util.Log priorities; for example
	 * Log.DEBUG is 3 but LEVEL_DEBUG is 1. LEVEL_ALL and LEVEL_VERBOSE share 0.
	 */
	public static final int LEVEL_ALL = 0;
	public static final int LEVEL_VERBOSE = 0;
	public static final int LEVEL_DEBUG = 1;
	public static final int LEVEL_INFO = 2;
	public static final int LEVEL_WARNING = 3;
	public static final int LEVEL_ERROR = 4;
	public static final int LEVEL_FATAL = 5;
	public static final int LEVEL_NONE = 6;

	/**
	 * Values for the mode argument of setAppenderMode and appenderOpen.
	 */
	public static final int APPENDER_MODE_ASYNC = 0;
	public static final int APPENDER_MODE_SYNC = 1;

	/**
	 * Holds the same per-entry fields that logWrite2 takes as separate arguments, for use with
	 * logWrite.
	 */
	public static class XLoggerInfo {
		public int level;
		public String tag;
		public String filename;
		public String funcname;
		public int line;
		public long pid;
		public long tid;
		public long maintid;
	}

	@Override
	public void logV(String tag, String filename, String funcname, int line,
                     int pid, long tid, long maintid, String msg) {
		// pid arrives as int while tid and maintid are long; the other five level methods differ
		// only in the constant passed.
		logWrite2(LEVEL_VERBOSE, tag, filename, funcname, line, pid, tid, maintid, msg);
	}

	@Override
	public void logD(String tag, String filename, String funcname, int line,
                     int pid, long tid, long maintid, String msg) {
		logWrite2(LEVEL_DEBUG, tag, filename, funcname, line, pid, tid, maintid, msg);
	}

	@Override
	public void logI(String tag, String filename, String funcname, int line,
                     int pid, long tid, long maintid, String msg) {
		logWrite2(LEVEL_INFO, tag, filename, funcname, line, pid, tid, maintid, msg);
	}

	@Override
	public void logW(String tag, String filename, String funcname, int line,
                     int pid, long tid, long maintid, String msg) {
		logWrite2(LEVEL_WARNING, tag, filename, funcname, line, pid, tid, maintid, msg);
	}

	@Override
	public void logE(String tag, String filename, String funcname, int line,
                     int pid, long tid, long maintid, String msg) {
		logWrite2(LEVEL_ERROR, tag, filename, funcname, line, pid, tid, maintid, msg);		
	}

	@Override
	public void logF(String tag, String filename, String funcname, int line,
                     int pid, long tid, long maintid, String msg) {
		logWrite2(LEVEL_FATAL, tag, filename, funcname, line, pid, tid, maintid, msg);
	}

	public static native void logWrite(XLoggerInfo info, String msg);
	public static native void logWrite2(int level, String tag, String filename, String funcname,
			int line, int pid, long tid, long maintid, String msg);

	@Override
	public native void appenderFlush(boolean sync);

	@Override
	public native void appenderClose();

	@Override
	public native int getLogLevel();

	public static native void setLogLevel(int level);

	public static native void setAppenderMode(int mode);

	public static native void setErrLogOpen(boolean isOpen);

	public static native void setConsoleLogOpen(boolean isOpen);

	/**
	 * level takes a LEVEL_ constant and mode an APPENDER_MODE_ constant.
	 */
	public static native void appenderOpen(int level, int mode, String dir,
                                            String nameprefix, String cacheDir, String cachePrefix);
}

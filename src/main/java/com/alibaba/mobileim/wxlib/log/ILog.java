/*
 * Declares a log sink: each entry carries a tag, message and user id, chosen by level method or
 * numeric level.
 */
package com.alibaba.mobileim.wxlib.log;

/**
 * 日志服务接口
 */

public interface ILog{
	void d(String tag, String msg, String userId);
	void i(String tag, String msg, String userId);
	void e(String tag, String msg, String userId);
	void w(String tag, String msg, String userId);
	/**
	 * 方法描述： 强制刷到日志文件中
	 */
	void flush();

	void log(int level, String tag, String msg, String userId);
}

/*
 * Forwards ILog calls to WxLog under the single tag IMUploadRequest.TAG, folding the caller's tag
 * into the text as "tag:msg" so all upload logging shares one WxLog tag. Every method first reads
 * the static $ipChange; when it is set, the call goes to its ipc$dispatch with a signature string
 * and the arguments, and the local body is skipped.
 */
package com.alibaba.mobileim.upload.im;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

import tb.ILog;

public class IMLogProxy implements ILog {
	/**
	 * Checked at the start of every method; null means the local logging body runs.
	 */
	public static transient volatile IpChange $ipChange;

	public void v(String tag, String msg) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
		} else {
			// For example, tag "Chunk" and msg "sent" are logged as "Chunk:sent" under the tag
			// "IMUpload".
			WxLog.v(IMUploadRequest.TAG, tag + ":" + msg);
		}
	}

	@Override
	public void d(String tag, String msg) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
		} else {
			WxLog.d(IMUploadRequest.TAG, tag + ":" + msg);
		}
	}

	@Override
	public void i(String tag, String msg) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
		} else {
			WxLog.i(IMUploadRequest.TAG, tag + ":" + msg);
		}
	}

	public void w(String tag, String msg) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
		} else {
			WxLog.w(IMUploadRequest.TAG, tag + ":" + msg);
		}
	}

	@Override
	public void e(String tag, String msg) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
		} else {
			WxLog.e(IMUploadRequest.TAG, tag + ":" + msg);
		}
	}

	@Override
	public void e(String tag, String msg, Throwable tr) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, msg, tr});
		} else {
			// The Throwable is passed through unchanged, so WxLog receives the stack trace
			// alongside the combined "tag:msg" text.
			WxLog.e(IMUploadRequest.TAG, tag + ":" + msg, tr);
		}
	}

	@Override
	public void w(String tag, String msg, Throwable tr) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, msg, tr});
		} else {
			WxLog.w(IMUploadRequest.TAG, tag + ":" + msg, tr);
		}
	}
}

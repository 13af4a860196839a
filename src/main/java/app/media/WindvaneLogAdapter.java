/*
 * Routes calls on the ILog interface into TLog, with each method name bound to one TLog level.
 * Each name has a plain form and a form that also takes a Throwable. a(int) compares a number
 * against the entry l.a holds for TLog's current level. When $ipChange is set, every method
 * forwards its call there instead of logging.
 */
package app.media;

import android.taobao.windvane.util.l;
import android.taobao.windvane.util.log.ILog;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.taobao.tlog.adapter.AdapterForTLog;

public class WindvaneLogAdapter implements ILog {
	public static transient volatile IpChange $ipChange;

	public WindvaneLogAdapter() {
		l.a(true);
	}

	/**
	 * a and d both write at debug level through TLog.logd.
	 */
	@Override
	public void a(String TAG, String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, TAG, str});
		} else {
			TLog.logd(TAG, str);
		}
	}

	@Override
	public void a(String TAG, String msg, Throwable tr) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, TAG, msg, tr});
		} else if (tr != null) {
			TLog.logd(TAG, msg + "\n" + tr.getMessage());
		} else {
			TLog.logd(TAG, msg);
		}
	}

	/**
	 * b writes at error level through TLog.loge.
	 */
	@Override
	public void b(String TAG, String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, TAG, str});
		} else {
			TLog.loge(TAG, str);
		}
	}

	@Override
	public void b(String TAG, String str, Throwable tr) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, TAG, str, tr});
		} else {
			TLog.loge(TAG, str, tr);
		}
	}

	/**
	 * c writes at info level through TLog.logi.
	 */
	@Override
	public void c(String TAG, String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, TAG, str});
		} else {
			TLog.logi(TAG, str);
		}
	}

	@Override
	public void c(String TAG, String msg, Throwable tr) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, TAG, msg, tr});
		} else if (tr != null) {
			TLog.logi(TAG, msg + "\n" + tr.getMessage());
		} else {
			TLog.logi(TAG, msg);
		}
	}

	@Override
	public void d(String TAG, String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, TAG, str});
		} else {
			TLog.logd(TAG, str);
		}
	}

	@Override
	public void d(String TAG, String msg, Throwable tr) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, TAG, msg, tr});
		} else if (tr != null) {
			TLog.logd(TAG, msg + "\n" + tr.getMessage());
		} else {
			TLog.logd(TAG, msg);
		}
	}

	/**
	 * e writes at warning level through TLog.logw.
	 */
	@Override
	public void e(String TAG, String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, TAG, str});
		} else {
			TLog.logw(TAG, str);
		}
	}

	@Override
	public void e(String TAG, String msg, Throwable tr) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, TAG, msg, tr});
		} else if (tr != null) {
			TLog.logw(TAG, msg + "\n" + tr.getMessage());
		} else {
			TLog.logw(TAG, msg);
		}
	}

	@Override
	public boolean a(int logger) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(logger)})).booleanValue();
		}
		// Looks up AdapterForTLog's current level name in l.a and returns true only when an entry
		// exists and its int is at most logger. For example, an entry of 3 gives true for logger 5
		// and false for logger 2. A null level or a missing entry gives false.
		String TLogLevel = AdapterForTLog.getLogLevel();
		return TLogLevel != null && l.a != null && l.a.get(TLogLevel) != null && l.a.get(TLogLevel).intValue() <= logger;
	}
}

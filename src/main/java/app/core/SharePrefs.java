/*
 * Wraps one private SharedPreferences file used as a share cache. putValue writes asynchronously
 * and putValueNow blocks; both ignore a null key and remove the entry when the value is null.
 * getValue returns null for a missing key. clearExpired treats each value as a millisecond
 * timestamp and deletes entries at least ShareConfig.cacheExpireSeconds old. When $ipChange is
 * set, each call is forwarded to it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.AppContextHolder;

import java.util.Map;
import java.util.Set;

/**
 * 分享缓存
 */
public class SharePrefs {
	public static transient volatile IpChange $ipChange;

	private static SharedPreferences getPrefs() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (SharedPreferences) ipChange.ipc$dispatch("b.()Landroid/content/SharedPreferences;", new Object[0]);
		}
		// Looked up by name on each call; the platform returns the same instance for the same
		// name.
		return AppContextHolder.getContext().getSharedPreferences("taobao_android_share", Context.MODE_PRIVATE);
	}

	/**
	 * 存储值，异步写入
	 */
	public static void putValue(String key, String value) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
		} else if (key != null) {
			SharedPreferences.Editor editor = getPrefs().edit();
			if (value == null) {
				editor.remove(key);
			} else {
				editor.putString(key, value);
			}
			editor.apply();// 这样写可以避免阻塞
		}
	}

	/**
	 * 获取值
	 */
	public static String getValue(String key) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key});
		}
		return getPrefs().getString(key, null);
	}

	/**
	 * 存储值，阻塞写入磁盘
	 */
	public static void putValueNow(String key, String value) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
		} else if (key != null) {
			SharedPreferences.Editor editor = getPrefs().edit();
			if (value == null) {
				editor.remove(key);
			} else {
				editor.putString(key, value);
			}
			// commit blocks until the write finishes; its success result is ignored.
			editor.commit();
		}
	}

	/**
	 * 清除过期的缓存记录
	 */
	public static void clearExpired() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.()V", new Object[0]);
		} else {
			SharedPreferences shares = getPrefs();// 每次都重新获取
			Map<String, ?> map = shares.getAll();// 获取所有的保存值
			SharedPreferences.Editor editor = shares.edit();// 一会儿需要删除过期的缓存
			Set<? extends Map.Entry<String, ?>> set = map.entrySet();
			for (Map.Entry<String, ?> entry : set) {
				try {
					// A non-string value throws ClassCastException and non-numeric text throws
					// NumberFormatException; both are caught below and the entry is kept.
					String time = (String) entry.getValue();
					if (!"tipView".equals(entry.getKey())) {
						long lastShowTime = Long.parseLong(time);
						long nowTime = System.currentTimeMillis();
						// Integer division gives whole seconds, e.g. a value 90,500 ms in the past
						// gives 90.
						long duration = (nowTime - lastShowTime) / 1000;
						// 超过过期时间的清除它
						if (duration >= app.media.ShareConfig.cacheExpireSeconds) {
							editor.remove(entry.getKey());
							// apply runs once per removed entry, each time writing all edits made
							// so far.
							editor.apply();
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
}

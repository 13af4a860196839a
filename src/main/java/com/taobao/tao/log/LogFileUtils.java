/*
 * Helpers for a log directory: a Wi-Fi check, recursive file deletion, date strings for recent
 * days, listing of log files whose names carry a date, and parsing of log level settings. The two
 * listing methods read the directory from LogConfig and call getDateFromName to keep matches in
 * ascending date order. Each method first checks the shared static $ipChange; when it holds an
 * IpChange, the arguments are passed to its ipc$dispatch and that result is returned instead of
 * running the body.
 */
package com.taobao.tao.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志工具类
 */
public class LogFileUtils {
	public static transient volatile IpChange $ipChange;

	/**
	 * Read on every call to getRecentDateStrings, so changing it changes the format of later
	 * results.
	 */
	public static String datePattern = "yyyyMMdd";

	/**
	 * 判断WIFI是否接通
	 */
	public static boolean isWifiConnected(Context context) {
		IpChange change = $ipChange;
		boolean patched = change instanceof IpChange;
		boolean connected = true;
		if (patched) return ((Boolean) change.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[] { context })).booleanValue();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo counts as not connected.
		if (wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
			connected = false;
		}
		return connected;
	}

	/**
	 * 递归删除文件，目录本身不删除
	 */
	public static boolean deleteRecursively(File file) {
		IpChange change = $ipChange;
		boolean patched = change instanceof IpChange;
		boolean deleted = true;
		if (patched) return ((Boolean) change.ipc$dispatch("a.(Ljava/io/File;)Z", new Object[] { file }))
				.booleanValue();
		// A missing path reports false, but an empty directory reports true because nothing
		// failed.
		if (!file.exists()) {
			return false;
		}
		// Directories are only emptied and are never deleted themselves, so the result reflects
		// their files alone.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				int n = files.length;
				for (int i = 0; i < n; ++i) {
					File tmpFile = files[i];
					// 即使前面失败也继续删除其余文件
					deleted &= deleteRecursively(tmpFile);
				}
			}
		} else {
			deleted = file.delete();
		}
		return deleted;
	}

	/**
	 * 获得最近几天的日期字符串
	 */
	public static String[] getRecentDateStrings(Integer days) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) return (String[]) change
				.ipc$dispatch("a.(Ljava/lang/Integer;)[Ljava/lang/String;", new Object[] { days });
		// A negative count fails at the array allocation and returns null through the catch.
		if (days == 0)
			return null;
		Long tmpLong = 86400 * 1000L;
		int n = 0;
		try {
			Long systemTime = System.currentTimeMillis();
			Long[] dateLongs = new Long[days];
			String[] dateStrings = new String[days];
			int i = 0;
			while (i < days) {
				// Index 0 is now and each later index is one more day back, so days = 3 yields
				// today, yesterday and the day before.
				dateLongs[i] = systemTime - i * tmpLong;
				++i;
			}
			// Formats in the default time zone, so the strings follow the device's local calendar.
			SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
			while (n < dateLongs.length) {
				Long tmpL = dateLongs[n];
				dateStrings[n] = sdf.format(new Date(tmpL.longValue()));
				++n;
			}
			return dateStrings;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 列出符合条件的文件
	 */
	public static List<String> listLogFiles(String namePrefix, Integer max) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) return (List) change.ipc$dispatch(
				"a.(Ljava/lang/String;Ljava/lang/Integer;)Ljava/util/List;", new Object[] { namePrefix, max });

		// Any name that equals namePrefix or starts with it is kept, so a short prefix can match
		// several log families.
		if (TextUtils.isEmpty(namePrefix) || LogConfig.getInstance().getLogDir() == null)
			return null;
		List<String> resultList = null;
		String path = LogConfig.getInstance().getLogDir();
		File file = new File(path);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0)
				return resultList;
			resultList = new ArrayList<String>();
			int i = 0;
			for (; i < files.length; i++) {
				String tmpName = files[i].getName();
				// Files ending in mmap2 are never returned, even when they match the prefix.
				if (tmpName.endsWith("mmap2")) {
					continue;// 略过mmap文件
				}
				// An exact match is appended where the listing reaches it, with no date ordering.
				if (tmpName.equals(namePrefix)) {
					resultList.add(files[i].getAbsolutePath());
				} else if (tmpName.startsWith(namePrefix)) {
					// 需要对文件根据日期排列成有序的
					String tmpDateString = getDateFromName(tmpName);
					// A name with no date, or the first match, is appended as is.
					if (tmpDateString == null || resultList.size() <= 0) {
						resultList.add(files[i].getAbsolutePath());
						continue;
					}
					int size = resultList.size();
					// Walks the current entries and puts the new path before the first one whose
					// date is the same or later. Entries without a date are skipped, so the order
					// holds only among dated names.
					for (int j = 0; j < size; j++) {
						File curFile = new File(resultList.get(j));
						String curDateString = getDateFromName(curFile.getName());
						if (curDateString != null) {
							if (tmpDateString.compareTo(curDateString) <= 0) {
								resultList.add(j, files[i].getAbsolutePath());
								break;
							} else {
								if (j == size - 1) {
									// 需要添加到末尾
									resultList.add(files[i].getAbsolutePath());
									break;
								}
								continue;
							}
						}
					}
					// An unchanged size means no insertion was made, for example when every
					// current entry lacked a date, so the path goes to the end.
					if (resultList.size() == size) {
						resultList.add(files[i].getAbsolutePath());
					}
				}
			}
		}
		// The list is ascending by date, so dropping from the front keeps the newest max entries;
		// max of zero or less keeps all.
		if (max > 0 && resultList != null && resultList.size() > max) {
			int dt = resultList.size() - max;
			for (int j = 0; j < dt; j++) {
				resultList.remove(0);
			}
		}
		return resultList;
	}

	/**
	 * 列出符合条件的文件
	 */
	public static List<String> listFilteredLogFiles(String namePrefix, int max, String[] containArray) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) return (List) change.ipc$dispatch(
				"a.(Ljava/lang/String;I[Ljava/lang/String;)Ljava/util/List;", new Object[] { namePrefix,
						new Integer(max), containArray });

		if (TextUtils.isEmpty(namePrefix) || LogConfig.getInstance().getLogDir() == null)
			return null;
		List<String> resultList = null;
		String path = LogConfig.getInstance().getLogDir();
		File file = new File(path);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0)
				return resultList;
			resultList = new ArrayList<String>();
			int i = 0;
			for (; i < files.length; i++) {
				String tmpName = files[i].getName();
				if (tmpName.endsWith("mmap2")) {
					continue;// 略过mmap文件
				}
				if (tmpName.equals(namePrefix)) {
					resultList.add(files[i].getAbsolutePath());
				} else if (tmpName.startsWith(namePrefix)) {
					// With a filter, dated order is not kept: a name is appended once for each
					// element of containArray it contains, in listing order.
					if (containArray != null) {
						for (String c : containArray) {
							if (tmpName.contains(c)) {
								resultList.add(files[i].getAbsolutePath());
							}
						}
					} else {
						// 需要对文件根据日期排列成有序的
						String tmpDateString = getDateFromName(tmpName);

						// Without a filter this branch sorts by date the same way listLogFiles
						// does.
						if (tmpDateString == null || resultList.size() <= 0) {
							resultList.add(files[i].getAbsolutePath());
							continue;
						}
						int size = resultList.size();
						for (int j = 0; j < size; j++) {
							File curFile = new File(resultList.get(j));
							String curDateString = getDateFromName(curFile.getName());
							if (curDateString != null) {
								if (tmpDateString.compareTo(curDateString) <= 0) {
									resultList.add(j, files[i].getAbsolutePath());
									break;
								} else {
									if (j == size - 1) {
										// 需要添加到末尾
										resultList.add(files[i].getAbsolutePath());
										break;
									}
									continue;
								}
							}
						}
						if (resultList.size() == size) {
							resultList.add(files[i].getAbsolutePath());
						}
					}
				}
			}
		}
		// Trimming from the front keeps the last max entries of whatever order the list holds.
		if (max > 0 && resultList != null && resultList.size() > max) {
			int dt = resultList.size() - max;
			for (int j = 0; j < dt; j++) {
				resultList.remove(0);
			}
		}
		return resultList;
	}

	/**
	 * 获取日期
	 */
	public static String getDateFromName(String name) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) return (String) change.ipc$dispatch(
				"a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { name });

		// Splitting on underscores gives the date: prefix_D_n.log has three parts and yields D,
		// while prefix_D.log has two and yields D from the text before the first dot.
		String[] tmpStrings = name.split("_");
		String resultString = null;
		if (tmpStrings != null && tmpStrings.length == 3) {
			resultString = tmpStrings[1];
		} else if (tmpStrings != null && tmpStrings.length == 2) {
			String tmpString = tmpStrings[1];
			int tmpInt = tmpString.indexOf(".");
			// Two parts with no dot in the second, or any other count of parts, yields null.
			if (tmpInt != -1)
				resultString = tmpString.substring(0, tmpInt);
		}
		return resultString;
	}

	/**
	 * 解析日志等级
	 */
	public static Map<String, LogLevel> parseLogLevelMap(String levelString) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) return (Map) change.ipc$dispatch(
				"b.(Ljava/lang/String;)Ljava/util/Map;", new Object[] { levelString });

		// Empty input or off, in any case, turns level filtering off by returning null.
		if (TextUtils.isEmpty(levelString) || levelString.equalsIgnoreCase("off"))
			return null;
		String[] logLevels = levelString.split(",");
		Map<String, LogLevel> resultMap = null;
		if (logLevels != null) {
			resultMap = new HashMap<String, LogLevel>();
			String[] tmpS;
			for (String tmpString : logLevels) {
				// Each comma-separated entry is name@LEVEL; "net@warn,db" maps net to W and db to
				// E. Entries with more than one @ are skipped.
				tmpS = tmpString.split("@");
				if (tmpS != null && tmpS.length > 0) {
					if (tmpS.length == 1) {
						// Keys are lowercased, and a repeated name keeps the level from its last
						// entry.
						resultMap.put(tmpS[0].toLowerCase(), LogLevel.E);
					} else if (tmpS.length == 2) {
						resultMap.put(tmpS[0].toLowerCase(), parseLogLevel(tmpS[1]));
					}
				}
			}
		}
		return resultMap;
	}

	/**
	 * 解析日志等级
	 */
	public static LogLevel parseLogLevel(String levelString) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) return (LogLevel) change.ipc$dispatch(
				"c.(Ljava/lang/String;)Lcom/taobao/tao/log/LogLevel;", new Object[] { levelString });

		// Any text that matches no known level, including null, falls back to L.
		LogLevel resultLevel = LogLevel.L;
		if ("ERROR".equalsIgnoreCase(levelString)) {
			resultLevel = LogLevel.E;
		} else if ("WARN".equalsIgnoreCase(levelString)) {
			resultLevel = LogLevel.W;
		} else if ("INFO".equalsIgnoreCase(levelString)) {
			resultLevel = LogLevel.I;
		} else if ("DEBUG".equalsIgnoreCase(levelString)) {
			resultLevel = LogLevel.D;
		} else if ("VERBOSE".equalsIgnoreCase(levelString)) {
			resultLevel = LogLevel.V;
		}
		return resultLevel;
	}
}

/*
 * Locates Ranger's on-disk cache in a Ranger subfolder of the app's files directory, named by
 * RangerHolder.getDirName(). The folder is remembered together with the user id it was resolved
 * for. It is resolved again when the user id changes or the folder disappears, and creating a
 * missing subfolder first wipes the whole Ranger tree.
 */
package com.taobao.ranger3;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.RangerHolder;

import java.io.File;

public class RangerFiles {
	private static File cacheDir;
	private static String cachedUserId;
	public static transient volatile IpChange $ipChange;
	private static File getCacheDir() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 return (File) $ipChange.ipc$dispatch("b.()Ljava/io/File;", new Object[] {  });
		}
		String userId = RangerHolder.getConfig().getUserId();
		// Example: a folder resolved for user A is reused on the next call for A, but a call after
		// switching to user B falls through and resolves the folder again.
		if (TextUtils.equals(cachedUserId, userId)) {
			if (cacheDir != null && cacheDir.exists()) {
				return cacheDir;
			}
		}
		Context context = RangerHolder.getContext();
		File pkgDir = context.getFilesDir();
		if (pkgDir == null) {
			return null;
		}

		File file = new File(pkgDir, "Ranger" + File.separator + RangerHolder.getDirName());
		if (!file.exists()) {
			// 子目录不存在时先清空整个 Ranger 目录再重建
			deleteRecursively(new File(pkgDir, "Ranger"));
			file.mkdirs();
		}
		cacheDir = file;
		cachedUserId = userId;
		return file;
	}

	private static boolean deleteRecursively(File file) {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 return ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/io/File;)Z", new Object[] { file })).booleanValue();
		}
		if (file == null) {
			return true;
		}
		if (!file.exists()) {
			return true;
		}
		boolean res = true;
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					res = deleteRecursively(f) && res;
				}
			}
		}
		// Each entry is handled after its children: it is renamed to its path plus .new, and the
		// renamed path is deleted. A failed rename leaves the entry in place and makes the result
		// false, and one failure does not stop the deletion of siblings.
		File dest = new File(file.getAbsolutePath() + ".new");
		if (file.renameTo(dest)) {
			res = dest.delete() && res;
		} else {
			res = false;
		}
		return res;
	}

	public static File getCacheFile(String name) {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 return (File) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/io/File;", new Object[] { name });
		}
		// If getCacheDir returns null, java.io.File treats name as a path relative to the working
		// directory.
		return new File(getCacheDir(), name);
	}

	/**
	 * 删除 files/Ranger 目录及其全部内容
	 */
	public static boolean clearLegacyCache() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
		return ((Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[] {  })).booleanValue();
		}
		Context context = RangerHolder.getContext();
		File pkgDir = context.getFilesDir();
		if (pkgDir == null) {
			return false;
		}
		File file = new File(pkgDir, "Ranger");
		return deleteRecursively(file);
	}
}

/*
 * Saves objects as JSON text in files under the context's cache directory and reads them back into
 * a given class with fastjson. writeCache replaces any existing file. readCache returns null for
 * no context, an empty name, a missing or empty file, a read error or a parse error.
 * getProcessedTag builds the suffix that callers append to FILENAME_FENCE_CACHE to pick a file for
 * each tag.
 */
package com.taobao.nativefence.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CacheUtil {
    /**
     * Every method here first checks this field; when it holds an IpChange, the arguments go to
     * ipc$dispatch and its result replaces the method body.
     */
    public transient static volatile IpChange $ipChange;

    public static final String FILENAME_FENCE_CACHE = "native_fence_cache_data.json";

    @Nullable
    @WorkerThread
    public static Object readCache(Context context, @NonNull String filename, @NonNull Class clazz) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return $ipChange2.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[] { context, filename, clazz });
        }

        TLog.logd("lbs_nf_CacheUtil","readCache");
        if (context == null) {
            TLog.loge("lbs_nf_CacheUtil","readCache", "context == null");
            return null;
        }
        if (TextUtils.isEmpty(filename)) {
            TLog.loge("lbs_nf_CacheUtil","readCache", "key is empty");
            return null;
        }
        File cacheDir = context.getCacheDir();
        // readFile gives null for a missing file or a read error and an empty string for an empty
        // file; both end as null below.
        String jsonStr = readFile(new File(cacheDir, filename));
        if (!TextUtils.isEmpty(jsonStr)) {
            TLog.logd("lbs_nf_CacheUtil","readCache", "read cache successfully");
            return parseObject(jsonStr, clazz);
        }
        TLog.logd("lbs_nf_CacheUtil","readCache", "json is empty");
        return null;
    }

    @Nullable
    @WorkerThread
    private static String readFile(@NonNull File file) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return (String) $ipChange2.ipc$dispatch("a.(Ljava/io/File;)Ljava/lang/String;", new Object[] { file });
        }

        TLog.logd("lbs_nf_CacheUtil","readFile");
        if (!file.exists()) {
            TLog.logd("lbs_nf_CacheUtil","readFile", "file not exists");
            return null;
        }
        // Lines are joined with no separator, so the returned text has its line breaks removed.
        StringBuilder sb = new StringBuilder();
        String temp;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                while ((temp = reader.readLine()) != null) {
                    sb.append(temp);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            TLog.loge("lbs_nf_CacheUtil","readFile", e);
            return null;
        }
        return sb.toString();
    }

    @Nullable
    @WorkerThread
    private static Object parseObject(@NonNull String jsonStr, @NonNull Class clazz) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return $ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[] { jsonStr, clazz });
        }

        TLog.logd("lbs_nf_CacheUtil","parseObject");

        // Any Throwable from fastjson, such as one for malformed text, is logged and becomes null,
        // the same result as having no cache.
        try {
            return JSON.parseObject(jsonStr,clazz);
        } catch (Throwable t) {
            TLog.loge("lbs_nf_CacheUtil","parseObject", t);
            return null;
        }
    }

    @WorkerThread
    public static void writeCache(Context context, @NonNull String filename, @NonNull Object object) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;)V", new Object[] { context, filename, object });
            return;
        }

        TLog.logd("lbs_nf_CacheUtil","writeCache");
        if (context == null) {
            TLog.loge("lbs_nf_CacheUtil","writeCache", "context == null");
            return;
        }
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir,filename);
        // If an existing file cannot be deleted the method returns early, so the old contents stay
        // and readCache keeps returning the previous object.
        if (file.exists()) {
            TLog.logd("lbs_nf_CacheUtil","writeCache", "file exists");
            if (!file.delete()) {
                TLog.logd("lbs_nf_CacheUtil","writeCache", "file deleted failed");
                return;
            }
            TLog.logd("lbs_nf_CacheUtil","writeCache", "file deleted");
        }
        try {
            // Write failures are only logged and the partial file is removed, so callers get no
            // signal.
            String jsonStr = JSON.toJSONString(object);
            // close in finally flushes the buffered text, so an IOException raised while flushing
            // also reaches the catch below.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            try {
                writer.write(jsonStr);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            TLog.loge("lbs_nf_CacheUtil","writeCache", e);
            file.delete();
        }

    }

    /**
     * Maps a tag to a file-name suffix: a null or empty tag comes back unchanged, a tag of one or
     * two characters gets "2" appended, and a longer tag becomes its last two characters plus "3".
     * So "ab" gives "ab2" and "x1234" gives "343". The trailing digit keeps short and long results
     * apart, but long tags with the same ending, such as "abc12" and "xy12", both give "123".
     */
    public static String getProcessedTag(String tag) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return (String) $ipChange2.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { tag });
        }

        if (TextUtils.isEmpty(tag)) {
            TLog.loge("lbs_nf_CacheUtil", "getProcessedTag, tag is empty");
            return tag;
        }
        if (tag.length() <= 2) {
            return tag + "2";
        }
        return tag.substring(tag.length() - 2, tag.length()) + "3";

    }

}

/*
 * Reads a long value from a named file through a native call, passing the caller's default value
 * along to it.
 */
package com.taobao.tixel.io;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public class FileContent
{
    public static transient volatile IpChange $ipChange;

    public static long readLong(@NonNull String fileName, long defaultValue)
    {
        IpChange change = $ipChange;
        if (null != change) {
            return ((Number) change.ipc$dispatch("a.(Ljava/lang/String;J)J", new Object[]{fileName, new Long(defaultValue)})).longValue();
        }

        // Null names are rejected in Java before they reach the native reader.
        if (null == fileName) {
            throw new NullPointerException();
        }

        return nReadLong(fileName, defaultValue);
    }

    native private static long nReadLong(String fileName, long defaultValue);
}

/*
 * Wraps a native joiner identified by a long handle. The constructor creates it from an options
 * string, configure and append pass further option strings and time values, and finish completes
 * it. close frees it and zeroes the handle. Negative native results become PlatformIOException
 * carrying the code, and any call other than close after the handle is zero throws
 * IllegalStateException.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.exception.PlatformIOException;

import java.io.Closeable;
import java.io.IOException;

public class NativeMediaJoiner implements Closeable {
    public static transient volatile IpChange $ipChange;

    /**
     * Native handle: nonzero while open, set to 0 by close.
     */
    private long handle;

    public NativeMediaJoiner(String options) throws IOException {
        // getClass() forces a NullPointerException for null options before native code is reached.
        options.getClass();
        this.handle = nInitialize(options);
        // A zero handle from nInitialize is reported as IOException with the options text, so no
        // object with a zero handle is returned.
        if (0L == handle) {
            throw new IOException("failed to create output: " + options);
        }
    }

    public void configure(String options) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, options});
            return;
        }
        if (0L == handle) {
            throw new IllegalStateException();
        }
        options.getClass();
        int ret = nConfigure(handle, options);
        if (ret < 0) {
            throw new PlatformIOException("failed to configure: " + ret, ret);
        }
    }

    /**
     * start, end and location go to nAppend unchanged; the Java side checks only that the handle
     * is open.
     */
    public void append(String options, long start, long end, long location) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;JJJ)V", new Object[]{this, options, new Long(start), new Long(end), new Long(location)});
            return;
        }
        if (0L == handle) {
            throw new IllegalStateException();
        }
        options.getClass();
        int ret = nAppend(handle, options, start, end, location);
        if (ret < 0) {
            throw new PlatformIOException("failed to append: " + ret, ret);
        }
    }

    public void finish() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (0L == handle) {
            throw new IllegalStateException();
        }
        int ret = nFinish(handle);
        if (ret < 0) {
            throw new PlatformIOException("failed to finish: " + ret, ret);
        }
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }
        // A repeated close returns here, so later calls do nothing.
        if (0L == handle) {
            return;
        }
        nClose(handle);
        handle = 0L;
    }

    @Override
    public void finalize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
        } else {
            close();
        }
    }

    private static native long nInitialize(String options);

    private static native int nConfigure(long nativeIndexJoiner, String options);

    private static native int nAppend(long nativeIndexJoiner, String options, long start, long end, long location);

    private static native int nFinish(long nativeIndexJoiner);

    private static native void nClose(long nativeIndexJoiner);
}

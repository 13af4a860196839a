/*
 * Wraps a native filter graph held as one long handle: the constructor creates it, and each public
 * call forwards that handle plus its arguments to a static native method and returns the native
 * result unchanged. Every call except close first checks the handle, so use after close, or after
 * creation returned 0, throws IllegalStateException. close frees the native graph once and zeroes
 * the handle, and finalize calls close so an unclosed graph is still released when collected.
 */
package com.taobao.taopai.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.nio.ByteBuffer;

public class FFFilterGraph implements Closeable {

    /**
     * Zero means closed or never created; checkNotClosed and close both test against 0.
     */
    private long nativeHandle;

    public FFFilterGraph() {
        // Not checked here; a 0 result makes every later call throw IllegalStateException through
        // checkNotClosed.
        nativeHandle = nInitialize();
    }

    public int parse(String str) {
        checkNotClosed();
        return nParse(nativeHandle, str);
    }

    public int configure() {
        checkNotClosed();
        return nConfigure(nativeHandle);
    }

    public int setAudioBufferSink(
            int flags,
            @Nullable int[] formats,
            @Nullable int[] channelLayouts,
            @Nullable long[] sampleRates,
            @Nullable int[] channelCounts
    ) {
        checkNotClosed();
        // only the first entry of each list is passed on
        final int fmt = formats != null && formats.length > 0 ? formats[0] : 0;
        // Defaults when a list is null or empty: format 0, channel layout -1, sample rate 0,
        // channel count 0.
        final int chl_lyt = channelLayouts != null && channelLayouts.length > 0 ? channelLayouts[0] : -1;
        final long srt = sampleRates != null && sampleRates.length > 0 ? sampleRates[0] : 0;
        final int chl_cnt = channelCounts != null && channelCounts.length > 0 ? channelCounts[0] : 0;
        return nSetAudioBufferSink(nativeHandle, flags, fmt, chl_lyt, srt, chl_cnt);
    }

    public int getOutputNodeCount() {
        checkNotClosed();
        // Node kind 2 is queried here, while getInputNodeCount passes 1 to the same native query.
        return nGetNodeCount(nativeHandle, 2);
    }

    public int getInputNodeCount() {
        checkNotClosed();
        return nGetNodeCount(nativeHandle, 1);
    }

    public int setBufferSinkFrameSize(int index, int count) {
        checkNotClosed();
        return nSetBufferSinkFrameSize(nativeHandle, index, count);
    }

    public int getBufferSourceRequestCount(int mask) {
        checkNotClosed();
        return nGetBufferSourceRequestCount(nativeHandle, mask);
    }

    public int writeAudio(int index, ByteBuffer buffer, long timestamp) {
        checkNotClosed();
        // Offset and length come from the buffer's position and remaining count, so only bytes
        // between position and limit are described; e.g. position 16, limit 1040 gives offset 16,
        // length 1024.
        return nWriteAudio(nativeHandle, index, buffer, buffer.position(), buffer.remaining(), timestamp);
    }

    public int writeEndOfStream(int index) {
        checkNotClosed();
        return nWriteEndOfStream(nativeHandle, index);
    }

    public int readAudio(int index, @NonNull ByteBuffer buffer) {
        checkNotClosed();
        // Same position and remaining pair as writeAudio, here describing the region handed to the
        // native read.
        return nReadAudio(nativeHandle, index, buffer, buffer.position(), buffer.remaining());
    }

    @Override
    public void close() {
        // Guarded so a second close, or the call from finalize after an explicit close, does
        // nothing.
        if (0 != nativeHandle) {
            nClose(nativeHandle);
            nativeHandle = 0;
        }
    }

    @Override
    public void finalize() {
        close();
    }

    private void checkNotClosed() {
        if (0 == nativeHandle) {
            throw new IllegalStateException();
        }
    }

    private static native long nInitialize();

    private static native void nClose(long handle);

    private static native int nParse(long handle, String str);

    private static native int nConfigure(long handle);

    private static native int nSetAudioBufferSink(long handle, int flags, int fmt, int chals, long sras, int soracl);

    private static native int nGetNodeCount(long handle, int type);

    private static native int nSetBufferSinkFrameSize(long handle, int index, int count);

    private static native int nGetBufferSinkBufferSize(long handle, int index);

    private static native long nGetBufferSinkTimestamp(long handle, int index);

    private static native int nGetBufferSourceRequestCount(long handle, int index);

    private static native int nFindNodeByName(long handle, int type, String name);

    private static native int nGetNodePropertyI(long handle, int type, int index, int property);

    private static native long nGetNodePropertyJ(long handle, int type, int index, int property);

    private static native int nWriteAudio(long handle, int index, ByteBuffer buffer, int offset, int length, long timestamp);

    private static native int nReadAudio(long handle, int index, ByteBuffer buffer, int offset, int length);

    private static native int nWriteEndOfStream(long handle, int index);

}

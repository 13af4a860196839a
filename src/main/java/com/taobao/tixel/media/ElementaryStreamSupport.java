/*
 * Reads metadata out of raw H.264 or H.265 sequence parameter set bytes through native code.
 * parseBuffer copies the input into direct memory if needed, lets the native side decode it into a
 * new direct buffer sized for the stream type, and returns that buffer. getU8Property asks the
 * native side for one byte-sized field of a buffer, with a fallback default value. Negative native
 * results become exceptions that carry the code.
 */
package com.taobao.tixel.media;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Support class to parse extra metadata out of elementary video streams.
 */
public class ElementaryStreamSupport
{
    /**
     * H264 SPS
     */
    public static final int TYPE_H264_SPS = 1;

    /**
     * H265 SPS
     */
    public static final int TYPE_H265_SPS = 2;

    /**
     * Property ids that getU8Property passes unchanged to the native reader.
     */
    public static final int PROP_U8_VUI_FULL_RANGE = 1;

    public static final int PROP_U8_VUI_MATRIX_COEFFICIENTS = 2;

    public static final int PROP_U8_VUI_TRANSFER_CHARACTERISTICS = 3;

    public static final int PROP_U8_VUI_COLOR_PRIMARIES = 4;


    /**
     * Source-only markers for int parameters: Type marks a TYPE_ constant and U8Property a PROP_
     * constant; neither is kept in the compiled class.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @interface Type
    {
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @interface U8Property
    {
    }

    private static native int nSizeOf(@Type int type);

    private static native int nParse(@Type int type, @NonNull Buffer out, @NonNull Buffer in, int offset, int remaining);

    private static native int nGetU8(@NonNull Buffer in, @Type int type, @U8Property int property, int defaultValue);

    public static ByteBuffer parseBuffer(@Type int type, @NonNull ByteBuffer buffer) throws IOException
    {
        final ByteBuffer direct = toDirectBuffer(buffer);
        final ByteBuffer rv = ByteBuffer.allocateDirect(nSizeOf(type));
        // Parsing starts at the direct buffer's position and covers its remaining bytes, so bytes
        // before the position are skipped.
        final int retValue = nParse(type, rv, direct, direct.position(), direct.remaining());
        if (retValue < 0) {
            throw new IOException("" + retValue);
        }
        return rv;
    }

    public static int getU8Property(@NonNull ByteBuffer buffer, @Type int type, @U8Property int property, int defaultValue) throws IllegalArgumentException
    {
        if (null == buffer) {
            throw new NullPointerException();
        }

        // Unlike parseBuffer, this passes the caller's buffer as is, without a copy to direct
        // memory.
        final int retValue = nGetU8(buffer, type, property, defaultValue);
        if (retValue < 0) {
            throw new IllegalArgumentException("invalid type=" + type + " prop=" + property + " rv=" + retValue);
        }

        return retValue;
    }


    private static ByteBuffer toDirectBuffer(ByteBuffer from)
    {
        if (from.isDirect()) {
            return from;
        }

        // mark and reset undo the position change made by put, so the caller's buffer ends where
        // it started, and rewind sets the copy's position to 0. For example, a heap buffer at
        // position 4 with limit 20 gives a 16-byte copy that is read from position 0.
        from.mark();
        final ByteBuffer rv = ByteBuffer.allocateDirect(from.remaining());
        rv.put(from);
        rv.rewind();
        from.reset();
        return rv;
    }
}

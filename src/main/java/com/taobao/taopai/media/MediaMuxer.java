/*
 * Writes media into a container through a native muxer bound to an IOContext. Construction claims
 * the IOContext for this muxer and creates the native handle, closing the context and throwing
 * IOException if creation fails. Tracks are added from android MediaFormat objects, and start,
 * writeSampleData and stop forward to native, turning negative results into PlatformIOException
 * that carries the code. close releases the IOContext and the native muxer once; finalize either
 * closes or, when the top flag bit is set, only reports a leak through the tracker.
 */
package com.taobao.taopai.media;

import android.media.MediaFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.media.ff.IOContext;
import com.taobao.taopai.media.ff.MediaFormats;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.tixel.android.media.MediaFormatUtils;
import com.taobao.tixel.api.exception.PlatformIOException;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaMuxer implements Closeable {

    /**
     * Owned by this muxer after claim; closed in close and on failed construction.
     */
    private final IOContext ioContext;
    /**
     * Only the top bit is read in this class, in finalize; the url constructor also passes the
     * whole value to the IOContext.
     */
    private final int flags;
    private final AbstractTracker tracker;
    private long nativeHandle;

    public MediaMuxer(String url, AbstractTracker tracker, int flags) throws IOException {
        // Opens a writable IOContext on the url and passes the url as the config string, with no
        // format name or format options.
        this(new IOContext(url, true, tracker, flags), null, url, null, tracker, flags);
    }

    public MediaMuxer(
            @NonNull IOContext ioContext,
            @Nullable String formatName,
            @Nullable String configString,
            @Nullable String formatOptions,
            @NonNull AbstractTracker tracker,
            int flags
    ) throws IOException {
        this.ioContext = ioContext;
        this.flags = flags;
        // claim(this) yields the IO handle given to nInitialize; a 0 result means no native muxer
        // was built.
        this.nativeHandle = nInitialize(ioContext.claim(this), formatName, configString, formatOptions);
        if (0 == nativeHandle) {
            // Closed here because the handle is 0, so close() would return early and never release
            // the context.
            ioContext.close();
            throw new IOException("unable to create native muxer with AVIOContext: " + formatName + " " + configString + " " + formatOptions);
        }
        this.tracker = tracker;
    }

    public void start() throws IOException {
        if (0 == nativeHandle) {
            throw new IllegalStateException();
        }

        int err = nStart(nativeHandle);
        if (err < 0) {
            throw new PlatformIOException("failed to start: " + err, err);
        }
    }

    public void stop() throws IOException {
        if (0 == nativeHandle) {
            throw new IllegalStateException();
        }

        int err = nStop(nativeHandle);
        if (err < 0) {
            throw new PlatformIOException("failed to stop: " + err, err);
        }
    }

    @Override
    public void close() {
        if (0 == nativeHandle) {
            return;
        }

        // The IOContext is closed before the native muxer is freed; zeroing the handle afterwards
        // makes repeated calls return at the top.
        ioContext.close();
        nClose(nativeHandle);
        nativeHandle = 0L;
    }

    public int addTrack(MediaFormat format) {
        checkNotClosed();
        // A format without a mime key yields null, and switching on a null String throws
        // NullPointerException.
        final String mime = format.getString(MediaFormat.KEY_MIME);
        switch (mime) {
            case MediaFormat.MIMETYPE_AUDIO_RAW: {
                return addUncodedAudioTrack(format);
            }

            case MediaFormat.MIMETYPE_VIDEO_AVC:
            case MIMETYPE_VIDEO_HEVC:
            case MediaFormat.MIMETYPE_AUDIO_AAC:
            case MediaFormat.MIMETYPE_AUDIO_MPEG: {
                // Sizes are read with remaining() before the copies below, because put drains each
                // csd buffer to its limit.
                ByteBuffer csd0 = format.getByteBuffer("csd-0");
                int csd0Size = csd0 != null ? csd0.remaining() : 0;

                ByteBuffer csd1 = format.getByteBuffer("csd-1");
                int csd1Size = csd1 != null ? csd1.remaining() : 0;

                ByteBuffer csd2 = format.getByteBuffer("csd-2");
                int csd2Size = csd2 != null ? csd2.remaining() : 0;

                int mediaType;
                int codecId;

                switch (mime) {
                    case MediaFormat.MIMETYPE_VIDEO_AVC: {
                        // Codec-specific data rules: AVC needs csd-0 and csd-1, HEVC and AAC need
                        // csd-0, MPEG audio needs none, so an MPEG format without csd sends an
                        // empty extra-data buffer.
                        if (null == csd0 || null == csd1) {
                            throw new IllegalArgumentException("avc: missing csd-0 or csd-1");
                        }
                        // mediaType 0 routes to addVideoTrack and 1 to addAudioTrack in the switch
                        // below; codecId is handed to native as is.
                        mediaType = 0;
                        codecId = 28;
                        break;
                    }

                    case MIMETYPE_VIDEO_HEVC: {
                        if (null == csd0) {
                            throw new IllegalArgumentException("hevc: missing csd-0");
                        }
                        mediaType = 0;
                        codecId = 174;
                        break;
                    }

                    case MediaFormat.MIMETYPE_AUDIO_AAC: {
                        if (null == csd0) {
                            throw new IllegalArgumentException("aac: missing csd-0");
                        }
                        mediaType = 1;
                        codecId = 86018;
                        break;
                    }

                    case MediaFormat.MIMETYPE_AUDIO_MPEG: {
                        mediaType = 1;
                        codecId = 86017;
                        break;
                    }

                    default: {
                        throw new IllegalArgumentException("unsupported mime: " + mime);
                    }
                }

                // csd-0, csd-1 and csd-2 are packed back to back in that order into one direct
                // buffer, with each part's length passed alongside; e.g. csd-0 of 25 bytes and
                // csd-1 of 8 bytes give a 33-byte buffer with sizes 25, 8, 0.
                ByteBuffer extraData = ByteBuffer.allocateDirect(csd0Size + csd1Size + csd2Size);

                if (null != csd0) {
                    extraData.put(csd0);
                }

                if (null != csd1) {
                    extraData.put(csd1);
                }

                if (null != csd2) {
                    extraData.put(csd2);
                }

                switch (mediaType) {
                    case 0: {
                        return addVideoTrack(codecId, format, extraData, csd0Size, csd1Size, csd2Size);
                    }

                    case 1: {
                        return addAudioTrack(codecId, format, extraData, csd0Size, csd1Size, csd2Size);
                    }

                    default: {
                        // Unreachable: every case of the mime switch above sets mediaType to 0 or
                        // 1 or throws.
                        throw new AssertionError("BUG");
                    }
                }
            }

            default: {
                throw new IllegalArgumentException("unsupported mime: " + mime);
            }
        }

    }

    private int addUncodedAudioTrack(MediaFormat format) {
        int sampleRate = MediaFormatUtils.getSampleRate(format);
        int channelCount = MediaFormatUtils.getChannelCount(format);
        // The format's PCM encoding is converted by MediaFormats.toChannelIndex and sent as the
        // native sample format.
        int index = MediaFormats.toChannelIndex(MediaFormatUtils.getPcmEncoding(format));
        return nAddUncodedAudioTrack(nativeHandle, sampleRate, channelCount, index);
    }

    private int addAudioTrack(int codecId, MediaFormat format, ByteBuffer extraData, int csd0Size, int csd1Size, int csd2Size) {
        // Unlike the raw path, these keys are read directly, so getInteger throws if sample-rate
        // or channel-count is absent.
        int sampleRate = format.getInteger("sample-rate");
        int channelCount = format.getInteger("channel-count");
        return nAddAudioTrack(nativeHandle, codecId, sampleRate, channelCount, extraData, csd0Size, csd1Size, csd2Size);
    }

    private int addVideoTrack(int codecId, MediaFormat format, ByteBuffer extraData, int csd0Size, int csd1Size, int csd2Size) {
        int displayWidth = MediaFormatUtils.getDisplayWidth(format);
        int displayHeight = MediaFormatUtils.getDisplayHeight(format);
        int streamIndex = nAddVideoTrack(nativeHandle, codecId, displayWidth, displayHeight, extraData, csd0Size, csd1Size);
        // A negative stream index is a native error; it is returned unchanged and the display
        // setup is skipped.
        if (streamIndex >= 0) {
            int rotation = MediaFormatUtils.getRotation(format, 0);
            int cropLeft = MediaFormatUtils.getCropLeft(format, 0);
            int cropTop = MediaFormatUtils.getCropTop(format, 0);
            int cropRight = MediaFormatUtils.getCropRight(format, 0);
            int cropBottom = MediaFormatUtils.getCropBottom(format, 0);
            // Crop values default to 0 when missing, so the matrix is set only when right and
            // bottom crop are both positive; e.g. crop 0,0,1919,1079 with rotation 90 is sent,
            // while a format with no crop keys sends nothing.
            if (cropRight > 0 && cropBottom > 0) {
                nSetVideoDisplayMatrix(nativeHandle, streamIndex, cropLeft, cropTop, cropRight, cropBottom, rotation);
            }
        }
        return streamIndex;
    }

    public void writeSampleData(
            int index,
            @NonNull ByteBuffer buffer,
            int size,
            int offset,
            long pts,
            long dts,
            int flags
    ) throws IOException, IllegalStateException {
        if (0 == nativeHandle) {
            throw new IllegalStateException();
        }

        // The buffer's own position and limit are not read here; only the explicit size and offset
        // describe the sample.
        int err = nWriteSampleData(nativeHandle, index, buffer, size, offset, pts, dts, flags);
        if (err < 0) {
            throw new PlatformIOException("failed to write: " + err, err);
        }
    }

    /**
     * Used only by addTrack; start, stop and writeSampleData repeat the same check inline.
     */
    private void checkNotClosed() {
        if (0L == nativeHandle) {
            throw new IllegalStateException();
        }
    }

    @Override
    public void finalize() {
        // with the top flag bit set, an unclosed muxer is reported as a leak instead of being closed
        if (0 != (flags & 0x80000000)) {
            if (0L != nativeHandle) {
                tracker.logException(new RuntimeException("LEAK " + this));
            }
        } else {
            // Without the flag, finalize frees the muxer itself; close returns at once if already
            // closed.
            close();
        }
    }

    private static native void nClose(long handle);

    private static native long nInitialize(long ioctx, String format, String config, String options);

    private static native int nAddAudioTrack(long handle, int codecId, int sampleRate, int channels, ByteBuffer csd, int csd0size, int csd1size, int csd2size);

    private static native int nAddVideoTrack(long handle, int codecId, int width, int height, ByteBuffer csd, int csd0size, int csd1size);

    private static native int nAddUncodedAudioTrack(long handle, int sampleRate, int channels, int format);

    private static native int nWriteSampleData(long handle, int index, ByteBuffer buffer, int size, int offset, long pts, long dts, int flags);

    private static native int nSetVideoDisplayMatrix(long handle, int index, int cropLeft, int cropTop, int cropRight, int cropBottom, int rotation);

    private static native int nStart(long handle);

    private static native int nStop(long handle);

    /**
     * Declared locally so it can serve as a constant case label next to the MediaFormat mime
     * constants.
     */
    private static final String MIMETYPE_VIDEO_HEVC = "video/hevc";

}

/*
 * Opens the first video track of a file with MediaExtractor and starts a MediaCodec decoder for
 * it, configured for YUV 4:2:0 output into buffers rather than a Surface. The constructor opens
 * everything at once. getFrame only reads a bitmap stored under key "0" in a cache shared by every
 * instance, and release frees the codec, the extractor and that shared cache. If the file cannot
 * be read or has no video track, the object stays unstarted with no codec.
 */
package com.taobao.android.publisher.modules.newedit.video.track.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;

public class VideoFrameDecoder {

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    /**
     * Static, so all decoders share one cache, and release on any of them empties it for all. Its
     * capacity is maxMemory/1024/16; for example, a 268435456-byte heap gives 16384.
     */
    private static LruCache<String, Bitmap> frameCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 16)) {
    };

    private Context context;
    private MediaCodec codec = null;
    private MediaExtractor extractor = new MediaExtractor();
    private String sourcePath;
    /**
     * Set only after codec.start succeeds; openDecoder returns at once when it is already true.
     */
    private boolean started;
    /**
     * Holds the track's rotation in degrees when the format has one; otherwise it stays 0.
     */
    private int rotation;

    public VideoFrameDecoder(Context context, String path) {
        this.context = context;
        sourcePath = path;
        openDecoder();
    }

    private void openDecoder() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // An IOException from setDataSource or createDecoderByType is swallowed and leaves started
        // false; other exceptions reach the constructor's caller.
        try {
            if (started) {
                return;
            }
            extractor.setDataSource(sourcePath);
            int videoTrackIndex = findVideoTrack(extractor);
            // With no video track, the method returns before any codec exists, so codec stays null
            // and started stays false.
            if (videoTrackIndex < 0) {
                return;
            }
            extractor.selectTrack(videoTrackIndex);
            MediaFormat format = extractor.getTrackFormat(videoTrackIndex);
            String mimeType = format.getString(MediaFormat.KEY_MIME);

            if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                rotation = format.getInteger(MediaFormat.KEY_ROTATION);
            }

            codec = MediaCodec.createDecoderByType(mimeType);
            printColorFormats(codec.getCodecInfo().getCapabilitiesForType(mimeType));
            // Asks for flexible YUV 4:2:0 when the decoder lists it among its colour formats, and
            // planar YUV 4:2:0 otherwise.
            if (supportsColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
                    codec.getCodecInfo().getCapabilitiesForType(mimeType))) {
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            } else {
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            }
            // With no Surface, crypto or flags, decoded frames come back in the codec's output
            // buffers.
            codec.configure(format, null, null, 0);
            codec.start();

            started = true;
        } catch (IOException e) {

        }
    }

    public Bitmap getFrame() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (android.graphics.Bitmap) ipChange.ipc$dispatch("a.()Landroid/graphics/Bitmap;", new Object[]{this});
        }

        // Whenever the shared cache holds anything, this returns its entry under key "0", which is
        // null if that key is absent.
        if (frameCache != null && frameCache.size()>0) {
            return frameCache.get("0");
        }

        return null;
    }

    public void release() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // Each resource is nulled after it is freed. An IllegalStateException from any of these
        // calls is logged rather than thrown.
        try {
            if (codec != null) {
                codec.release();
                codec = null;
            }
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (frameCache != null) {
                frameCache.evictAll();
            }
        } catch (IllegalStateException e) {
            Log.e("VideoFrameDecoder", "", e);
        }
    }

    private static int findVideoTrack(MediaExtractor extractor) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/media/MediaExtractor;)I", new Object[]{extractor})).intValue();
        }

        // Returns the index of the first track whose MIME type starts with "video/", or -1 if no
        // track matches.
        int trackCount = extractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mimeType = format.getString(MediaFormat.KEY_MIME);
            if (mimeType.startsWith("video/")) {
                return i;
            }
        }

        return -1;
    }

    private static void printColorFormats(MediaCodecInfo.CodecCapabilities c) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/media/MediaCodecInfo$CodecCapabilities;)V", new Object[]{c});
            return;
        }

        // Prints the supported colour format codes to standard output on one tab-separated line.
        System.out.print("supported color format: ");
        for (int cf : c.colorFormats) {
            System.out.print(cf + "\t");
        }
        System.out.println();
    }

    private static boolean supportsColorFormat(int colorFormat, MediaCodecInfo.CodecCapabilities c) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ILandroid/media/MediaCodecInfo$CodecCapabilities;)Z", new Object[]{new Integer(colorFormat), c})).booleanValue();
        }

        for (int cf : c.colorFormats) {
            if (cf == colorFormat) {
                return true;
            }
        }
        return false;
    }
}

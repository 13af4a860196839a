/*
 * Java-side wrapper for an x264 encoder context. Constants give option keys and string values to
 * configure it. Each encode or query method first checks that the context is open, rejects null
 * arguments, and then passes the native handles to a native call whose int result is returned as
 * is.
 */
package com.taobao.taopai.media.ff;

import android.media.Image;

public class X264Encoder extends EncoderContext {
    public static final String ENCODER_X264 = "libx264";
    public static final String X264_PROFILE_BASELINE = "baseline";
    public static final String X264_PROFILE_HIGH = "high";
    public static final String X264_TUNE_ZEROLATENCY = "zerolatency";
    public static final String X264_PRESET_ULTRAFAST = "ultrafast";
    public static final String X264_PRESET_VERYFAST = "veryfast";
    public static final String X264_PRESET_FAST = "fast";
    public static final String X264_PRESET_MEDIUM = "medium";
    public static final String X264_CODER_CAVLC = "cavlc";
    public static final String X264_CODER_CABAC = "cabac";

    public static final String OPT_S_X264_PROFILE = "profile";
    public static final String OPT_S_X264_TUNE = "tune";
    public static final String OPT_S_X264_PRESET = "preset";
    public static final String OPT_S_X264_CODER = "coder";

    public static final String OPT_I_X264_SCENECUT_THRESHOLD = "sc_threshold";
    public static final String OPT_I_X264_CRF = "crf";
    public static final String OPT_I_X264_RC_LOOKAHEAD = "rc-lookahead";      // frames
    public static final String OPT_I_X264_WEIGHTP = "weightp";

    public static final String OPT_B_X264_MBTREE = "mbtree";

    public static final String X264_WEIGHTP_NONE = "none";


    /**
     * Only the context URI varies per instance; the two leading arguments are fixed for every
     * X264Encoder.
     */
    public X264Encoder(String contextURI) {
        super(0, -1, contextURI);
    }

    /**
     * Encodes video into the given packet.
     *
     * @param packet the empty packet to write to, must not be null.
     */
    public int encodeVideo(Packet packet) {
        // The open check runs before the null check, so a closed encoder fails here even when the
        // packet is also null.
        ensureOpen();
        if (null == packet) {
            throw new NullPointerException();
        }
        // Only the packet's native handle crosses into native code, which is why null is rejected
        // first rather than dereferenced.
        return nEncodeVideo(handle, packet.handle);
    }

    /**
     * Encodes an image into the given packet.
     *
     * @param image  the image to encode.
     * @param packet the empty packet to write to.
     */
    public int encodeImage(Image image, Packet packet) {
        ensureOpen();

        if (null == image) {
            throw new NullPointerException();
        }

        if (null == packet) {
            throw new NullPointerException();
        }

        // The image is handed over as a Java object, unlike the packet, which goes by its native
        // handle.
        return nEncodeImage(handle, image, packet.handle);
    }


    public int getDelay() {
        ensureOpen();
        // Both getters share nGetI and differ only in the integer selector, 3 here and 4 in
        // getLookahead.
        return nGetI(handle, 3);
    }

    public int getLookahead() {
        ensureOpen();
        return nGetI(handle, 4);
    }
}

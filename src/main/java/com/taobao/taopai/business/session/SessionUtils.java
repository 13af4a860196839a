/*
 * Static helpers for a session: building an EncodeFactory from config values, making a
 * timestamp-plus-random session id, and grabbing a thumbnail frame. The createEncoder overloads
 * funnel into the five-argument form, which reads config by mode and rewrites x264 option strings
 * through tuneX264Options. createThumbnail wraps a FrameLoadCallable in a Single; that callable
 * calls extractFrame, which calls decodeFrame and rethrows any failure unchecked through rethrow.
 * Each method first checks $ipChange and, if it is set, returns the result of ipc$dispatch
 * instead.
 */
package com.taobao.taopai.business.session;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.EncodeFactory;
import com.taobao.tixel.android.media.MediaMetadataHelper;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.ProjectUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import io.reactivex.Single;
import app.media.ExportFlags;
import app.media.FlaggedIntOption;

public class SessionUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * The short forms default to no preset switch and no maxrate override (useUltrafast false, maxrate -1).
     */
    public static EncodeFactory createEncoder(SessionConfigReader sessionConfigReader, int mode, FlaggedIntOption flaggedIntOption) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? createEncoder(sessionConfigReader, mode, flaggedIntOption, false) : (EncodeFactory) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/af;ILtb/fwi;)Lcom/taobao/taopai/media/a;", new Object[]{sessionConfigReader, new Integer(mode), flaggedIntOption});
    }

    /**
     * Passing maxrate -1 keeps the configured maxrate text, because tuneX264Options rewrites it
     * only when maxrate is above zero.
     */
    public static EncodeFactory createEncoder(SessionConfigReader sessionConfigReader, int mode, FlaggedIntOption flaggedIntOption, boolean useUltrafast) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? createEncoder(sessionConfigReader, mode, flaggedIntOption, useUltrafast, -1) : (EncodeFactory) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/af;ILtb/fwi;Z)Lcom/taobao/taopai/media/a;", new Object[]{sessionConfigReader, new Integer(mode), flaggedIntOption, new Boolean(useUltrafast)});
    }

    /**
     * mode selects the config read. 1 reads the EXPORTER_* options and the audio bitrate, 0 reads
     * only IMPORTER_VIDEO_X264_OPTIONS, and any other value gets only the flags.
     */
    public static EncodeFactory createEncoder(SessionConfigReader sessionConfigReader, int mode, FlaggedIntOption flaggedIntOption, boolean useUltrafast, int maxrate) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Flags are read through the given option and fixed in the factory together with mode,
            // before any options or preset are set.
            int flags = sessionConfigReader.getFlags(flaggedIntOption);
            EncodeFactory encodeFactory = new EncodeFactory(mode, flags);
            if (mode == 1) {
                String x264Options = sessionConfigReader.getString(ExportFlags.EXPORTER_VIDEO_X264_OPTIONS);
                // A missing x264 option string leaves the factory's options unset rather than
                // tuning null. The same null check guards the preset below.
                if (x264Options != null) {
                    encodeFactory.setOptions(tuneX264Options(x264Options, useUltrafast, maxrate));
                }
                String codecPreset = sessionConfigReader.getString(ExportFlags.EXPORTER_VIDEO_MEDIA_CODEC_OPTIONS);
                if (codecPreset != null) {
                    encodeFactory.setPreset(codecPreset);
                }
                // In mode 1 the audio bitrate is always set, whether or not either option string
                // was present.
                encodeFactory.setAudioBitrate(sessionConfigReader.getInt(ExportFlags.EXPORTER_AUDIO_BITRATE));
            } else if (mode == 0) {
                String importX264Options = sessionConfigReader.getString(ExportFlags.IMPORTER_VIDEO_X264_OPTIONS);
                if (importX264Options != null) {
                    // The import path uses the two-argument tuneX264Options. It ignores maxrate
                    // and replaces every "veryfast" substring, not only "preset=veryfast".
                    encodeFactory.setOptions(tuneX264Options(importX264Options, useUltrafast));
                }
            }
            return encodeFactory;
        }
        return (EncodeFactory) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/af;ILtb/fwi;ZI)Lcom/taobao/taopai/media/a;", new Object[]{sessionConfigReader, new Integer(mode), flaggedIntOption, new Boolean(useUltrafast), new Integer(maxrate)});
    }

    public static String generateSessionId() {
        IpChange ipChange = $ipChange;
        // The id is fourteen timestamp digits, a hyphen, then six random letters or digits: 14 + 1
        // + 6 = 21 characters.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? formatTimestamp() + "-" + randomString(6) : (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
    }

    public static Single<Bitmap> createThumbnail(Session session) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The session must be a SessionClient, or the cast throws. prepareProject supplies the
            // document that is searched for a video track.
            VideoTrack findVideoTrack = ProjectUtils.findVideoTrack(((SessionClient) session).prepareProject().getDocument());
            if (findVideoTrack == null) {
                // With no video track, the failure is delivered through the Single as a
                // NullPointerException rather than thrown here.
                return Single.error(new NullPointerException("no video track"));
            }
            // The in-point is multiplied by 1000 and truncated to int; for example 1.2345f gives
            // 1234. Decoding waits until the Single is subscribed.
            return Single.fromCallable(new FrameLoadCallable(findVideoTrack.getPath(), (int) (findVideoTrack.getInPoint() * 1000.0f)));
        }
        return (Single<Bitmap>) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;)Lio/reactivex/ah;", new Object[]{session});
    }

    /**
     * Declares Exception so that decoding failures reach extractFrame, which rethrows them
     * unchecked.
     */
    private static Bitmap decodeFrame(String path, int timeMs) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? MediaMetadataHelper.getFrameBitmap(path, timeMs, -1) : (Bitmap) ipChange.ipc$dispatch("b.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", new Object[]{path, Integer.valueOf(timeMs)});
    }

    private static String formatTimestamp() {
        IpChange ipChange = $ipChange;
        // A new SimpleDateFormat is made on each call, using the default time zone. The year comes
        // first, so ids made in later seconds sort after earlier ones.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
    }

    private static String randomString(int length) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A fresh Random is made per call. Each character is drawn from the 62-character
            // alphabet, so six characters give 62^6 (about 5.7e10) combinations, and length 0
            // yields "".
            Random random = new Random();
            StringBuffer stringBuffer = new StringBuffer();
            for (int index = 0; index < length; index++) {
                stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".length())));
            }
            return stringBuffer.toString();
        }
        return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(length)});
    }

    private static String tuneX264Options(String options, boolean useUltrafast, int maxrate) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (useUltrafast) {
                // Only the exact text "preset=veryfast" is rewritten; other presets stay as
                // configured.
                options = options.replace("preset=veryfast", "preset=ultrafast");
            }
            // Only the literal "maxrate=4000000" is replaced. For maxrate=2000000 it becomes
            // "maxrate=2000000"; any other maxrate value, or maxrate<=0, leaves the string unchanged.
            return maxrate > 0 ? options.replace("maxrate=4000000", "maxrate=" + maxrate) : options;
        }
        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;ZI)Ljava/lang/String;", new Object[]{options, new Boolean(useUltrafast), new Integer(maxrate)});
    }

    private static String tuneX264Options(String options, boolean useUltrafast) {
        IpChange ipChange = $ipChange;
        // Null or empty options, or useUltrafast false, return the input unchanged. Otherwise
        // every "veryfast" becomes "ultrafast".
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (TextUtils.isEmpty(options) || !useUltrafast) ? options : options.replace("veryfast", "ultrafast") : (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)Ljava/lang/String;", new Object[]{options, new Boolean(useUltrafast)});
    }

    public static Bitmap extractFrame(String path, int timeMs) {
        try {
            IpChange ipChange = $ipChange;
            // Catching Throwable lets this method keep a signature without checked exceptions
            // while decodeFrame declares Exception.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? decodeFrame(path, timeMs) : (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", new Object[]{path, new Integer(timeMs)});
        } catch (Throwable thrown) {
            // rethrow never returns. The throw only satisfies Java's rule that the catch block
            // must end the method.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so the original exception, checked or not, propagates
        // unwrapped.
        throw (T) thrown;
    }
}

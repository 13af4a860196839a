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
    /**
     * Every method here first reads this static hook. When it is set, the call goes to
     * ipc$dispatch with the arguments boxed, and the body below is skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The short forms default to no preset switch and no maxrate override (z false, i2 -1).
     */
    public static EncodeFactory createEncoder(SessionConfigReader sessionConfigReader, int i, FlaggedIntOption flaggedIntOption) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? createEncoder(sessionConfigReader, i, flaggedIntOption, false) : (EncodeFactory) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/af;ILtb/fwi;)Lcom/taobao/taopai/media/a;", new Object[]{sessionConfigReader, new Integer(i), flaggedIntOption});
    }

    public static EncodeFactory createEncoder(SessionConfigReader sessionConfigReader, int i, FlaggedIntOption flaggedIntOption, boolean z) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? createEncoder(sessionConfigReader, i, flaggedIntOption, z, -1) : (EncodeFactory) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/af;ILtb/fwi;Z)Lcom/taobao/taopai/media/a;", new Object[]{sessionConfigReader, new Integer(i), flaggedIntOption, new Boolean(z)});
    }

    /**
     * i selects the config read. 1 reads the EXPORTER_* options and the audio bitrate, 0 reads
     * only IMPORTER_VIDEO_X264_OPTIONS, and any other value gets only the flags.
     */
    public static EncodeFactory createEncoder(SessionConfigReader sessionConfigReader, int i, FlaggedIntOption flaggedIntOption, boolean z, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int flags = sessionConfigReader.getFlags(flaggedIntOption);
            EncodeFactory encodeFactory = new EncodeFactory(i, flags);
            if (i == 1) {
                String string = sessionConfigReader.getString(ExportFlags.EXPORTER_VIDEO_X264_OPTIONS);
                // A null option string leaves the factory's own setting untouched.
                if (string != null) {
                    encodeFactory.setOptions(tuneX264Options(string, z, i2));
                }
                String string2 = sessionConfigReader.getString(ExportFlags.EXPORTER_VIDEO_MEDIA_CODEC_OPTIONS);
                if (string2 != null) {
                    encodeFactory.setPreset(string2);
                }
                encodeFactory.setAudioBitrate(sessionConfigReader.getInt(ExportFlags.EXPORTER_AUDIO_BITRATE));
            } else if (i == 0) {
                String string3 = sessionConfigReader.getString(ExportFlags.IMPORTER_VIDEO_X264_OPTIONS);
                if (string3 != null) {
                    encodeFactory.setOptions(tuneX264Options(string3, z));
                }
            }
            return encodeFactory;
        }
        return (EncodeFactory) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/af;ILtb/fwi;ZI)Lcom/taobao/taopai/media/a;", new Object[]{sessionConfigReader, new Integer(i), flaggedIntOption, new Boolean(z), new Integer(i2)});
    }

    /**
     * The id is 14 digits of local time, a dash and six random letters or digits, 21 characters in
     * all. Ids made in the same second differ only by the random part.
     */
    public static String generateSessionId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? formatTimestamp() + "-" + randomString(6) : (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
    }

    public static Single<Bitmap> createThumbnail(Session session) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only a SessionClient works here; any other Session throws ClassCastException.
            VideoTrack findVideoTrack = ProjectUtils.findVideoTrack(((SessionClient) session).prepareProject().getDocument());
            if (findVideoTrack == null) {
                // A missing video track is reported through the returned Single, not thrown here.
                return Single.error(new NullPointerException("no video track"));
            }
            // The in-point is scaled by 1000 and truncated to an int, so 1.25f becomes 1250.
            return Single.fromCallable(new FrameLoadCallable(findVideoTrack.getPath(), (int) (findVideoTrack.getInPoint() * 1000.0f)));
        }
        return (Single<Bitmap>) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;)Lio/reactivex/ah;", new Object[]{session});
    }

    private static Bitmap decodeFrame(String str, int i) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? MediaMetadataHelper.getFrameBitmap(str, i, -1) : (Bitmap) ipChange.ipc$dispatch("b.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", new Object[]{str, Integer.valueOf(i)});
    }

    private static String formatTimestamp() {
        IpChange ipChange = $ipChange;
        // A new SimpleDateFormat is made per call because the class is not thread-safe. The time
        // uses the default zone.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
    }

    private static String randomString(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Random random = new Random();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i2 = 0; i2 < i; i2++) {
                // Each character is drawn uniformly from 62 symbols, so six characters give 62^6,
                // about 5.7e10, combinations.
                stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".length())));
            }
            return stringBuffer.toString();
        }
        return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(i)});
    }

    private static String tuneX264Options(String str, boolean z, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (z) {
                // This matches only the exact text "preset=veryfast"; other presets or spacings
                // are left as they are.
                str = str.replace("preset=veryfast", "preset=ultrafast");
            }
            // Only the literal "maxrate=4000000" is replaced. For i=2000000 it becomes
            // "maxrate=2000000"; any other maxrate value, or i<=0, leaves the string unchanged.
            return i > 0 ? str.replace("maxrate=4000000", "maxrate=" + i) : str;
        }
        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;ZI)Ljava/lang/String;", new Object[]{str, new Boolean(z), new Integer(i)});
    }

    private static String tuneX264Options(String str, boolean z) {
        IpChange ipChange = $ipChange;
        // Unlike the three-argument form, this replaces every "veryfast" substring, not just
        // "preset=veryfast". Empty input is returned as it is.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (TextUtils.isEmpty(str) || !z) ? str : str.replace("veryfast", "ultrafast") : (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)Ljava/lang/String;", new Object[]{str, new Boolean(z)});
    }

    public static Bitmap extractFrame(String str, int i) {
        try {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? decodeFrame(str, i) : (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", new Object[]{str, new Integer(i)});
        } catch (Throwable thrown) {
            // Checked exceptions from decodeFrame pass through with their original type, even
            // though none is declared.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Decides where recorded media is saved and what it is named. getMediaDir returns the media folder
 * on external storage and creates it if needed; createFileName builds a timestamped name with the
 * given extension. The directory string already ends with a slash, so the two results can be
 * concatenated directly.
 */
package app.media;

import android.content.Context;
import android.os.Environment;

import com.alibaba.triver.kit.api.utils.c;
import com.alibaba.triver.kit.api.utils.l;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFiles {
    public static transient volatile IpChange $ipChange;

    /**
     * video/audio base path
     */
    public static final String ALI_TAOBAO_MEDIA_FILE_NAME = "/Taobao/";
    /**
     * file extension
     */
    public static String VIDEO_EXTENSION = ".mp4";
    public static String AUDIO_EXTENSION = ".aac";

    /**
     * get media file base dir, or null when external storage is not mounted
     */
    public static String getMediaDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // Any storage state other than mounted, including read-only, ends here with null, so
        // callers must handle a null directory.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            l.a(context, c.a(context, R.string.triver_video_sdcard_check_tip));
            return null;
        }
        File sdcardDir = Environment.getExternalStorageDirectory();
        File triverDir = new File(sdcardDir.toString() + ALI_TAOBAO_MEDIA_FILE_NAME);
        if (!triverDir.exists()) {
            // The mkdir result is not checked and parent folders are not created, so the path is
            // returned even if the folder could not be made.
            triverDir.mkdir();
        }
        return sdcardDir.toString() + ALI_TAOBAO_MEDIA_FILE_NAME;
    }

    /**
     * create default media file name
     */
    public static String createFileName(String extension) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{extension});
        }
        // Gives TB_, then local time as yyyyMMdd_HHmmss, then the extension, such as a name ending
        // in _HHmmss.mp4; two calls within the same second return the same name.
        return "TB_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + extension;
    }

}

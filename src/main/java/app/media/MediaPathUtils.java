/*
 * Decides where media files go and what they are named. getMediaDirectory returns the
 * external-storage root joined with ALI_TAOBAO_MEDIA_FILE_NAME and creates that folder if it is
 * absent. createFileName returns a timestamped name for a given extension. The two methods are
 * independent, and a caller joins their results into a full path. Each method defers to the
 * $ipChange hook when it is set.
 */
package app.media;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 多媒体相关的地址辅助类
 */
public class MediaPathUtils {

    public static transient volatile IpChange $ipChange;

    public static final String ALI_TAOBAO_MEDIA_FILE_NAME = "/Taobao/";
    public static String VIDEO_EXTENSION = ".mp4";
    public static String AUDIO_EXTENSION = ".aac";

    /**
     * 获取工作目录
     */
    public static String getMediaDirectory(Context context) {
        String mediaDirectory = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // When external storage is not mounted, the method shows a toast and returns null, so
        // callers must handle a null directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //获取内存卡地址
            File sdCardDir = Environment.getExternalStorageDirectory();
            File stuFile = new File(sdCardDir.toString() + ALI_TAOBAO_MEDIA_FILE_NAME);

            if (!stuFile.exists()) {//判断文件夹是否存在
                stuFile.mkdir(); //创建文件夹
            }

            // The returned string keeps the trailing slash of ALI_TAOBAO_MEDIA_FILE_NAME, so a
            // name from createFileName can be appended directly.
            mediaDirectory = sdCardDir.toString() + ALI_TAOBAO_MEDIA_FILE_NAME;
        } else {
            Toast.makeText(context, "请查看您的SD卡是否存在！", Toast.LENGTH_SHORT).show();
        }

        return mediaDirectory;
    }

    /**
     * 创建文件名
     */
    public static String createFileName(String ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{ext});
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        // With ext ".mp4" the result is "TB_" + yyyyMMdd_HHmmss + ".mp4"; the timestamp has only
        // second resolution, so two calls within the same second return the same name.
        String mediaFileName = "TB_" + timeStamp + ext;
        return mediaFileName;
    }

}

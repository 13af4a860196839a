/*
 * Supplies storage locations for media files: getStorageDir returns a /Taobao/ folder on external
 * storage and creates it if missing, and buildFileName makes a timestamped name. The suffix fields
 * hold the .aac and .mp4 endings that callers can pass in.
 */
package app.core;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFileHelper {
    public static transient volatile IpChange $ipChange;
    public static final String ALI_TAOBAO_MEDIA_FILE_NAME = "/Taobao/";
    public static String audioSuffix = ".aac";
    public static String videoSuffix = ".mp4";

    public static String getStorageDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else if (!"mounted".equals(Environment.getExternalStorageState())) {
            Toast.makeText(context, "请查看您的SD卡是否存在！", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/Taobao/");
            if (!file.exists()) {
                // mkdir creates only the last folder level and its result is ignored; the returned
                // path ends with a slash, like <root>/Taobao/.
                file.mkdir();
            }
            return Environment.getExternalStorageDirectory().toString() + "/Taobao/";
        }
    }

    public static String buildFileName(String suffix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{suffix});
        }
        // Gives "TB_", an 8-digit date, "_", 6 digits of 24-hour time, then the suffix; two calls
        // within the same second return the same name.
        return "TB_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + suffix;
    }
}

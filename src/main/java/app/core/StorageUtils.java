/*
 * Offers two static helpers: one reports whether external storage is in the mounted state, and the
 * other builds a JPEG file name from the current time; both defer to ipc$dispatch when the
 * $ipChange hook is set.
 */
package app.core;

import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {
    public static transient volatile IpChange $ipChange;

    public static boolean isExternalStorageMounted() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Environment.getExternalStorageState().equals("mounted") : ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
    }

    public static String createImageFileName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
        }
        // The 14-digit stamp has one-second resolution, so two calls within the same second return
        // the same name; the device's default time zone applies.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }
}

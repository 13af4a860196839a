/*
 * Static device helpers: whether external storage is mounted, a timestamp-based JPEG file name, dp
 * to pixel conversion, and the width of an activity's default display.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设备工具
 */
public class DeviceUtils2 {


    /**
     * (SD卡是否可读)
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * (时间戳)
     */
    public static String createImageFileName() {

        // Names have one-second resolution, so two calls within the same second return the same
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.CHINA).format(new Date());
        String imageName = timeStamp + ".jpg";
        return imageName;

    }


    /**
     * 将dp值转换成px值
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 11 dp at
        // density 1.5 gives 16.5 + 0.5 = 17.0, which becomes 17.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}

package tb;

import android.content.Context;
import android.util.DisplayMetrics;

import com.taobao.tao.Globals;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The boot image's helpers: its clock, its resource folder, its image links and its gateway
 * switch.
 */
public class BootImageUtils {

    public static long currentTimeMs() {
        return System.currentTimeMillis();
    }

    /** The folder the boot images' resources are downloaded to. */
    public static String getResourcePath() {
        File dir = new File(Globals.getApplication().getFilesDir(), "bootimage");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A link without its scheme ("//host/...") gets https. */
    public static String rewriteUrl(String url) {
        return url != null && url.startsWith("//") ? "https:" + url : url;
    }

    /** Whether the boot images come from the splash gateway rather than the Artisan engine. */
    public static boolean useGatewaySplash() {
        return "true".equalsIgnoreCase(BootImageConfig.getInstance().getString("useGatewaySplash", "false"));
    }

    /** The screen the boot image fills, for the gateway to choose its size. */
    public static String getContainerParams(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject params = new JSONObject();
        try {
            params.put("screenWidth", metrics.widthPixels);
            params.put("screenHeight", metrics.heightPixels);
        } catch (JSONException e) {
            return null;
        }
        return params.toString();
    }
}

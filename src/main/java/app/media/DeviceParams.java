/*
 * Fills a caller-supplied map with values under a fixed set of keys. The values are a scenario
 * taken from an intent's data URI or from a parameter map, build and board details of the device,
 * and a non-negative 64-bit hash of a device id. The methods write only into the map they are
 * given and keep no state between calls.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.android.os.SystemProperties;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class DeviceParams {

    /**
     * When this is non-null, every method in the class hands its arguments to the handler and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These are the map keys written by the put methods below, so callers read the filled map by
     * these names.
     */
    public static final String VAR_SCENARIO = "scenario";
    public static final String VAR_DID_HASH = "did_hash";
    public static final String VAR_BOARD = "board";
    public static final String VAR_BRAND = "brand";
    public static final String VAR_MODEL = "model";
    public static final String VAR_HARDWARE = "hardware";
    public static final String VAR_PLATFORM = "platform";
    public static final String VAR_VERSION = "version";

    /**
     * Writes the scenario key on every call, even when no value is found, so a null intent or an
     * intent without data leaves scenario mapped to null.
     */
    public static void putScenario(Map<String, Object> map, @Nullable Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Landroid/content/Intent;)V", new Object[]{map, intent});
            return;
        }
        String scenario = null;
        if (null != intent && null != intent.getData()) {
            final Uri data = intent.getData();
            // The tixel-scenario query parameter wins, and biz_scene is read only when it is
            // absent. For example, ?biz_scene=b gives b, while ?tixel-scenario=a&biz_scene=b gives
            // a.
            if (null == (scenario = data.getQueryParameter("tixel-scenario"))) {
                scenario = data.getQueryParameter("biz_scene");
            }
        }
        map.put(VAR_SCENARIO, scenario);
    }

    /**
     * Unlike the intent overload, this leaves the map untouched when biz_scene is missing or is
     * not a String, so an earlier scenario value survives. params must not be null.
     */
    public static void putScenario(Map<String, Object> map, Map<String, ?> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/util/Map;)V", new Object[]{map, params});
            return;
        }
        Object object = params.get("biz_scene");
        if (object instanceof String) {
            map.put(VAR_SCENARIO, object);
        }
    }

    /**
     * Writes six keys. version holds the SDK level boxed as an Integer, not as a String.
     */
    public static void putDeviceInfo(Map<String, Object> map) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{map});
            return;
        }
        // The platform value comes from the ro.board.platform system property and is stored
        // exactly as returned.
        String platform = SystemProperties.get("ro.board.platform");

        map.put(VAR_BOARD, Build.BOARD);
        map.put(VAR_BRAND, Build.BRAND);
        map.put(VAR_MODEL, Build.MODEL);
        map.put(VAR_HARDWARE, Build.HARDWARE);
        map.put(VAR_PLATFORM, platform);
        map.put(VAR_VERSION, Build.VERSION.SDK_INT);
    }

    public static void putDidHash(Map<String, Object> map, String did) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;)V", new Object[]{map, did});
            return;
        }
        // Stores the hash, not the id itself, and a null or empty id stores 0.
        map.put(VAR_DID_HASH, hash(did));
    }

    public static long hash(String deviceId) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)J", new Object[]{deviceId})).longValue();
        }
        // Null and empty ids both hash to 0 without entering the loop.
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }

        // polynomial hash with factor 31 over the ASCII bytes, kept non-negative
        long hash = 0L;
        // Characters outside ASCII are encoded as the replacement byte '?', so ids that differ
        // only in such characters hash alike. For example, "ab" gives 97*31 + 98 = 3105.
        for (byte b : deviceId.getBytes(StandardCharsets.US_ASCII)) {
            hash = (hash << 5) - hash + (b & 0xFF);
        }
        return hash & 0x7F_FF_FF_FF_FF_FF_FF_FFL;
    }
}

package app.media;

import android.content.Context;

import com.alibaba.analytics.core.model.LogField;
import com.ta.utdid2.android.utils.PhoneInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's ids by their analytics field name (IMEI), as the telephony service gives them.
 */
public class DeviceIdUtils {
    public static Map<String, String> getDeviceIds(Context context) {
        Map<String, String> ids = new HashMap<String, String>();
        ids.put(LogField.IMEI.toString(), PhoneInfoUtils.getImei(context));
        return ids;
    }
}

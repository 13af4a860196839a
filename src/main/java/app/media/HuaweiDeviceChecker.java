package app.media;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks whether the device is a HUAWEI brand device with one of the listed models.
 */
public class HuaweiDeviceChecker {
    private static final List<String> modelWhitelist = new ArrayList<>();

    static {
        modelWhitelist.add("TAS-AL00");
        modelWhitelist.add("TAS-TL00");
        modelWhitelist.add("TAS-AN00");
    }
    
    public static boolean matchesKnownHuaweiModel(){
        // Brand and model are compared exactly and case-sensitively.
        return "HUAWEI".equals(Build.BRAND) && modelWhitelist.contains(Build.MODEL);
    }
}

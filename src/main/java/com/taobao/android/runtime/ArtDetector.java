/*
 * Decides once, at class load, whether the running VM is ART by parsing the java.vm.version system
 * property into major and minor numbers, and caches the answer in IS_ART for other runtime code to
 * read.
 */
package com.taobao.android.runtime;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArtDetector {

    public static transient volatile IpChange $ipChange;

    // A VM version of 2.1 or higher means ART
    public static boolean isArtVersion(String version) {
        boolean result = false;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{version});
        }
        if (version != null) {
            // Only strings of the form major.minor with an optional third part match; for example
            // "2.1.0" gives major 2 and minor 1, so true, while "1.6.0" gives false.
            final Pattern pattern = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?");
            final Matcher matcher = pattern.matcher(version);
            if (matcher.matches()) {
                try {
                    int major = Integer.parseInt(matcher.group(1));
                    int minor = Integer.parseInt(matcher.group(2));
                    if (major > 2 || (major == 2 && minor > 0)) {
                        result = true;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        String logMessage = "VM with version " + version + (result ? " is art" : " is not art");
        return result;
    }

    static final private String TAG = "c";
    public static final boolean IS_ART = isArtVersion(System.getProperty("java.vm.version"));
}

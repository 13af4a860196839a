/*
 * Holds one public, mutable static flag, enabled, which starts as true.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class SwitchConfig {
    public static transient volatile IpChange $ipChange = null;
    public static boolean enabled = true;
}

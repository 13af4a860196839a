/*
 * Maps a vendor name to the integer vendor type that music requests use.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class MusicVendorResolver {
    public static transient volatile IpChange $ipChange;
    public static final int VENDOR_TAOPAI = 2;
    public static final int VENDOR_GUANGGUANG = 3;

    public static int resolveVendorType(String vendor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{vendor})).intValue();
        }
        // Only the exact, case-sensitive "guangguang" gives VENDOR_GUANGGUANG (3); null or any
        // other value gives VENDOR_TAOPAI (2).
        return TextUtils.equals(vendor, "guangguang") ? VENDOR_GUANGGUANG : VENDOR_TAOPAI;
    }
}

/*
 * Holds an insertion-ordered map from package name to a small record with a package name and an
 * optional application class name. DefaultBundleListing fills the map and BundleInfoManager reads
 * it through getBundles.
 */
package com.android.tools.bundleInfo;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class BundleListing implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * The field is public and assignable, so callers can set it without going through setBundles;
     * setBundles also accepts null, which BundleInfoManager treats as having no listing.
     */
    public LinkedHashMap<String, BundleInfo> bundles = new LinkedHashMap<>();

    public LinkedHashMap<String, BundleInfo> getBundles() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (LinkedHashMap) ipChange.ipc$dispatch("getBundles.()Ljava/util/LinkedHashMap;", new Object[]{this}) : this.bundles;
    }

    public void setBundles(LinkedHashMap<String, BundleInfo> bundles2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBundles.(Ljava/util/LinkedHashMap;)V", new Object[]{this, bundles2});
        } else {
            this.bundles = bundles2;
        }
    }

    public static class BundleInfo {
        public static transient volatile IpChange $ipChange;
        public String applicationName;
        public String pkgName;
    }
}

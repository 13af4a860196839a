/*
 * Builds a fixed BundleListing of eleven bundle entries in a set order, each keyed by its own
 * package name, with an application class name set on only five of them.
 */
package com.android.tools.bundleInfo;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedHashMap;

public class DefaultBundleListing {
    public static transient volatile IpChange $ipChange;

    /**
     * Each call returns a new listing and a new map, so callers share no state; a set $ipChange
     * replaces the result with its dispatch value.
     */
    public static BundleListing build() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BundleListing) ipChange.ipc$dispatch("a.()Lcom/android/tools/bundleInfo/BundleListing;", new Object[0]);
        }
        LinkedHashMap<String, BundleListing.BundleInfo> bundles = new LinkedHashMap<>();
        BundleListing bl = new BundleListing();
        // The map is attached before it is filled, so every later put is visible through the
        // listing's reference.
        bl.bundles = bundles;
        // Each entry is stored under its own pkgName, so every key matches its entry's pkgName; a
        // repeated name would replace the earlier entry but keep that entry's first position in
        // the LinkedHashMap.
        BundleListing.BundleInfo bundleInfo = new BundleListing.BundleInfo();
        bundleInfo.pkgName = "com.taobao.huawei";
        bundles.put(bundleInfo.pkgName, bundleInfo);
        BundleListing.BundleInfo bundleInfo2 = new BundleListing.BundleInfo();
        bundleInfo2.pkgName = "com.taobao.xiaomi";
        bundles.put(bundleInfo2.pkgName, bundleInfo2);
        BundleListing.BundleInfo bundleInfo3 = new BundleListing.BundleInfo();
        bundleInfo3.pkgName = "com.taobao.weappplus";
        // Entries that don't set applicationName leave it null, so readers must handle null there.
        bundleInfo3.applicationName = "com.taobao.weex.WXApplication";
        bundles.put(bundleInfo3.pkgName, bundleInfo3);
        BundleListing.BundleInfo bundleInfo4 = new BundleListing.BundleInfo();
        bundleInfo4.pkgName = "com.taobao.passivelocation";
        bundleInfo4.applicationName = "com.taobao.passivelocation.PassiveLocationApplication";
        bundles.put(bundleInfo4.pkgName, bundleInfo4);
        BundleListing.BundleInfo bundleInfo5 = new BundleListing.BundleInfo();
        bundleInfo5.pkgName = "com.tmall.wireless.awareness_api";
        bundles.put(bundleInfo5.pkgName, bundleInfo5);
        BundleListing.BundleInfo bundleInfo6 = new BundleListing.BundleInfo();
        bundleInfo6.pkgName = "com.taobao.android.alimediabundle";
        bundles.put(bundleInfo6.pkgName, bundleInfo6);
        BundleListing.BundleInfo bundleInfo7 = new BundleListing.BundleInfo();
        bundleInfo7.pkgName = "com.taobao.clipboard_share";
        bundleInfo7.applicationName = "com.taobao.share.core.ContactsApplication";
        bundles.put(bundleInfo7.pkgName, bundleInfo7);
        BundleListing.BundleInfo bundleInfo8 = new BundleListing.BundleInfo();
        bundleInfo8.pkgName = "com.taobao.taorecorder";
        bundleInfo8.applicationName = "com.taobao.TBAVRecorderApplication";
        bundles.put(bundleInfo8.pkgName, bundleInfo8);
        BundleListing.BundleInfo bundleInfo9 = new BundleListing.BundleInfo();
        bundleInfo9.pkgName = "com.taobao.message.accounts";
        bundles.put(bundleInfo9.pkgName, bundleInfo9);
        BundleListing.BundleInfo bundleInfo10 = new BundleListing.BundleInfo();
        bundleInfo10.pkgName = "com.taobao.homeai.designer";
        bundles.put(bundleInfo10.pkgName, bundleInfo10);
        BundleListing.BundleInfo bundleInfo11 = new BundleListing.BundleInfo();
        bundleInfo11.pkgName = "com.taobao.homeai.homepage";
        bundleInfo11.applicationName = "com.taobao.homeai.homepage.HAHomePageApplication";
        bundles.put(bundleInfo11.pkgName, bundleInfo11);
        // Iterating the returned map follows the put order above, from the first entry to the
        // last.
        return bl;
    }
}

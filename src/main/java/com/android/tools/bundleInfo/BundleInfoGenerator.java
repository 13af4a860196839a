/*
 * Builds a new listing of bundle descriptors on each call, keyed by package name in a
 * LinkedHashMap so iteration follows the order the entries are added here. Eleven packages are
 * registered, and four of them also name an application class while the rest leave applicationName
 * unset. The method takes no input and reads no state apart from the static $ipChange hook, which,
 * when set, supplies the returned listing instead.
 */
package com.android.tools.bundleInfo;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedHashMap;

public class BundleInfoGenerator {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    public static BundleListing generateBundleInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BundleListing) ipChange.ipc$dispatch("generateBundleInfo.()Lcom/android/tools/bundleInfo/BundleListing;", new Object[0]);
        }
        // The map is attached to the listing before it is filled, so the listing and this local
        // share one map, and callers iterating its bundles see the insertion order below.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        BundleListing bundleListing = new BundleListing();
        bundleListing.bundles = linkedHashMap;
        BundleListing.BundleInfo bundleInfo = new BundleListing.BundleInfo();
        bundleInfo.pkgName = "com.taobao.huawei";
        // Each entry is keyed by its own pkgName, so adding a second descriptor with a name
        // already used would replace the earlier one while keeping the earlier position.
        linkedHashMap.put(bundleInfo.pkgName, bundleInfo);
        BundleListing.BundleInfo bundleInfo2 = new BundleListing.BundleInfo();
        bundleInfo2.pkgName = "com.taobao.xiaomi";
        linkedHashMap.put(bundleInfo2.pkgName, bundleInfo2);
        BundleListing.BundleInfo bundleInfo3 = new BundleListing.BundleInfo();
        bundleInfo3.pkgName = "com.taobao.passivelocation";
        // Only some descriptors set applicationName; for the others it stays at whatever default
        // BundleInfo gives the field.
        bundleInfo3.applicationName = "com.taobao.passivelocation.PassiveLocationApplication";
        linkedHashMap.put(bundleInfo3.pkgName, bundleInfo3);
        BundleListing.BundleInfo bundleInfo4 = new BundleListing.BundleInfo();
        bundleInfo4.pkgName = "com.tmall.wireless.awareness_api";
        linkedHashMap.put(bundleInfo4.pkgName, bundleInfo4);
        BundleListing.BundleInfo bundleInfo5 = new BundleListing.BundleInfo();
        bundleInfo5.pkgName = "com.taobao.android.alimediabundle";
        linkedHashMap.put(bundleInfo5.pkgName, bundleInfo5);
        BundleListing.BundleInfo bundleInfo6 = new BundleListing.BundleInfo();
        bundleInfo6.pkgName = "com.taobao.interact.publish";
        linkedHashMap.put(bundleInfo6.pkgName, bundleInfo6);
        BundleListing.BundleInfo bundleInfo7 = new BundleListing.BundleInfo();
        bundleInfo7.pkgName = "com.taobao.clipboard_share";
        bundleInfo7.applicationName = "com.taobao.share.core.ContactsApplication";
        linkedHashMap.put(bundleInfo7.pkgName, bundleInfo7);
        BundleListing.BundleInfo bundleInfo8 = new BundleListing.BundleInfo();
        bundleInfo8.pkgName = "com.taobao.taorecorder";
        bundleInfo8.applicationName = "com.taobao.TBAVRecorderApplication";
        linkedHashMap.put(bundleInfo8.pkgName, bundleInfo8);
        BundleListing.BundleInfo bundleInfo9 = new BundleListing.BundleInfo();
        bundleInfo9.pkgName = "com.taobao.message.accounts";
        linkedHashMap.put(bundleInfo9.pkgName, bundleInfo9);
        BundleListing.BundleInfo bundleInfo10 = new BundleListing.BundleInfo();
        bundleInfo10.pkgName = "com.taobao.homeai.designer";
        linkedHashMap.put(bundleInfo10.pkgName, bundleInfo10);
        BundleListing.BundleInfo bundleInfo11 = new BundleListing.BundleInfo();
        bundleInfo11.pkgName = "com.taobao.homeai.homepage";
        bundleInfo11.applicationName = "com.taobao.homeai.homepage.HAHomePageApplication";
        linkedHashMap.put(bundleInfo11.pkgName, bundleInfo11);
        return bundleListing;
    }
}

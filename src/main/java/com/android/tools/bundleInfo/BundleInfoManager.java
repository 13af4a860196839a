/*
 * Lazily creates one shared manager, which builds its bundle table from DefaultBundleListing once
 * and answers lookups by package name against it.
 */
package com.android.tools.bundleInfo;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class BundleInfoManager {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "BundleInfoManager";
    private static BundleInfoManager instance;
    private BundleListing listing;

    /**
     * The instance is created under the class lock, so concurrent first calls still produce only
     * one instance; a set $ipChange skips this and returns its dispatch result.
     */
    public static synchronized BundleInfoManager getInstance() {
        synchronized (BundleInfoManager.class) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (BundleInfoManager) ipChange.ipc$dispatch("a.()Lcom/android/tools/bundleInfo/b;", new Object[0]);
            }
            if (instance == null) {
                instance = new BundleInfoManager();
            }
            return instance;
        }
    }

    private BundleInfoManager() {
        // If building the listing throws, the Throwable is swallowed and listing stays null, which
        // makes every later getBundleInfo call return null.
        if (this.listing == null) {
            try {
                this.listing = DefaultBundleListing.build();
                Log.e(TAG, "generate info from generator");
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns the entry whose key matches packageName exactly, or null when the listing or its map
     * is missing or the name is absent.
     */
    public BundleListing.BundleInfo getBundleInfo(String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BundleListing.BundleInfo) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/android/tools/bundleInfo/BundleListing$a;", new Object[]{this, packageName});
        } else if (this.listing == null || this.listing.getBundles() == null) {
            return null;
        } else {
            BundleListing.BundleInfo info = this.listing.getBundles().get(packageName);
            if (info == null) {
                new StringBuilder("Could not find info for: ").append(packageName);
            }
            return info;
        }
    }
}

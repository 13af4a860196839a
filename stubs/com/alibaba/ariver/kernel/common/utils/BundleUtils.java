// Stand-in for the mini-app kernel's bundle reader (com.alibaba.ariver.kernel.common.utils.BundleUtils): a bundle's values (or the default given), none from a missing bundle.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleUtils {
    public static Parcelable getParcelable(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getParcelable(key);
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        return bundle == null ? defaultValue : bundle.getString(key, defaultValue);
    }
}

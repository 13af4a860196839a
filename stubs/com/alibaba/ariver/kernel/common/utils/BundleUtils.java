// Stand-in for the mini-app kernel's bundle reader (com.alibaba.ariver.kernel.common.utils.BundleUtils): a bundle's values (or the default given), none from a missing bundle; a copy of a bundle; its values as JSON.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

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

    /** A copy of the bundle (its values shared), or null for no bundle. */
    public static Bundle clone(Bundle bundle) {
        return bundle == null ? null : new Bundle(bundle);
    }

    /** The bundle's values by key (a nested bundle as an object); an empty object for no bundle. */
    public static JSONObject toJSONObject(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            json.put(key, value instanceof Bundle ? toJSONObject((Bundle) value) : value);
        }
        return json;
    }
}

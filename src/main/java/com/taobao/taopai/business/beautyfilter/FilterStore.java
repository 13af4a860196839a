/*
 * Stores filter-related strings in a private SharedPreferences file named "tpfilter" and checks
 * whether a downloaded filter file can be used. The two preference methods share that file, so a
 * saved non-empty value makes hasStoredValue return true for the same key.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.content.ContentLoader;

import java.io.File;

public class FilterStore {
    public static transient volatile IpChange $ipChange;
    public static final String FILTER = "tpfilter";

    /**
     * A missing key and an empty stored value both count as absent, because the default is "" and
     * TextUtils.isEmpty treats it as empty.
     */
    public static boolean hasStoredValue(Context context, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return !TextUtils.isEmpty(context.getSharedPreferences(FILTER, Context.MODE_PRIVATE).getString(key, ""));
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, key})).booleanValue();
    }

    /**
     * apply() writes to disk in the background, but the value is visible at once to later reads in
     * this process.
     */
    public static void savePreference(Context context, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILTER, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.apply();
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, key, value});
    }

    /**
     * A URL ending in ".mai" counts as valid without reading the file. Otherwise the file must
     * load as a material through ContentLoader. Any exception during the check gives false.
     */
    public static boolean isValidFilterFile(File fileTpfx, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean valid = false;
            try {
                if ((!TextUtils.isEmpty(url) && url.endsWith(".mai")) || ContentLoader.loadMaterial(fileTpfx) != null) {
                    valid = true;
                }
                return valid;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;)Z", new Object[]{fileTpfx, url})).booleanValue();
        }
    }
}

package com.taobao.message.kit.util;

import android.os.Bundle;

/**
 * The same typed map readers as the service layer's ValueUtil, under the kit's name, and readers
 * of a value that two bundles may hold (a chat link's extras, then its url query).
 */
public class ValueUtil extends com.taobao.message.service.inter.tool.ValueUtil {

    /** The value under key in first, else in second, else defVal; a non-text value is given as text. */
    public static String getString(Bundle first, Bundle second, String key, String defVal) {
        for (Bundle bundle : new Bundle[]{first, second}) {
            if (bundle != null && bundle.get(key) != null) {
                return String.valueOf(bundle.get(key));
            }
        }
        return defVal;
    }

    /** The number under key in first, else in second (a url query gives it as text), else defVal. */
    public static int getInteger(Bundle first, Bundle second, String key, int defVal) {
        String value = getString(first, second, key, null);
        if (value == null) {
            return defVal;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }
}

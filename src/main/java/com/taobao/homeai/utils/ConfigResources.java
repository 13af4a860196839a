/*
 * Resolves string, string-array, integer and boolean values for Android resource ids. Each lookup
 * first uses the resource's entry name as a key in an Orange config namespace, then falls back to
 * the packaged resource when that lookup yields nothing. The single-argument getters use
 * DEFAULT_ORANGE_NAME_SPACE, and the InNamespace variants accept any namespace. All getters go
 * through getOrangeValue and then fetchOrangeConfig.
 */
package com.taobao.homeai.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description：从orange中获取配置的统一入口（如入参为字符串、整型、布尔型的资源文件）
 */

public class ConfigResources {
    /**
     * When set, each method hands its call and arguments to this object instead of running its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Namespace used by getString, getInt and getBoolean.
     */
    public static final String DEFAULT_ORANGE_NAME_SPACE = "ihome_android_resource_config";

    public static String getString(int resourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(resourceId)});
        }else {
            return getStringInNamespace(resourceId, DEFAULT_ORANGE_NAME_SPACE);
        }
    }

    public static String getStringInNamespace(int resourceId, String orangeNamespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange
                    .ipc$dispatch("a.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{resourceId, orangeNamespace});
        }else {
            String targetValue = getOrangeValue(resourceId, orangeNamespace);
            // A null or empty Orange value falls back to the packaged string for the same id.
            if (StringUtil.isEmpty(targetValue)) {
                return AppGlobals.getApplication().getResources().getString(resourceId);
            } else {
                return targetValue;
            }
        }
    }

    public static String[] getStringArrayInNamespace(int resourceId, String orangeNamespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("b.(ILjava/lang/String;)[Ljava/lang/String;", new Object[]{new Integer(resourceId), orangeNamespace});
        }
        // The remote value must be a JSON array: ["a","b"] yields {"a","b"}, and non-string
        // elements become their text through optString. Malformed JSON is printed and, like an
        // empty value, falls back to the packaged string array.
        String targetValue = getOrangeValue(resourceId, orangeNamespace);
        if (!TextUtils.isEmpty(targetValue)) {
            JSONArray array = null;
            try {
                array = new JSONArray(targetValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (array != null) {
                String[] nameArray = new String[array.length()];
                for (int index = 0; index < nameArray.length; ++index) {
                    nameArray[index] = array.optString(index);
                }
                return nameArray;
            }
        }
        return AppGlobals.getApplication().getResources().getStringArray(resourceId);
    }

    public static int getInt(int resourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("b.(I)I", new Object[]{new Integer(resourceId)})).intValue();
        }else {
            return getIntInNamespace(resourceId, DEFAULT_ORANGE_NAME_SPACE);
        }
    }

    public static int getIntInNamespace(int resourceId, String orangeNamespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.(ILjava/lang/String;)I", new Object[]{resourceId, orangeNamespace})).intValue();
        }else {
            String targetValue = getOrangeValue(resourceId, orangeNamespace);
            if (TextUtils.isEmpty(targetValue)) {
                return AppGlobals.getApplication().getResources().getInteger(resourceId);
            }
            // A non-empty value that is not a decimal integer, such as "12px", makes parseInt
            // throw NumberFormatException to the caller instead of falling back.
            return Integer.parseInt(targetValue);
        }
    }

    public static boolean getBoolean(int resourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("c.(I)Z", new Object[]{new Integer(resourceId)})).booleanValue();
        }else {
            return getBooleanInNamespace(resourceId, DEFAULT_ORANGE_NAME_SPACE);
        }
    }

    public static boolean getBooleanInNamespace(int resourceId, String orangeNamespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.(ILjava/lang/String;)Z", new Object[]{resourceId, orangeNamespace})).booleanValue();
        }else {
            String targetValue = getOrangeValue(resourceId, orangeNamespace);
            if (TextUtils.isEmpty(targetValue)) {
                return AppGlobals.getApplication().getResources().getBoolean(resourceId);
            }
            // Only the exact lowercase "true" yields true; "TRUE" or "1" yield false without
            // falling back to the resource.
            return "true".equals(targetValue);
        }
    }

    private static String getOrangeValue(int resourceId, String orangeNamespace){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("e.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{resourceId, orangeNamespace});
        }else {
            // An empty namespace returns "", so every getter falls back to its packaged resource.
            if (StringUtil.isEmpty(orangeNamespace)) {
                return "";
            }
            Resources resources = AppGlobals.getApplication().getResources();
            // The Orange key is the resource's entry name: an id declared as
            // R.string.welcome_title is looked up under "welcome_title". An id unknown to the app
            // makes getResourceEntryName throw Resources.NotFoundException.
            String targetKey = resources.getResourceEntryName(resourceId);
            return fetchOrangeConfig(orangeNamespace, targetKey, "");
        }
    }

    private static String fetchOrangeConfig(String nameSpace, String key, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange
                    .ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{nameSpace, key, defaultValue});
        }else {
            // Passing "" as the default makes a missing key look the same as an empty value to the
            // getters.
            return OrangeConfig.getInstance().getConfig(nameSpace, key, defaultValue);
        }
    }
}

/*
 * Resolves string, string-array, integer and boolean resources, letting a non-empty remote
 * OrangeConfig value win over the packaged one. The resource's entry name serves as the config
 * key. Each typed getter exists in two forms, one using the default namespace and one taking a
 * namespace. Both forms go through getResourceConfigValue, which maps the id to its key and reads
 * the config with an empty default. When $ipChange is set, every method forwards its arguments to
 * it instead.
 */
package com.taobao.homeai.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppContextProvider;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ResourceConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * Namespace used by each getter that takes no namespace argument.
     */
    public static final String DEFAULT_ORANGE_NAME_SPACE = "ihome_android_resource_config";

    public static String getStringRes(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{Integer.valueOf(resId)});
        }
        return getStringResInNamespace(resId, DEFAULT_ORANGE_NAME_SPACE);
    }

    public static String getStringResInNamespace(int resId, String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{Integer.valueOf(resId), namespace});
        }
        String value = getResourceConfigValue(resId, namespace);
        // An empty or missing remote value falls back to the packaged string, so an override can
        // never make a string empty.
        if (StringUtil.isEmpty(value)) {
            value = AppContextProvider.getContext().getResources().getString(resId);
        }
        return value;
    }

    public static String[] getStringArrayRes(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String[]) ipChange.ipc$dispatch("b.(I)[Ljava/lang/String;", new Object[]{Integer.valueOf(resId)});
        }
        return getStringArrayResInNamespace(resId, DEFAULT_ORANGE_NAME_SPACE);
    }

    public static String[] getStringArrayResInNamespace(int resId, String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String[]) ipChange.ipc$dispatch("b.(ILjava/lang/String;)[Ljava/lang/String;", new Object[]{Integer.valueOf(resId), namespace});
        }
        String arrayStr = getResourceConfigValue(resId, namespace);
        // The remote value must be JSON array text; for example ["a","b"] gives {"a","b"}. If it
        // fails to parse, the packaged array is returned.
        if (!TextUtils.isEmpty(arrayStr)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(arrayStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArray != null) {
                String[] array = new String[jsonArray.length()];
                for (int i = 0; i < array.length; i++) {
                    // optString gives the text form of non-string elements, so the number 3
                    // becomes "3".
                    array[i] = jsonArray.optString(i);
                }
                return array;
            }
        }
        return AppContextProvider.getContext().getResources().getStringArray(resId);
    }

    public static int getIntRes(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("c.(I)I", new Object[]{Integer.valueOf(resId)})).intValue();
        }
        return getIntResInNamespace(resId, DEFAULT_ORANGE_NAME_SPACE);
    }

    public static int getIntResInNamespace(int resId, String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("c.(ILjava/lang/String;)I", new Object[]{Integer.valueOf(resId), namespace})).intValue();
        }
        String strValue = getResourceConfigValue(resId, namespace);
        // parseInt throws NumberFormatException on a non-integer override such as "1.5", and
        // nothing here catches it.
        return TextUtils.isEmpty(strValue) ? AppContextProvider.getContext().getResources().getInteger(resId) : Integer.parseInt(strValue);
    }

    public static boolean getBooleanRes(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d.(I)Z", new Object[]{Integer.valueOf(resId)})).booleanValue();
        }
        return getBooleanResInNamespace(resId, DEFAULT_ORANGE_NAME_SPACE);
    }

    public static boolean getBooleanResInNamespace(int resId, String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d.(ILjava/lang/String;)Z", new Object[]{Integer.valueOf(resId), namespace})).booleanValue();
        }
        String strValue = getResourceConfigValue(resId, namespace);
        // Only the exact text "true" yields true. Any other non-empty override, such as "TRUE" or
        // "1", yields false rather than the packaged value.
        return TextUtils.isEmpty(strValue) ? AppContextProvider.getContext().getResources().getBoolean(resId) : "true".equals(strValue);
    }

    public static String getResourceConfigValue(int resId, String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{Integer.valueOf(resId), namespace});
        } else if (StringUtil.isEmpty(namespace)) {
            return "";
        } else {
            // The entry name is the bare resource name, for example "app_name" for
            // R.string.app_name, so one key format serves every resource type. Resources throws
            // NotFoundException for an unknown id.
            String configKey = AppContextProvider.getContext().getResources().getResourceEntryName(resId);
            return getOrangeConfig(namespace, configKey, "");
        }
    }

    private static String getOrangeConfig(String namespace, String key, String defaultValue) {
        IpChange ipChange = $ipChange;
        // The empty default lets the getters read "" as "key not set".
        return (ipChange == null || !(ipChange instanceof IpChange)) ? OrangeConfig.getInstance().getConfig(namespace, key, defaultValue) : (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{namespace, key, defaultValue});
    }

    public static int getResourceIdentifier(Context context, String res, String defType, String defPackage) {
        IpChange ipChange = $ipChange;
        // Looks up an id from a resource name, type and package. Resources.getIdentifier returns 0
        // when no match exists.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? context.getResources().getIdentifier(res, defType, defPackage) : ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", new Object[]{context, res, defType, defPackage})).intValue();
    }
}

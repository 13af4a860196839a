/*
 * Looks up strings and booleans through the tracker service, using the resource's entry name as
 * the key within a namespace. getString and getBoolean use the community_photo_browser namespace.
 * An empty lookup falls back to the app resource value. Every method hands its call to $ipChange
 * first when that field is set.
 */
package com.taobao.android.community.common;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.protocal.ServiceLocator;

/**
 * Resource config: reads a value from a config namespace and falls back to the app resource of
 * the same id.
 */
public class ResourceConfig {

  public static transient volatile IpChange $ipChange;

  public static final String DEFAULT_ORANGE_NAME_SPACE = "community_photo_browser";

  public static String getString(int resId) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[] {new Integer(resId)});
    }
    return getNamespaceString(resId, DEFAULT_ORANGE_NAME_SPACE);
  }

  public static String getNamespaceString(int resId, String namespace) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch(
          "a.(ILjava/lang/String;)Ljava/lang/String;", new Object[] {new Integer(resId), namespace});
    }
    String result = getConfigValue(resId, namespace);
    // An empty value also arises from an empty namespace or a missing tracker service, and either
    // case falls back to the string resource with the same id.
    if (TextUtils.isEmpty(result)) {
      result = ServiceLocator.getAccountService().getApplication().getResources().getString(resId);
    }
    return result;
  }

  public static boolean getBoolean(int resId) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Boolean) ipChange.ipc$dispatch("b.(I)Z", new Object[] {new Integer(resId)});
    }
    return getNamespaceBoolean(resId, DEFAULT_ORANGE_NAME_SPACE);
  }

  public static boolean getNamespaceBoolean(int resId, String namespace) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Boolean) ipChange.ipc$dispatch(
          "b.(ILjava/lang/String;)Z", new Object[] {new Integer(resId), namespace});
    }
    String result = getConfigValue(resId, namespace);

    // Only an exact, case-sensitive "true" gives true, so non-empty values such as "TRUE" or "1"
    // give false. An empty value uses the boolean resource instead.
    return TextUtils.isEmpty(result)
        ? ServiceLocator.getAccountService().getApplication().getResources().getBoolean(resId)
        : "true".equals(result);
  }

  private static String getConfigValue(int resId, String nameSpace) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch(
          "c.(ILjava/lang/String;)Ljava/lang/String;", new Object[] {new Integer(resId), nameSpace});
    }
    // A null or empty namespace skips the lookup and returns empty, which sends callers to the
    // resource.
    if (TextUtils.isEmpty(nameSpace)) return "";
    // The key is the resource entry name, so a resource declared as R.string.foo is looked up
    // under "foo".
    return resolveConfig(
        nameSpace,
        ServiceLocator.getAccountService().getApplication().getResources().getResourceEntryName(resId),
        "");
  }

  private static String resolveConfig(
      String namespace, final String key, final String defaultValue) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String)
          ipChange.ipc$dispatch(
              "a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
              new Object[] {namespace, key, defaultValue});
    }
    // With no tracker service available, the default (always empty from getConfigValue) is
    // returned.
    return ServiceLocator.getTrackerService() == null
        ? defaultValue
        : ServiceLocator.getTrackerService().resolve(namespace, key, defaultValue);
  }
}

/*
 * Backs a custom SQLite function that returns a text value for each key, remembered in a static
 * map shared by all instances; the first result for a key stays until clearCache removes it.
 */
package com.taobao.message.feature.helper.assist;

import com.taobao.message.sqlite.CustomFunction;
import com.taobao.message.sqlite.FunctionResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GetGlobalDataTextUDF implements CustomFunction {

  private static Map<String, String> mCache = new ConcurrentHashMap<>(2);

  @Override
  public FunctionResult callback(String[] args) {
    String key = args[0];
    // With only one argument the fallback is the empty string, and on a cache hit the fallback is
    // ignored.
    String defaultVal = (args.length >= 2) ? args[1] : "";
    if(mCache.containsKey(key)) {
      return new FunctionResult(mCache.get(key));
    }
    // These two keys ignore the fallback, so a call with "groupAssistant" and "x" caches "1" or
    // "0" from the switch.
    if("imbaAssistant".equals(key)) {
      defaultVal = AssistSwitch.isEnableIMBA() ? "1" : "0";
    } else if("groupAssistant".equals(key)) {
      defaultVal = AssistSwitch.isEnableGroup() ? "1" : "0";
    }
    mCache.put(key, defaultVal);
    return new FunctionResult(defaultVal);
  }

  public static String getCache(String key) {
    return mCache.get(key);
  }

  public static void clearCache(String key) {
    mCache.remove(key);
  }
}

/*
 * Receives configuration pushed as a JSON string, parses it into a map and applies it to the
 * FenceConfigParams singleton by reflection. invoke parses the string and passes the map to
 * handleConfig. handleConfig first resets every parameter through defaultConfig, then calls each
 * declared setter whose derived field name is a key in the map. Keys absent from a push therefore
 * fall back to their defaults.
 */
package com.taobao.geofence.config;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.passivelocation.utils.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import tb.ConfigListener;

public class FenceConfigCallback implements ConfigListener {

  /**
   * When this hook is set, invoke passes its call and argument to it and does not parse the data
   * itself.
   */
  public static transient volatile IpChange $ipChange;

  private static final String LOG = "lbs_sdk.fence_FenceConfigCallback";

  public FenceConfigCallback() {

  }

  @Override
  public void invoke(String data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("invoke.(Ljava/lang/String;)V", new Object[]{this, data});
    } else {
      Map<String, String> config = JSON.parseObject(data, HashMap.class);
      handleConfig(config);
    }
  }

  public void handleConfig(Map<String, String> config) {
    FenceConfigParams fenceConfig = FenceConfigParams.getInstance();
    Log.d(LOG, "[handleConfig] fenceConfig callback invoke data=" + config);
    // init all config
    fenceConfig.defaultConfig();
    if (config != null && !config.isEmpty()) {
      Class configClazz = FenceConfigParams.class;
      // Each setter runs in its own try, so one failing setter is logged and the remaining ones
      // are still applied.
      for (Method method : configClazz.getDeclaredMethods()) {
        String methodName = method.getName();
        if (!method.isAccessible()) {
          method.setAccessible(true);
        }
        try {
          if (methodName.startsWith("set")) {
            // 获取方法名间接字段名
            String fieldNameTmp = methodName.substring(4);
            // Key derivation example: setPullSwitch gives charAt(3) 'P', lowercased to p, plus
            // substring(4) ullSwitch, so the key is pullSwitch; a method named exactly set throws
            // here and is only logged.
            String fieldName = methodName.charAt(3) + "";
            fieldName = fieldName.toLowerCase() + fieldNameTmp;
            if (config.containsKey(fieldName)) {
              // Map values go to the setter unchanged, so a setter whose parameter is not a String
              // fails in invoke and is logged by the catch below.
              method.invoke(fenceConfig, config.get(fieldName));
            }
          }
        } catch (Exception e) {
          Log.e(LOG, "[handleConfig] method error", e);
        }
      }
      Log.d(LOG, "[handleConfig] fence new config " + FenceConfigParams.getInstance().toString());
    } else {
      Log.d(LOG, "[handleConfig] config is null");
    }

  }

}

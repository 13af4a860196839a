/*
 * Builds the JSON list of app requests from one main app id and version pair plus extra
 * id-to-version entries, so a caller can send them as one batch; getRequests reads the fields set
 * on an instance and also edits extRequest.
 */
package com.alibaba.triver.center;

import android.os.Bundle;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppRequestParams implements Serializable {

  public transient static volatile IpChange $ipChange;

  public Pair<String, String> mainRequest;
  public String oriUrl; //原始请求URL
  public JSONObject params;
  public String mainRequestType;

  public Map<String, String> extRequest;
  public Bundle extras;
  public boolean notOnline = false;
  public boolean needCache = true;//是否需要缓存

  public JSONArray getRequests() {
    if (extRequest == null) {
      extRequest = new HashMap<>();
    }
    if (mainRequest != null) {
      // Drops the main app id from the extra map so the same id is not listed twice; this changes
      // the field itself, so the entry stays removed for later callers.
      extRequest.remove(mainRequest.first);
    }
    JSONArray requestList = new JSONArray();
    if (mainRequest != null) {
      JSONObject main = new JSONObject();
      main.put("appId", mainRequest.first);
      // A version of "*" or null is left out, so that entry has no version field; e.g. ("a", "*")
      // becomes {"appId":"a"}.
      if (mainRequest.second != null && !"*".equals(mainRequest.second)) {
        main.put("version", mainRequest.second);
      }
      if (params != null) {
        main.put("params", params);
      }
      requestList.add(main);
    }
    if (extRequest != null && !extRequest.isEmpty()) {
      Iterator<String> iterator = extRequest.keySet().iterator();
      while (iterator.hasNext()) {
        String pluginId = iterator.next();
        JSONObject plugin = new JSONObject();
        plugin.put("appId", pluginId);
        String version = extRequest.get(pluginId);
        // Here only "*" leads to the version being left out, and extra entries never carry params.
        if (!"*".equals(version)) {
          plugin.put("version", version);
        }
        requestList.add(plugin);
      }
    }
    return requestList;
  }
}

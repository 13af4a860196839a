/*
 * Receives Mtop monitor callbacks and copies each map. Request and response types are reported as
 * MTOP events, and the two error types as MTOP errors keyed by retCode. Any other type is dropped.
 */
package app.media;

import android.text.TextUtils;

import java.util.HashMap;

import mtopsdk.mtop.stat.IMtopMonitor;
import mtopsdk.mtop.stat.a_2;

/**
 * 负责客户端 Mtop 业务请求监控
 */
public class MtopMonitorReporter {

  public static void report(String type, HashMap svMap) {
    handleEvent(type, svMap);
  }

  public static void register() {
    // The callback only forwards to report; its maps hold String values, which the retCode casts
    // below rely on.
    a_2.a(new IMtopMonitor() {
      @Override
      public void a(String type, HashMap<String, String> o) {
        MtopMonitorReporter.report(type,o);
      }
    });
  }

  @SuppressWarnings("unchecked")
  private static void handleEvent(String type, HashMap<String,Object> source) {
    // The raw map is copied so that later changes to the caller's map do not reach the reporter.
    reportByType(type, new HashMap<String,Object>(source));
  }

  private static void reportByType(String type, HashMap<String,Object> map) {
    // 请求
    if ("TYPE_REQUEST".equals(type)) {
      EventReporter2.reportEvent("MTOP", type, map);
    }
    // 响应
    else if ("TYPE_RESPONSE".equals(type)) {
      EventReporter2.reportEvent("MTOP", type, map);
    }
    // 请求失败
    else if ("TYPE_ERROR_REQUEST".equals(type)) {
      String retCode = (String)map.get("retCode");
      EventReporter2.reportError("MTOP", type,normalizeStatusCode(retCode), map);
    }
    // 响应失败
    else if ("TYPE_ERROR_RESPONSE".equals(type)) {
      String retCode = (String)map.get("retCode");
      EventReporter2.reportError("MTOP", type, normalizeStatusCode(retCode), map);
    }
  }

  private static String normalizeStatusCode(String code) {
    // A null or empty retCode becomes NoStatusCode, so every reported error carries a code.
    return TextUtils.isEmpty(code) ? "NoStatusCode" : code;
  }
}

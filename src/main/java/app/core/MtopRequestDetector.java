/*
 * Reads and annotates the first JSON request in a validation context's params. serialize returns
 * that request's api name and also writes the app key into it. persist adds an officialApp flag
 * and, when auth is needed, an auth block. Both methods first check the static $ipChange and, if
 * it is set, pass the call to it instead of running their own body.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class MtopRequestDetector implements ValueSerializer<ModuleValidateContext> {
  public static transient volatile IpChange $ipChange;

  @Override
  public String serialize(ModuleValidateContext context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // Hot-patch replacement takes over when installed
      return (String) ipChange.ipc$dispatch("a.(Ltb/eps;)Ljava/lang/String;", new Object[]{this, context});
    } else {
      String api = null;
      if (context != null && context.params != null) {
        // Only index 0 is read; any other entries in params stay untouched.
        JSONObject request = context.params.getJSONObject(0);
        if (request != null) {
          api = request.getString("api");
          // serialize changes the shared request as well as reading it.
          request.put("appKey", context.getAppKey());
          WopcLogger.debug("[MtopDetector]", "mtop request api:" + api);
        }
      }
      // This is null for a null context, null params or a null first entry.
      return api;
    }
  }

  @Override
  public void persist(ModuleValidateContext context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("b.(Ltb/eps;)V", new Object[]{this, context});
      return;
    }
    if (context != null && context.params != null) {
      JSONObject request = context.params.getJSONObject(0);
      if (request != null) {
        if (context.officialApp) {
          request.put("officialApp", true);
        }
        if (context.needAuth) {
          String api = request.getString("api");
          try {
            JSONObject auth = new JSONObject();
            auth.put("openAppKey", context.getAppKey());
            auth.put("showUI", true);
            JSONObject authParams = new JSONObject();
            authParams.put("domain", context.getDomain());
            auth.put("authParams", authParams);
            request.put("auth", auth);
          } catch (Exception except) {
            WopcLogger.error("[MtopDetector]", "mtop request api:" + api, except);
          }
        }
      }
    }
  }
}

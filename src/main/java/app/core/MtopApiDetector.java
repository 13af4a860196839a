/*
 * Uses the Mtop api name inside a WopcContext's methodParam as the permission key. On persist it
 * rewrites methodParam with the official-app flag and, when authorization is needed, an auth
 * block.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.wopcsdk.h5.WopcContext;
import com.taobao.wopccore.wopcsdk.h5.plugin.OldWopcMtopPlugin;

/**
 * 检测Mtop请求权限值解析器
 */
public class MtopApiDetector implements ValueSerializer<WopcContext> {

  @Override
  public String serialize(WopcContext requestParams) {
    // Both apiName and methodName must be non-empty, and methodParam must parse through
    // OldWopcMtopPlugin.parseParam; otherwise the key is null.
    if (requestParams != null && !TextUtils.isEmpty(requestParams.params.apiName) && !TextUtils.isEmpty(requestParams.params.methodName)) {
      final String methodParams = requestParams.params.methodParam;
      OldWopcMtopPlugin.MtopApiParam methodParamObj = OldWopcMtopPlugin.parseParam(methodParams);
      if (methodParamObj != null)
        return methodParamObj.mtopApi;
    }

    return null;
  }

  @Override
  public void persist(WopcContext requestParams) {
    if (requestParams != null && !TextUtils.isEmpty(requestParams.params.apiName) && !TextUtils.isEmpty(requestParams.params.methodName)) {
      final String methodParams = requestParams.params.methodParam;
      OldWopcMtopPlugin.MtopApiParam methodParamObj = OldWopcMtopPlugin.parseParam(methodParams);
      if (methodParamObj != null) {
        // officialApp is only ever raised to true here, never cleared.
        if (requestParams.officialApp)
          methodParamObj.officialApp = true;

        if (requestParams.needAuth) {
          //添加授权参数
          try {
            // The added authParam has the shape openAppKey = app key, showUI = true, authParams =
            // { domain = request domain }, and the whole param object is serialized back into
            // methodParam.
            JSONObject authParamObj = new JSONObject();
            authParamObj.put("openAppKey", requestParams.getAppKey());
            authParamObj.put("showUI", true);
            JSONObject authParam2 = new JSONObject();
            authParam2.put("domain", requestParams.getDomain());
            authParamObj.put("authParams", authParam2);
            methodParamObj.authParam = authParamObj;
            requestParams.params.methodParam = JSON.toJSONString(methodParamObj);
          } catch (Exception ex) {
            WopcLogger.error("[MtopDetector]", "mtop request api:" + methodParamObj.mtopApi, ex);
          }
        }

        // methodParam is serialized again even when needAuth is false, so the officialApp flag is
        // kept.
        requestParams.params.methodParam = JSON.toJSONString(methodParamObj);
      }

    }
  }
}

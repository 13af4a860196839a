/*
 * Lets Weex JavaScript ask RequireManager to load packages for a page, then turns the manager's
 * result into a JSON reply. The whole params object goes to the manager as a JSON string.
 */
package com.alibaba.aliweex.hc.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXAsyncRequireModule extends WXModule {

  @JSMethod
  public void require(JSONObject params, final JSCallback successCallback, final JSCallback failCallback) {
    String pageName = params.getString("pageName");
    JSONArray packages = params.getJSONArray("packages");
    // A blank pageName or a missing or empty packages array makes the call return early, and
    // neither callback is ever invoked.
    if(TextUtils.isEmpty(pageName) || packages == null || packages.size() <= 0){
      return;
    }
    RequireManager.getInstance().require(pageName, params.toJSONString(), new RequireManager.RequireCallback() {
      @Override
      public void onSuccess(String packageName) {
        if (successCallback != null) {
          JSONObject  object = new JSONObject();
          object.put("result", "success");
          object.put("data", packageName);
          // The success reply looks like {"result":"success","data":packageName}.
          successCallback.invoke(object);
        }
      }
      @Override
      public void onFailure() {
        if (failCallback != null) {
          JSONObject  object = new JSONObject();
          object.put("result", "fail");
          object.put("message", "process failed");
          // Failures always reply with the same fixed message and carry no detail from the
          // manager.
          failCallback.invoke(object);
        }
      }
    });
  }

}

/*
 * Exposes a shared state store to web pages through a WindVane plugin. execute picks a branch by
 * action name: register a change observer, write a value, or read a value, each keyed by an
 * identifier and key parsed from the JSON params. Every registration is remembered in
 * registerObserver so that onDestroy can unregister each listener this plugin added.
 */
package com.taobao.android.statehub.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import app.media.StateHub;
import app.media.StateUpdateListener;

public class StateHubJsBridge extends WVApiPlugin {

  public static transient volatile IpChange $ipChange;
  /**
   * Each entry is the parsed request JSON with the created listener added under "listener";
   * onDestroy reads identifier, key and listener back from it.
   */
  private List<JSONObject> registerObserver = new ArrayList<>();

  @Override
  public boolean execute(final String action, String params,
      final WVCallBackContext callback) {

    // When $ipChange is set, the call and its arguments are handed to it and its result is
    // returned; the body below runs only when it is null.
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (boolean) ipChange
          .ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
    }
    try {
      if ("registerObserver".equals(action)) {
        final JSONObject data = JSON.parseObject(params);
        String identifier = data.getString("identifier");
        String key = data.getString("key");
        StateUpdateListener stateUpdateListener = new StateUpdateListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onStateUpdate(String key, Object newValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V",
                  new Object[]{this, key, newValue});
              return;
            }
            // Only the new value goes into the event payload; the key and identifier that
            // triggered it are not included.
            JSONObject object = new JSONObject();
            object.put("value", newValue);
            callback.fireEvent("SHContactJSBridge.Event.Callback", object.toJSONString());
          }
        };

        StateHub.getInstance()
            .registerListener(identifier, key, stateUpdateListener);
        // Stored so onDestroy can pass this same listener instance back to unregisterListener.
        data.put("listener", stateUpdateListener);
        registerObserver.add(data);
        callback.success();
        return true;
      }
      if ("updateContactValue".equals(action)) {
        final JSONObject data = JSON.parseObject(params);
        String identifier = data.getString("identifier");
        // Read with get rather than getString so JSON numbers, booleans and objects are stored
        // with their parsed type.
        Object value = data.get("value");
        String key = data.getString("key");
        StateHub.getInstance()
            .putState(identifier, key, value);
        callback.success();
        return true;
      }
      if ("getContactValue".equals(action)) {
        final JSONObject data = JSON.parseObject(params);
        String identifier = data.getString("identifier");
        String key = data.getString("key");
        WVResult output = new WVResult();
        output.a();
        // Whatever getState yields for the identifier and key pair is returned under "value".
        output.a("value", StateHub.getInstance()
            .getState(identifier, key));
        callback.success(output);
        return true;

      }

    } catch (Exception e) {
      // Malformed parameters fall through and report the action as unhandled.
    }

    // Reached for unknown actions and after any caught exception, telling the bridge the call was
    // not handled.
    return false;
  }

  @Override
  public void onDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
      return;
    }
    super.onDestroy();
    // Uses the identifier and key from the original request, so each listener is removed from the
    // same slot it was registered under.
    for (JSONObject jsonObject : registerObserver) {
      StateHub.getInstance()
          .unregisterListener(jsonObject.getString("identifier"),
              jsonObject.getString("key")
              , (StateUpdateListener) jsonObject.get("listener"));
    }
  }
}

/*
 * Event whose params come from JsonUtils2.mapMap, with a converter that casts each JSON value to
 * String, and are exposed through getParam.
 */
package com.taobao.android.detail.core.event.basic;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import app.core.BaseEvent;
import app.core.Converter2;
import app.core.JsonUtils2;

public class MapParamEvent extends BaseEvent {

  public HashMap<String, String> params;

  public MapParamEvent(JSONObject json) {
    // Null or empty input leaves params null.
    if (json != null && !json.isEmpty()) {
      params = JsonUtils2.mapMap(json, new Converter2() {
        @Override
        public Object convert(Object value) {
          return (String) value;
        }
      });
    }
  }

  @Override
  public Object getParam() {
    return this.params;
  }
}

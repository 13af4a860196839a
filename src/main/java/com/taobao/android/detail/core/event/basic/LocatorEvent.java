/*
 * Event whose params come from JsonUtils2.mapMap, with a converter that casts each value to
 * String. locatorId is then read from the "locatorId" entry, and getParam returns the map.
 */
package com.taobao.android.detail.core.event.basic;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import app.core.BaseEvent;
import app.core.Converter2;
import app.core.JsonUtils2;

public class LocatorEvent extends BaseEvent {

  public String locatorId;

  public HashMap<String, String> params;

  public LocatorEvent(JSONObject json) {
    // Null or empty JSON leaves both fields null.
    if (json != null && !json.isEmpty()) {
      params = JsonUtils2.mapMap(json, new Converter2() {
        @Override
        public Object convert(Object value) {
          return (String) value;
        }
      });
      locatorId = params.get("locatorId");
    }
  }


  @Override
  public Object getParam() {
    return this.params;
  }

}


/**
 * params {
 * locatorId,
 * }
 */

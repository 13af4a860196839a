/*
 * Stores arbitrary values under string keys in a HashMap. add overwrites a repeated key, and get
 * returns null for a missing key. Serializing succeeds only if every stored value is serializable.
 */
package com.taobao.message.datasdk.kit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DataContext implements Serializable {

  public interface ContextKey {
    String MESSAGE_MONITOR = "message_monitor";
  }

  public static final String DATA_CONTEXT = "data_context";

  private Map<String, Object> contextMap = new HashMap<String, Object>();

  public void add(String key, Object value){
    contextMap.put(key, value);
  }

  public Object get(String key){
    return contextMap.get(key);
  }

}

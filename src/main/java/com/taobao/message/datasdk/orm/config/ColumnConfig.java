/*
 * Holds one column's description as a plain bean: a key string, a type string and a default value
 * of type T. Each accessor first reads the static $ipChange hook; when it is set, the call goes to
 * ipc$dispatch with the method's signature string and the receiver plus arguments, and the field
 * itself is neither read nor written.
 */
package com.taobao.message.datasdk.orm.config;

import com.android.alibaba.ip.runtime.IpChange;

public class ColumnConfig<T> {
  /**
   * Static, so one hook covers every instance; volatile so a hook set on one thread is seen by
   * accessors running on others.
   */
  public static transient volatile IpChange $ipChange;
  private String key;
  private String type;
  private T defaultValue;

  public String getKey() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this});
    } else {
      return key;
    }
  }

  public void setKey(String key) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setKey.(Ljava/lang/String;)V", new Object[]{this, key});
    } else {
      this.key = key;
    }
  }

  public String getType() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
    } else {
      return type;
    }
  }

  public void setType(String type) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
    } else {
      this.type = type;
    }
  }

  public T getDefaultValue() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // The dispatch result is an unchecked cast to T, so a value of the wrong type fails only
      // where the caller uses it.
      return (T) ipChange.ipc$dispatch("getDefaultValue.()Ljava/lang/Object;", new Object[]{this});
    } else {
      return defaultValue;
    }
  }

  public void setDefaultValue(T defaultValue) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setDefaultValue.(Ljava/lang/Object;)V", new Object[]{this, defaultValue});
    } else {
      // Stores the reference as given; no copy or null check is made.
      this.defaultValue = defaultValue;
    }
  }
}

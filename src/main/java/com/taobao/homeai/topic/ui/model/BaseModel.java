/*
 * Serializable root type extended by each model here; it declares a static IpChange hook.
 */
package com.taobao.homeai.topic.ui.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BaseModel implements Serializable {
  public static transient volatile IpChange $ipChange;
}

/*
 * Serializable root of the group models, holding a static, non-serialized IpChange hook.
 */
package com.taobao.homeai.topic.ui.group.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BaseModel implements Serializable {
  public transient static volatile IpChange $ipChange;
}

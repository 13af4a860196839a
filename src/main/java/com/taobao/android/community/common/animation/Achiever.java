/*
 * Abstract generic base class with no members besides the $ipChange field.
 */
package com.taobao.android.community.common.animation;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class Achiever<T> {

  public static transient volatile IpChange $ipChange;

  public Achiever() {}
}

/*
 * Pairs a name string with a value string as two public, mutable fields set by the constructor.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class NameValuePair {
  public static transient volatile IpChange $ipChange;
  public String name;
  public String value;

  public NameValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }
}

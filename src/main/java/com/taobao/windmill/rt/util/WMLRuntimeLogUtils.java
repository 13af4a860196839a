/*
 * Holds the tag and module strings used to label pipeline logging, plus a Stage enum naming the
 * steps a log entry can belong to.
 */
package com.taobao.windmill.rt.util;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WMLRuntimeLogUtils {
  public static transient volatile IpChange $ipChange;
  public static final String TAG = "windmill:pipeline";
  public static final String TLOG_MODULE = "windmill:runtime";

  public enum Stage {
    JSCORE,
    RUNTIME,
    LEFECYCLE,
    RENDER,
    WVWINDMILLPLUGIN;

    public static transient volatile IpChange $ipChange;

    /**
     * No string is ever matched here, so every call throws InstantReloadException whose message
     * gives s and its hash code.
     */
    public static Object ipc$super(Stage stage, String s, Object... os) throws InstantReloadException {
      s.hashCode();
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          s, Integer.valueOf(s.hashCode()), "com/taobao/windmill/rt/util/WMLRuntimeLogUtils$Stage"));
    }
  }
}

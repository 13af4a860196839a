/*
 * Maps numeric log levels from native code onto WXLogUtils: 0 is debug, 1 info, 2 warn and 3
 * error. When $ipChange holds an IpChange, the call goes to ipc$dispatch instead.
 */
package com.taobao.weex.render.bridge;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.base.CalledByNative;
import com.taobao.weex.utils.WXLogUtils;

public class WXLogBridge {
  public static transient volatile IpChange $ipChange;
  private static final int LOG_LEVEL_DEBUG = 0;
  private static final int LOG_LEVEL_INFO = 1;
  private static final int LOG_LEVEL_WARN = 2;
  private static final int LOG_LEVEL_ERROR = 3;

  @CalledByNative
  public static void log(int level, String text) {
    IpChange ipChange = $ipChange;
    boolean defaultFlag = (ipChange instanceof IpChange);
    if (defaultFlag) {
      ipChange.ipc$dispatch(
        "log.(ILjava/lang/String;)V",
        new Object[] {Integer.valueOf(level), text});
      return;
    }
    if (level == LOG_LEVEL_DEBUG) {
      WXLogUtils.d(text);
    } else if (level == LOG_LEVEL_INFO) {
      WXLogUtils.i(text);
    } else if (level == LOG_LEVEL_WARN) {
      WXLogUtils.w(text);
    } else if (level == LOG_LEVEL_ERROR) {
      WXLogUtils.e(text);
    } else {
      // Levels outside 0 to 3, such as -1 or 4, are logged as errors rather than dropped.
      WXLogUtils.e(text);
    }
  }
}

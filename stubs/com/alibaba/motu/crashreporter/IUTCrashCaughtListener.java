// Stand-in for the crash reporter's listener (com.alibaba.motu.crashreporter.IUTCrashCaughtListener): asked for extra fields to add to a caught crash.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {

    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}

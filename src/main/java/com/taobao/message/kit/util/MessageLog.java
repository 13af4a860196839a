/*
 * Routes tagged log messages at five numeric levels to the log adapter held by ConfigManager.
 * Verbose, info, debug and warning calls go through only when isDebug() is true, while error calls
 * always do. The varargs overloads join their arguments with buildString, add a newline and the
 * optional throwable's stack trace through assembleThrowableMessage, and then call the matching
 * two-String method, so their text reaches log() through the same path. When the static $ipChange
 * is set, each method that reads it hands its arguments to ipc$dispatch under a method descriptor
 * string and returns without running its own body.
 */
package com.taobao.message.kit.util;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.model.exception.MsgErrorCode;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class MessageLog {

  /**
   * Copied into a local at the top of each method that reads it, so one call sees a single value
   * even if the volatile field changes midway; a non-null value makes the method return the
   * dispatcher's result instead of its own.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * These numbers go unchanged to the adapter's log call; DEBUG is 2, above INFO at 1, so any code
   * comparing levels must go by these numbers and not by the usual debug-below-info order.
   */
  public static final int LOG_LEVEL_VERBOSE = 0;
  public static final int LOG_LEVEL_INFO = 1;
  public static final int LOG_LEVEL_DEBUG = 2;
  public static final int LOG_LEVEL_WARNING = 3;
  public static final int LOG_LEVEL_ERROR = 4;

  public static void v(String tag, String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
      return;
    }

    // When isDebug() is false the message never reaches log() or the adapter; i, d and w below use
    // the same gate.
    if (isDebug()) {
      log(LOG_LEVEL_VERBOSE, tag, msg);
    }
  }

  public static void i(String tag, String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
      return;
    }

    if (isDebug()) {
      log(LOG_LEVEL_INFO, tag, msg);
    }
  }

  public static void d(String tag, String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
      return;
    }

    if (isDebug()) {
      log(LOG_LEVEL_DEBUG, tag, msg);
    }
  }

  public static void w(String tag, String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
      return;
    }

    if (isDebug()) {
      log(LOG_LEVEL_WARNING, tag, msg);
    }
  }

  public static void e(String tag, String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
      return;
    }

    // There is no isDebug() check here, so errors reach the adapter in every mode; reportRTError
    // and MessageMonitor.submitRTError both log through this path.
    log(LOG_LEVEL_ERROR, tag, msg);
  }

  public static void log(int type, String tag, String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("log.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{new Integer(type), tag, msg});
      return;
    }

    // A null message becomes an empty string, so the adapter never receives null as the message;
    // the tag is passed on as is and may be null.
    msg = msg == null ? "" : msg;
    // With no adapter configured the message is dropped without notice; the getter is called
    // twice, once to test and once to use.
    if (ConfigManager.getInstance().getLogAdapter() != null) {
      ConfigManager.getInstance().getLogAdapter().log(type, tag, msg);
    }
  }

  public static void v(String tag, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("v.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msgs});
      return;
    }

    // The null selects the (String, Throwable, Object...) overload with a null throwable, so the
    // result is buildString(msgs) plus a trailing "\n": v("T", "a", 1) logs "a1\n". A single
    // String argument such as v("T", "x") picks v(String, String) instead and gets no newline.
    v(tag, null, msgs);
  }

  public static void v(String tag, Throwable tr, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, tr, msgs});
      return;
    }

    v(tag, assembleThrowableMessage(tr, msgs));
  }

  public static void d(String tag, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("d.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msgs});
      return;
    }

    d(tag, null, msgs);
  }

  public static void d(String tag, Throwable tr, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, tr, msgs});
      return;
    }

    d(tag, assembleThrowableMessage(tr, msgs));
  }

  public static void i(String tag, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("i.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msgs});
      return;
    }

    i(tag, null, msgs);
  }

  public static void i(String tag, Throwable tr, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, tr, msgs});
      return;
    }

    i(tag, assembleThrowableMessage(tr, msgs));
  }

  public static void w(String tag, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("w.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msgs});
      return;
    }

    w(tag, null, msgs);
  }

  public static void w(String tag, Throwable tr, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, tr, msgs});
      return;
    }

    w(tag, assembleThrowableMessage(tr, msgs));
  }

  public static void e(String tag, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("e.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msgs});
      return;
    }

    e(tag, null, msgs);
  }

  public static void e(String tag, Throwable tr, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, tr, msgs});
      return;
    }

    e(tag, assembleThrowableMessage(tr, msgs));
  }

  /**
   * Each element goes through StringBuilder.append(Object), so null elements appear as "null" and
   * no separators are added: buildString("id=", 5, null) gives "id=5null". A null array yields "".
   */
  public static String buildString(Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      return (String) ipChange.ipc$dispatch("buildString.([Ljava/lang/Object;)Ljava/lang/String;", new Object[]{msgs});
    }

    StringBuilder sb = new StringBuilder();
    if (msgs != null) {
      for (Object msg : msgs) {
        sb.append(msg);
      }
    }
    return sb.toString();
  }

  /**
   * The throwable's stack trace follows a "\n"; with a null throwable and an empty msgs array the
   * result is "\n".
   */
  private static String assembleThrowableMessage(Throwable tr, Object... msgs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      return (String) ipChange.ipc$dispatch("assembleThrowableMessage.(Ljava/lang/Throwable;[Ljava/lang/Object;)Ljava/lang/String;", new Object[]{tr, msgs});
    }

    String msgBuilder = buildString(msgs);
    msgBuilder += "\n" + getStackTrace(tr);
    return msgBuilder;
  }

  public static boolean isDebug() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      return (Boolean) ipChange.ipc$dispatch("isDebug.()Z", new Object[0]);
    }

    return Env.isDebug();
  }

  /**
   * Reports a runtime error of the message SDK: its code and message, the biz type, the extra
   * values and the exception's stack trace go to the error log.
   */
  public static void reportRTError(MsgErrorCode errorCode, @Nullable Throwable exception, @Nullable Map<String, String> ext, String bizType) {
    // The tag is always "MsgRTError", and the text reads "<code> <msg> bizType=<bizType> ext=<ext>
    // <trace>". ext is printed through its toString, or as "null" when absent, and the trace is
    // empty when exception is null.
    e("MsgRTError", errorCode.getErrorCode() + " " + errorCode.getErrorMsg() + " bizType=" + bizType
        + " ext=" + ext + " " + getStackTrace(exception));
  }

  public static String getStackTrace(@Nullable Throwable throwable) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      return (String) ipChange.ipc$dispatch("getStackTrace.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{throwable});
    }
    // Returning "" rather than null lets callers append the result directly.
    if (throwable == null) {
      return "";
    }

    StringWriter stringWriter = null;
    PrintWriter printWriter = null;
    try {
      stringWriter = new StringWriter();
      printWriter = new PrintWriter(stringWriter);
      // printStackTrace writes the whole trace, including any cause chain, into the in-memory
      // StringWriter through the PrintWriter; the flush pushes the PrintWriter's buffered text
      // through before it is read.
      throwable.printStackTrace(printWriter);
      printWriter.flush();
      stringWriter.flush();
    } finally {
      // Closing a StringWriter has no effect on its buffer, so the toString after the finally
      // block still returns the written trace.
      if (stringWriter != null) {
        try {
          stringWriter.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (printWriter != null) {
        printWriter.close();
      }
    }
    return stringWriter.toString();
  }
}

/*
 * Writes error log lines under one fixed tag; stack traces print only while debugEnabled, which
 * starts false, is on.
 */
package app.media;

import android.util.Log;

public class AppLogger2 {

  private static boolean debugEnabled = false;

  public static void logError(String method, Object... args) {
    Log.e("APMGodEyeLogger",method +":"+ joinArgs(args));
  }

  public static void logThrowable(Throwable e) {
    if(debugEnabled) {
      e.printStackTrace();
    }
  }

  /**
   * Example: logError("load", "a", null, 3) logs load:->a->3, because null args are skipped; a
   * null array gives an empty tail.
   */
  private static String joinArgs(Object... args) {
    if(args!=null) {
      StringBuilder stringBuilder = new StringBuilder();
      for(Object object : args) {
        if(object!=null) {
          stringBuilder.append("->").append(object.toString());
        }
      }
      return stringBuilder.toString();
    }
    return "";
  }
}

/*
 * Logs varargs joined into one space-separated message through android Log, and formats byte
 * counts for display.
 */
package app.media;

import android.util.Log;

public class Logger3 {

  public static int warn(String tag, Object... msg) {
    return Log.w(tag, join(msg));
  }

  public static int error(String tag, Throwable tr, Object... msg) {
    return Log.e(tag, join(msg), tr);
  }

  public static int logError(String tag, Object... msg) {
    return Log.e(tag, join(msg));
  }

  /**
   * Each element is followed by one space, so the result has a trailing space; null elements print
   * as "null" and an empty array gives "".
   */
  private static String join(Object[] a) {
    String res = "";
    int i = 0;
    for (int N = a.length; i < N; i++) {
      res += a[i] + " ";
    }
    return res;
  }

  /**
   * Integer division truncates: 1536 gives "1 KB" and 3 MB plus one byte gives "3 MB". Negative
   * sizes reach the last branch, so -5 gives "-5 Bytes".
   */
  public static String formatSize(long size) {
    if (size >= 0 && size < 1024) {
      return (size + " B");
    } else if (size >= 1024 && size < 1 << 20) {
      return (size / 1024 + " KB");
    } else if (size >= 1 << 20 && size < 1 << 30) {
      return (size / (1 << 20) + " MB");
    } else if (size >= 1 << 30 && size < 1024L * (1 << 30)) {
      return (size / (1 << 30) + " GB");
    } else if (size >= 1024L * (1 << 30)) {
      return (size / (1024L * (1 << 30)) + " TB");
    } else {
      return (size + " Bytes");
    }
  }
}

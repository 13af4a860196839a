/*
 * Small static HTTP helpers: one tests whether a method carries a body, the other closes a
 * resource without throwing. Each forwards to $ipChange.ipc$dispatch when that field is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;

public final class NetUtils {
  public static transient volatile IpChange $ipChange;
  
  public static boolean requiresBody(String method) {
    IpChange $ipChange = NetUtils.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange)
      return ((Boolean)$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[] { method })).booleanValue(); 
    // True only for POST, PUT or PATCH; the match is case-sensitive, so "post" gives false, and a
    // null method throws NullPointerException.
    return !(!method.equals("POST") && !method.equals("PUT") && !method.equals("PATCH"));
  }
  
  public static void closeQuietly(Closeable closeable) {
    IpChange $ipChange = NetUtils.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("a.(Ljava/io/Closeable;)V", new Object[] { closeable });
      return;
    } 
    // A null argument does nothing, and any exception from close is swallowed.
    if (closeable != null)
      try {
        closeable.close();
      } catch (Exception exception) {} 
  }
}

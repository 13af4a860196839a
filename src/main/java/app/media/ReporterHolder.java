/*
 * Keeps one shared Reporter2, a DefaultReporter created when the class loads, and returns that
 * same object from every getReporter call.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public final class ReporterHolder {
  public static transient volatile IpChange $ipChange;
  private static Reporter2 reporter = new DefaultReporter();

  public static Reporter2 getReporter() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Reporter2) ipChange.ipc$dispatch("a.()Ltb/clw;", new Object[0]);
    }
    return reporter;
  }
}

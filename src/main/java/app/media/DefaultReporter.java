/*
 * Empty Reporter2 implementation that ReporterHolder hands out as its default.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class DefaultReporter implements Reporter2 {
  public static transient volatile IpChange $ipChange;
}

/*
 * Packs two ints into one long, with high in the upper 32 bits. low is masked to its unsigned
 * value, so pack(1, -1) gives 0x1FFFFFFFF rather than -1.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class Pack {
  public static transient volatile IpChange $ipChange;

  public static long pack(int high, int low) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("a.(II)J", new Object[]{new Integer(high), new Integer(low)})).longValue();
    }

    return ((long) high << 32) | (low & 0xffffffffL);
  }

}

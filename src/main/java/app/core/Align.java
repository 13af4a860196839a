/*
 * Rounds x up to the next multiple of a power-of-two alignment by adding alignment - 1 and then
 * clearing the low bits. For example, alignUp(13, 8) computes 20 & ~7, which is 16.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class Align {
  public static transient volatile IpChange $ipChange;

  public static int alignUp(int x, int alignment) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("a.(II)I", new Object[]{new Integer(x), new Integer(alignment)})).intValue();
    }

    return (x + alignment - 1) & ~(alignment - 1);
  }

}

/*
 * Blends two packed ARGB colors by a fraction, splitting each into four 8-bit channels and packing
 * the results back into an int; when the static $ipChange is set, the call goes to its
 * ipc$dispatch instead.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ArgbEvaluator {
  public static transient volatile IpChange $ipChange;
  
  // Interpolates each ARGB channel separately.
  public static int evaluate(float fraction, int startValue, int endValue) {
    IpChange $ipChange = ArgbEvaluator.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange)
      return ((Number)$ipChange.ipc$dispatch("a.(FII)I", new Object[] { new Float(fraction), new Integer(startValue), new Integer(endValue) })).intValue(); 
    int startA = startValue >>> 24;
    int startR = startValue >> 16 & 0xFF;
    int startG = startValue >> 8 & 0xFF;
    int startB = startValue & 0xFF;
    int endA = endValue >>> 24;
    int endR = endValue >> 16 & 0xFF;
    int endG = endValue >> 8 & 0xFF;
    int endB = endValue & 0xFF;
    // Each sum is shifted whole, since + binds tighter than <<; fraction 0.5 from 0xFF000000 to
    // 0xFF0000FF keeps alpha 255 and gives blue (int)127.5=127, so 0xFF00007F.
    return startA + (int)(fraction * (endA - startA)) << 24 | startR + (int)(fraction * (endR - startR)) << 16 | startG + (int)(fraction * (endG - startG)) << 8 | startB + (int)(fraction * (endB - startB));
  }
}

/*
 * Converts density-independent pixels to pixels using the context's display density, or forwards
 * to $ipChange.ipc$dispatch when that field is set.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public final class DensityUtils3 {
  public static transient volatile IpChange $ipChange;
  
  public static int dpToPx(Context context, double dpValue) {
    IpChange $ipChange = DensityUtils3.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange)
      return ((Number)$ipChange.ipc$dispatch("a.(Landroid/content/Context;D)I", new Object[] { context, new Double(dpValue) })).intValue(); 
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds to nearest for positive values: 10 dp at density 2.75
    // gives 27.5+0.5, so 28 px.
    return (int)(dpValue * scale + 0.5D);
  }
}

/*
 * Converts dp to pixels using the display density of the context that MonitorContext holds.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.common.MonitorContext;

public class DensityUtils2 {
    
    public static transient volatile IpChange $ipChange;

    public static int dpToPx(int dp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{Integer.valueOf(dp)})).intValue();
        }
        // Adding 0.5 before truncating rounds positive results to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) ((MonitorContext.getInstance().getContext().getResources().getDisplayMetrics().density * dp) + 0.5f);
    }
}

package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class DensityUtils4 {
    public static transient volatile IpChange $ipChange;

    /**
     * Adding 0.5f before the cast rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5, which is 28 px.
     */
    public static int dpToPx(int dpVal) {
        IpChange ipChange = $ipChange;
        return ((Number) (ipChange != null ? ipChange.ipc$dispatch("a.(I)I", new Object[]{new Integer(dpVal)}) : (int) ((((float) dpVal) * com.taobao.monitor.impl.common.MonitorContext.getInstance().getContext().getResources().getDisplayMetrics().density) + 0.5f))).intValue();
    }
}

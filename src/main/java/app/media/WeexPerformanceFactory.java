/*
 * Supplies Weex with performance recorders: each getRecorder call returns a new PerformanceStats
 * and ignores the name, unless $ipChange holds an IpChange, which then produces the recorder.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.performance.MetricRegistry;
import com.taobao.weex.performance.PerformanceRecorder;

public class WeexPerformanceFactory implements MetricRegistry {
    public static transient volatile IpChange $ipChange;

    @Override
    public PerformanceRecorder getRecorder(String str) {
        IpChange ipChange = $ipChange;

        return (ipChange == null || !(ipChange instanceof IpChange))
                ? new PerformanceStats()
                : (PerformanceRecorder)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/weex/performance/c;", new Object[]{this, str});
    }
}

package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.performance.a_2;
import com.taobao.weex.performance.c;

public class WeexPerformanceFactory implements a_2 {
    public static transient volatile IpChange $ipChange;

    @Override
    public c a(String str) {
        IpChange ipChange = $ipChange;

        return (ipChange == null || !(ipChange instanceof IpChange))
                ? new PerformanceStats()
                : (c)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/weex/performance/c;", new Object[]{this, str});
    }
}

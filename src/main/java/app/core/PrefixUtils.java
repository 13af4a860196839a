package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class PrefixUtils {
    public static transient volatile IpChange $ipChange;

    public static String prependPrefix(String str) {
        IpChange ipChange = $ipChange;
        // Plain concatenation: a null str is appended as the text "null".
        return (String) (ipChange != null ? ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str}) : com.taobao.monitor.impl.common.MonitorContext.getInstance().getBizName() + str);
    }
}

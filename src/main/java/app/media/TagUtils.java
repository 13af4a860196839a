/*
 * Prefixes a name with the business name that MonitorContext holds, by plain concatenation with no
 * separator.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.common.MonitorContext;

public class TagUtils {
    
    public static transient volatile IpChange $ipChange;

    public static String withPrefix(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{name});
        }
        // A null business name appears as the text "null" in the result.
        return MonitorContext.getInstance().getBizName() + name;
    }
}

/*
 * Carries a public enabled flag, false by default. getParam returns null unless the static
 * IpChange hook is set and answers instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class FlagParam extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    public boolean enabled;
    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return null;
    }
}

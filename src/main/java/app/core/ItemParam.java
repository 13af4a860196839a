/*
 * Event parameter without fields; getParam gives null, or the result of the static IpChange hook
 * when that hook has been assigned.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ItemParam extends BaseEvent{

    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */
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

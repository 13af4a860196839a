/*
 * Carries a public position, zero by default. getParam returns null unless the static IpChange
 * hook is set and returns its own result.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class IndexParam extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    public int position;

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

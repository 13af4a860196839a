/*
 * Stateless event parameter: getParam returns null, unless the static IpChange hook is non-null,
 * in which case the hook's answer is returned.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ProductParam extends BaseEvent{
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

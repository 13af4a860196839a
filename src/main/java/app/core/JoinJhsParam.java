/*
 * Wraps a JoinJhsParams object given at construction and kept in a public field, and returns it
 * from getParam. When the static IpChange hook is set, the hook's result is returned instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.event.params.JoinJhsParams;

public class JoinJhsParam  extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */
    public JoinJhsParams joinParams;

    public JoinJhsParam(JoinJhsParams joinParams) {
        this.joinParams = joinParams;
    }

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return joinParams;
    }
}

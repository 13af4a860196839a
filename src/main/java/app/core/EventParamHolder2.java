/*
 * Wraps an EventParams object passed at construction and returns it from getParam. The public
 * field may be reassigned later, and getParam returns whatever it currently holds. When the static
 * IpChange hook is set, the hook's result is returned instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.event.params.EventParams;

public class EventParamHolder2 extends BaseEvent{

    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    public EventParamHolder2(EventParams eventParams) {
        this.eventParams = eventParams;
    }

    public EventParams eventParams;

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return eventParams;
    }
}

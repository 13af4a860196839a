/*
 * Wraps an EventParamModel and returns it from getParam. The field is public, so getParam reflects
 * any later reassignment. A set static IpChange hook overrides the result.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class EventParam2 extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    public EventParam2(EventParamModel event) {
        this.event = event;
    }

    public EventParamModel event;

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return event;
    }
}

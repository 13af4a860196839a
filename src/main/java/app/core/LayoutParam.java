/*
 * Wraps a LayoutEventParams object given at construction and returns it from getParam. When the
 * static IpChange hook is set, the hook supplies the result instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.event.params.LayoutEventParams;

public class LayoutParam extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    public LayoutParam(LayoutEventParams layout) {
        this.layout = layout;
    }

    /**
     * Assigned only by the constructor; it is null if null was passed.
     */
    private LayoutEventParams layout;

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return layout;
    }
}

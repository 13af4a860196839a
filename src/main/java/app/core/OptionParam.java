/*
 * Wraps a ConfigParams option given at construction and returns it from getParam. When the static
 * IpChange hook is set, the hook supplies the result instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.event.params.ConfigParams;

public class OptionParam extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    public OptionParam(ConfigParams option) {
        this.option = option;
    }

    /**
     * Assigned only by the constructor; it is null if null was passed.
     */
    private ConfigParams option;

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return option;
    }
}

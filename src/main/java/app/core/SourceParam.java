/*
 * Wraps a ComponentViewModel fixed at construction in a private field and returns it from
 * getParam. When the static IpChange hook is set, the hook's result replaces the stored view
 * model.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

/**
 * 来源ComponentViewModel参数
 *
 */
public class SourceParam extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    public SourceParam(ComponentViewModel source) {
        this.source = source;
    }

    /**
     * There is no setter, so only a new instance changes the source.
     */
    private ComponentViewModel source;

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return source;
    }
}

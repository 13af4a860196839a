/*
 * Holds a raw HashMap, supplied by the one-argument constructor or left null by the no-argument
 * one. getParam returns that map unless the static IpChange hook is set, in which case the hook
 * answers instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class HashMapParam  extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */
    public HashMap map;

    public HashMapParam() {
    }

    public HashMapParam(HashMap map) {
        this.map = map;
    }

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return map;
    }
}

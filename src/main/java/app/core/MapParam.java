/*
 * Stores a string-to-string map in the public params field, set at construction. getParam itself
 * returns null unless the static IpChange hook is set and answers instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class MapParam  extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */
    public Map<String, String> params;

    public MapParam(Map<String, String> params) {
        this.params = params;
    }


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

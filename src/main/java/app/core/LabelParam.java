/*
 * getParam delegates to getLabel, so the hook check inside getLabel governs both methods. Without
 * the static IpChange hook, both return null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class LabelParam extends BaseEvent{

    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    @Override
    public Object getParam() {
        return getLabel();
    }

    public String getLabel() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        /* 增量修改结束 */

        return null;
    }
}

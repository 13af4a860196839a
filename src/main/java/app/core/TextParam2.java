/*
 * Keeps a string given at construction. getText returns that string and getParam returns null;
 * each method defers to the static IpChange hook when it is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class TextParam2 extends BaseEvent {
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */

    public TextParam2(String text) {
        this.text = text;
    }

    private String text;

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


    /**
     * The only accessor for the private text field.
     */
    public String getText() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        /* 增量修改结束 */

        return text;
    }
}

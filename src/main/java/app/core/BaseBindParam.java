/*
 * Subclass of ExtraParamEvent that adds only a static IpChange hook field.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class BaseBindParam extends ExtraParamEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */
}

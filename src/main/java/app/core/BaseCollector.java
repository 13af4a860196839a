/*
 * Abstract collector base whose setConfig and recordEntry do nothing by default; each only
 * forwards its arguments to the static $ipChange dispatcher when that is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 详情收集器基类
 */
public abstract class BaseCollector {

    /**
     * Shared by all instances; while it is null, both hooks return without effect.
     */
    public transient volatile static IpChange $ipChange;


    /**
     * 设置配置，默认为空实现
     *
     * @param config 配置
     */
    public void setConfig(Object config) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, config});
        }
    }

    /**
     * 记录，默认为空实现
     */
    public void recordEntry(String entryType, Object value) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, entryType, value});
        }
    }
}

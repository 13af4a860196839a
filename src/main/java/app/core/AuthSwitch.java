/*
 * Reports whether authorization is switched off globally, by asking the ValueFormatter service for
 * the closeAuth setting.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.service.ValueFormatter;

/**
 * 授权开关 — 检查全局授权是否被关闭。
 *
 * 通过 ServiceManager 查找 ValueFormatter，
 * 检查 closeAuth 配置项；无该服务时视为未关闭。
 */
public class AuthSwitch {
    public static transient volatile IpChange $ipChange;

    /** 配置项名称 */
    private static final String CONFIG_CLOSE_AUTH = "closeAuth";

    /**
     * 检查授权是否已关闭
     */
    public static boolean isAuthClosed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        ValueFormatter valueFormatter = ServiceManager.getService(ValueFormatter.class);
        // Only the exact string "true" counts as closed; a missing service, a null value, "TRUE"
        // or "1" all give false.
        return valueFormatter != null && "true".equals(valueFormatter.formatValue(CONFIG_CLOSE_AUTH));
    }
}

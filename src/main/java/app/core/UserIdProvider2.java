/*
 * Returns the current user's ID from the IUserService found through ServiceManager, or null when
 * no such service is registered; the service's own result, null included, is passed through
 * unchanged.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.service.IUserService;

/**
 * 通过 ServiceManager 查找 IUserService 获取用户 ID，无该服务时返回 null。
 */
public class UserIdProvider2 {
    public static transient volatile IpChange $ipChange;

    /**
     * 获取当前用户 ID
     */
    public static String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        IUserService authService = ServiceManager.getService(IUserService.class);
        return authService != null ? authService.getUserId() : null;
    }

}

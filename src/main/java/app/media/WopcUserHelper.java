/*
 * Returns the logged-in user ID from the registered IUserService, or null when no implementation
 * is registered.
 */
package app.media;

import com.taobao.wopccore.service.IUserService;

/**
 * WOPC接入层获取用户信息的辅助类
 */
public class WopcUserHelper {

    /**
     * 获取当前登录用户ID
     */
    public static String getUserId() {
        IUserService loginImpl = ServiceManager.getService(IUserService.class);
        // 业务方实现IUserService时从中获取
        if (loginImpl != null) {
            return loginImpl.getUserId();
        }
        // 业务方未实现
        return null;
    }
}

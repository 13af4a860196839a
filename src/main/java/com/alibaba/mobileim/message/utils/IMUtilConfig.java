/*
 * Holds process-wide feature switches, two of which are loaded from preferences when the class
 * first loads.
 */
package com.alibaba.mobileim.message.utils;

import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

/**
 * 此类配置一些特定app的行为
 */
public class IMUtilConfig {

    /**
     * 是否自动拉取最近会话列表
     */
    public static boolean sEnableAutoSyncLatestConversation = true;

    public static boolean sEnableGetMyselfProfile = true;

    /**
     * 是否执行send_msg_realReadFlag操作
     */
    public static boolean sEnableSendMsgRealReadFlag = true;

    static {
        // Stored preference values override the field defaults, with true used when a key is
        // absent.
        sEnableAutoSyncLatestConversation = ImPreferencesUtil.getBoolean("config_sync", true);
        sEnableGetMyselfProfile = ImPreferencesUtil.getBoolean("config_profile", true);
    }

    /**
     * Returns true only when SysUtil reports app id 3.
     */
    public static boolean isSpecialApp() {
        boolean result = false;
        if (SysUtil.getAppId() == 3) {
            result = true;
        }

        return result;
    }
}

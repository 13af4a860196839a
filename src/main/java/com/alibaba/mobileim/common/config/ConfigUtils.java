/*
 * Reads individual switches and numbers from ConfigManager for a user and turns them into booleans
 * or longs with fixed defaults. Each switch compares the stored text with "1" or "0", ignoring
 * case in all but enableTbTribeActiveCard. Any other value, including null when the key or file is
 * absent, leaves the default in place.
 */
package com.alibaba.mobileim.common.config;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.utils.SysUtil;

/**
 * ConfigUtils is a util class stored controller config
 */
public class ConfigUtils {


    public static boolean enableSpecialUrl2Drawer(String userId) {
        boolean enable = false;
        // Below API 17 the config is not read and the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String value = ConfigManager.getConfig(userId, "im_common", "enable_drawer");
            if ("1".equalsIgnoreCase(value)) {
                enable = true;
            }
        }
        return enable;
    }

    public static boolean disableTaoBaoDynamicCardMessage(String userId) {
        boolean disable = false;
        // tb_common passes ConfigManager's app filter only when the app id is 3, so other apps
        // always get false here.
        String value = ConfigManager.getConfig(userId, "tb_common", "disable_dynamic_card");
        if ("1".equalsIgnoreCase(value)) {
            disable = true;
        }

        return disable;
    }

    public static boolean enableDynamicCardMessage(String userId) {
        //如果是测试模式，默认开启卡片消息
        boolean enable = SysUtil.isDebug();
        String value = ConfigManager.getConfig(userId, "im_common", "enable_dynamic_card");
        if ("1".equalsIgnoreCase(value)) {
            enable = true;
        }
        return enable;
    }

    public static boolean disableDynamicH5CardMessage(String userId) {
        boolean disable = false;
        // This value is read from im_android only, which every app may read.
        String value = ConfigManager.getConfig(userId, "im_android", "disable_dynamic_h5_card");
        if ("1".equalsIgnoreCase(value)) {
            disable = true;
        }
        return disable;
    }

    public static boolean disableTaoBaoEditPhoto(String userId) {
        boolean disable = false;
        String value = ConfigManager.getConfig(userId, "tb_common", "disable_taobao_edit_photo");
        if ("1".equalsIgnoreCase(value)) {
            disable = true;
        }
        return disable;
    }

    public static boolean enableVideoSizeLimitInQianiu(String userId) {
        boolean enable = false;
        // qn_common is readable only when the app id is 1, so other apps get false.
        String value = ConfigManager.getConfig(userId, "qn_common", "enable_video_size_limit");
        if ("1".equalsIgnoreCase(value)) {
            enable = true;
        }
        return enable;
    }

    public static boolean enableChatMenu(String userId) {
        // The default is true, so only an explicit "0" turns this off.
        boolean enable = true;
        String value = ConfigManager.getConfig(userId, "im_common", "enable_chatmenu");
        if ("1".equalsIgnoreCase(value)) {
            enable = true;
        } else if ("0".equalsIgnoreCase(value)) {
            enable = false;
        }
        return enable;
    }

    public static boolean enableFileDownLoadSafetyCheck(String userId) {
        // This stays enabled unless the value is "0".
        boolean enable = true;
        String value = ConfigManager.getConfig(userId, "im_common", "enable_filedownload_safety_check");
        if ("1".equalsIgnoreCase(value)) {
            enable = true;
        } else if ("0".equalsIgnoreCase(value)) {
            enable = false;
        }
        return enable;
    }

    public static boolean enableFileMsgBackupPlan1(String userId) {
        // This stays disabled unless the value is "1", since the "0" branch only keeps the
        // default.
        boolean enable = false;
        String value = ConfigManager.getConfig(userId, "im_common", "enable_android_filemsg_backup_plan_1");
        if ("1".equalsIgnoreCase(value)) {
            enable = true;
        } else if ("0".equalsIgnoreCase(value)) {
            enable = false;
        }
        return enable;
    }

    public static boolean enableFileMsgBackupPlan2(String userId) {
        boolean enable = false;
        String value = ConfigManager.getConfig(userId, "im_common", "enable_android_filemsg_backup_plan_2");
        if ("1".equalsIgnoreCase(value)) {
            enable = true;
        } else if ("0".equalsIgnoreCase(value)) {
            enable = false;
        }
        return enable;
    }

    public static boolean disableExpressionRoam(String userId){
        boolean disable = false;
        String value = ConfigManager.getConfig(userId, "im_common", "disable_expression_roam");
        if ("1".equalsIgnoreCase(value)) {
            disable = true;
        } else if ("0".equalsIgnoreCase(value)) {
            disable = false;
        }
        return disable;
    }

    /**
     * Returns the stored value parsed as a long when it is all digits, and otherwise 60000.
     * Example: "120000" gives 120000, while "-5" or "" gives 60000. A digit string too long for a
     * long throws inside the try and also leaves 60000.
     */
    public static long getExpressionRoamMinSkip(String userId) {
        long value = 60000L;
        String string = ConfigManager.getConfig(userId, "im_common", "disable_expression_roam");
        if (TextUtils.isEmpty(string) || !TextUtils.isDigitsOnly(string)) {
            return value;
        }
        try {
            value = Long.valueOf(string);
        } catch (Throwable throwable) {

        }
        return value;
    }

    public static boolean enableTbTribeActiveCard(String userId) {
        boolean enable = false;
        // Uses the two-argument lookup, so the key is searched across the app, app common,
        // im_android and im_common files. The match with "1" is case-sensitive.
        String value = ConfigManager.getConfig(userId, "enable_tb_tribe_active_card");
        if ("1".equals(value)) {
            enable = true;
        }
        return enable;
    }
}

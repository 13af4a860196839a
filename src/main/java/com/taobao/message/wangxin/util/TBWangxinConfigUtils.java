/*
 * Reads per-user string switches from ConfigManager by user id, group and key, and turns each into
 * a boolean. The first two are on only when the value is "1". enableMessageRead is on unless a
 * non-null value other than "1" is set.
 */
package com.taobao.message.wangxin.util;

import com.alibaba.mobileim.common.config.ConfigManager;
import com.alibaba.mobileim.common.config.ConfigUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class TBWangxinConfigUtils extends ConfigUtils {
    public transient static volatile IpChange $ipChange;

    /**whether the WW setting page is enabled**/
    public static boolean enableWWSettingPage(String myselfId){
        if(null != $ipChange){
            return((Boolean) $ipChange.ipc$dispatch("enableWWSettingPage.(Ljava/lang/String;)Z", new Object[]{myselfId}));
        }
        String result = ConfigManager.getConfig(myselfId, "tb_common", "enable_ww_setting_page");
        // Because "1" has no letters, equalsIgnoreCase matches exactly what equals matches in the
        // next method.
        return "1".equalsIgnoreCase(result);
    }


    /**whether customer service evaluation is enabled**/
    public static boolean enableEServiceEvaluation(String userId){
        if(null != $ipChange){
            return((Boolean) $ipChange.ipc$dispatch("enableEServiceEvaluation.(Ljava/lang/String;)Z", new Object[]{userId}));
        }
        String result = ConfigManager.getConfig(userId, "tb_common", "enable_customer_service_evaluation");
        return "1".equals(result);
    }

    public static boolean enableMessageRead(String userId){
        if(null != $ipChange){
            return((Boolean) $ipChange.ipc$dispatch("enableMessageRead.(Ljava/lang/String;)Z", new Object[]{userId}));
        }
        String result = ConfigManager.getConfig(userId, "im_common", "enable_msg_readed");
        // enabled unless explicitly configured to something other than "1"
        boolean enable = true;
        // Examples: null gives true, "1" gives true, and "0" or "" gives false.
        if(result != null && !"1".equals(result)){
            enable = false;
        }
        return enable;
    }


}

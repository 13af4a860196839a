/*
 * Holds shared config constants: "1"/"0" string flags, names of entries inside fetched configs,
 * and the config file names that group them. The two methods map SysUtil's app id to that app's
 * Android-specific and common file names, which ConfigFetcher uses to build its default request
 * list.
 */
package com.alibaba.mobileim.common.config;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class ConfigConstants {
    /**
     * When set, both methods below hand the call to ipc$dispatch instead of running their switch.
     */
    public static transient volatile IpChange $ipChange;
    public static final String ENABLE = "1";
    public static final String DISABLE = "0";
    public static final String CONFIG_SP_NAME = "YWConfigs";
    public static final String CONFIG_ENV_KEY = "configEnvType";

    /**
     * Names of single entries inside a fetched config file; for example, ConfigFetcher reads
     * REQUEST_INTERVAL as a whole number of seconds between fetches.
     */
    public interface ConfigKeys {
        // 1为true 0为false
        String MSG_READ_OPEN_TIME = "MSG_READ_OPEN_TIME";//消息已读能力开关时间
        String ENABLE_MSGREADED = "enable_msg_readed";//消息已读总开关
        String REQUEST_INTERVAL = "request_interval";//配置拉取间隔
        String CLOUD_REQUEST_BUG_FIX1 = "CLOUD_REQUEST_BUG_FIX1";

        String DISABLE_DYNAMIC_CARD = "disable_dynamic_card";//动态卡片开关
        String ENABLE_VCHAT = "enable_vchat";//音视频开关
        String ENABLE_WITHDRAW = "enable_withdraw";//回退开关
        String ENABLE_NEW_DISPATCH = "enable_new_dispatch";//新分发开关

        String ENABLE_DRAWER = "enable_drawer";
        String ENABLE_CUSTOMER_SERVICE_EVALUATION = "enable_customer_service_evaluation";
        String DISABLE_TAOBAO_EDIT_PHOTO = "disable_taobao_edit_photo";
        String ENABLE_FILEMSG_BACKUP_PLAN1 = "enable_android_filemsg_backup_plan_1";
        String ENABLE_FILEMSG_BACKUP_PLAN2 = "enable_android_filemsg_backup_plan_2";
        String ENABLE_DIAGNOSE = "enable_diagnose";
        String ENABLE_CHATMENU = "enable_chatmenu";
        String ENABLE_USE_NEW_INTERFACE_FOR_RCT_LIST = "enable_useNewInterfaceForRctList";
        //语音转文字
        String ENABLE_AUDIO2TEXT = "enable_audio2text";
        String ENABLE_DYNAMIC_CARD = "enable_dynamic_card";//动态卡片开关
        String QN_ENABLE_ESERVICE_NEW_API = "enable_eservice_new_api";//E客服使用新接口
        String QN_ENABLE_TB_TRIBE_ACTIVE_CARD = "enable_tb_tribe_active_card";//群聊活动卡片开关
        String TB_NOT_KEEP_ONLINE_BACKGROUND_RATE = "not_keep_online_rate";//不需要后台保活时接收消息的概率

        String THREAD_POOL_MONITOR_SWITCH = "thread_pool_monitor_switch";//线程池监控开关
        String ENABLE_AMP_TRIBE_ANDROID = "enable_amp_tribe_android";//群消息投递到AMP
        String STRUCTURED_LOG_LIFE = "structured_log_life";

        String ENABLE_FILEDOWNLOADSAFETYCHECK = "enable_filedownload_safety_check";//下载文件路径安全校验

        String ENABLE_VIDEO_SIZE_LIMIT = "enable_video_size_limit";//是否开启视频大小限制
        String ENABLE_MONITOR_PER_MSG_ARRIVE = "enable_monitor_per_msg_arrive";//是否开启单条消息到达监控
        String TCMS_CONNECTION_MODE = "tcms_connection_mode";//TCMS连接模式

        String ENABLE_QN_ENTER_IDLE = "enable_qn_enter_idle";//进入空闲状态开关

        String DISABLE_DYNAMIC_H5_CARD = "disable_dynamic_h5_card";
        String DISABLE_ELIMINATE_DUP_TPN = "disable_eliminate_dup_tpn";
        String DISABLE_EXPRESSION_ROAM = "disable_expression_roam";
    }

    /**
     * Config file names: a common file and an Android file for each app, plus the shared im pair.
     * ConfigFetcher sends these strings as property names when it builds its default request.
     */
    public interface ConfigFileName {
        String IM_COMMON = "im_common";
        String IM_ANDROID = "im_android";
        String WX_COMMON = "wx_common";
        String WX_ANDROID = "wx_android";
        String QN_COMMON = "qn_common";
        String QN_ANDROID = "qn_android";
        String TB_COMMON = "tb_common";
        String TB_ANDROID = "tb_android";
    }

    //按业务划分的configFileName
    public static String getAppFileName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAppFileName.()Ljava/lang/String;", new Object[0]);
        }
        // Ids 1, 2 and 3 select the qn, wx and tb files. Any other id matches no case and returns
        // the empty string. Example: getAppId() of 3 gives "tb_android".
        String filename = "";
        switch (SysUtil.getAppId()) {
            case 2:
                filename = ConfigConstants.ConfigFileName.WX_ANDROID;
                break;
            case 1:
                filename = ConfigConstants.ConfigFileName.QN_ANDROID;
                break;
            case 3:
                filename = ConfigConstants.ConfigFileName.TB_ANDROID;
                break;
        }
        return filename;
    }

    public static String getAppCommonFileName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAppCommonFileName.()Ljava/lang/String;", new Object[0]);
        }
        // Uses the same id mapping as getAppFileName but picks the common file, so id 2 gives
        // "wx_common"; unknown ids again give "".
        String filename = "";
        switch (SysUtil.getAppId()) {
            case 2:
                filename = ConfigConstants.ConfigFileName.WX_COMMON;
                break;
            case 1:
                filename = ConfigFileName.QN_COMMON;
                break;
            case 3:
                filename = ConfigConstants.ConfigFileName.TB_COMMON;
                break;
        }
        return filename;
    }
}

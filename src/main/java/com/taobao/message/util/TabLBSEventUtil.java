/*
 * Decides, per account, whether to report the LBS event for the first tab, using a remote config
 * switch and a minimum interval. isSendTabLBSEvent returns false when the switch is off, true on
 * an account's first check, and otherwise defers to the interval test. Neither check records the
 * send time. Callers must call setSendTabLBSEventTime after reporting so that later interval
 * checks measure from that send.
 */
package com.taobao.message.util;

import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.time.server_time.AmpTimeStampManager;

/**
 * 执行上报第一个Tab LBS位置数据的限制判断逻辑的工具类
 */
public class TabLBSEventUtil {

    /**
     * This is a preference key prefix; the account identifier is appended so each account keeps
     * its own last-send time.
     */
    private static final String SENT_TIME = "tab_LBS_event_sendTime";

    private static final String ORANGE_SEND_TAB_LBS_EVENT_SWITCH_KEY = "isRefreshLifeCircleTab";

    private static final String ORANGE_SEND_TAB_LBS_EVENT_INTERVAL_TIME_KEY= "lifeCircleTabRefreshTime";

    private static final String ORANGE_SEND_TAB_LBS_EVENT_FIRST_KEY= "_send_tab_lbs_event_first";

    private static final String ORANGE_MSGBOX_GROUP_NAME = "message_box_switch";

    /**
     * 判断当前lbs事件发送是否满足限制条件，满足条件后，才执行上报
     *
     */
    public static boolean isSendTabLBSEvent(String accountIdentfier) {

        String switchStr = ConfigCenterManager.getConfig(ORANGE_MSGBOX_GROUP_NAME,
                ORANGE_SEND_TAB_LBS_EVENT_SWITCH_KEY, "0");
        // The switch defaults to "0", so the event stays off unless config sets another value; any
        // value other than "0" counts as on.
        if ("0".equals(switchStr)) { //关闭后不发送
            return false;
        }

        // The default of true treats an account never seen before as first.
        boolean accountFirst = SharedPreferencesUtil.getBooleanSharedPreference(ORANGE_SEND_TAB_LBS_EVENT_FIRST_KEY + accountIdentfier, true);

        if (accountFirst) { //该账号首次判断时直接上报，并记录为非首次
            SharedPreferencesUtil.addBooleanSharedPreference(ORANGE_SEND_TAB_LBS_EVENT_FIRST_KEY + accountIdentfier, false);
            return true;
        }

        if (judgeSendTabLBSEventTime(accountIdentfier)) {
            return true;
        }

        return false;
    }

    /**
     * 取当前时间戳（startTimeStamp）与最近一次发送tab lbs事件的时间戳（endTimeStamp）之差，
     * 和默认时长或者云端配置值（配置值不小于默认时长时生效）进行对比，超过则发送事件
     *
     */
    public static boolean judgeSendTabLBSEventTime(String accountIdentfier) {

        long startTimeStamp = AmpTimeStampManager.instance().getCurrentTimeStamp();
        long endTimeStamp = SharedPreferencesUtil.getLongSharedPreference(SENT_TIME + accountIdentfier);

        long defaultPeriod = 5*60*1000; //默认周期5分钟
        // Long.valueOf throws NumberFormatException for a non-numeric config value, and that
        // exception propagates to the caller.
        long configValueTime = Long.valueOf(ConfigCenterManager.getConfig(ORANGE_MSGBOX_GROUP_NAME,
                ORANGE_SEND_TAB_LBS_EVENT_INTERVAL_TIME_KEY, ""+defaultPeriod));

        // Values below five minutes are raised to it: a config of 60000 becomes 300000.
        if (configValueTime < defaultPeriod) {
            configValueTime = defaultPeriod;
        }

        // The comparison is strict: with a 300000 ms period, a gap of 400000 sends and a gap of
        // exactly 300000 does not.
        if (startTimeStamp - endTimeStamp > configValueTime) {
            return true;
        }

        return false;
    }

    /**
     * 存储发送tab lbs事件的时间戳
     *
     */
    public static void setSendTabLBSEventTime(String accountIdentfier) {

        // This uses the same clock as judgeSendTabLBSEventTime, so the stored value is comparable
        // with the current time read later.
        long startTimeStamp = AmpTimeStampManager.instance().getCurrentTimeStamp();
        SharedPreferencesUtil.addLongSharedPreference(SENT_TIME + accountIdentfier, startTimeStamp);
    }
}

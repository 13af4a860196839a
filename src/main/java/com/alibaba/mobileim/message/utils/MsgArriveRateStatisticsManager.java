/*
 * Counts how quickly one-to-one messages reach the app, as counters on the app monitor.
 * monitorMsgArriveToApp copies a batch and, on a pool thread, compares each message's server time
 * with the arrival time in seconds. For each message it commits one counter for each delay
 * threshold (10 s, 60 s, 3 min, 10 min), to online or offline points. Whether a message was sent
 * while the user was logged out is judged from per-user logout and login times in the
 * IMMsgStatistics preferences, which updateLogoutTime and updateLoginTime keep up to date. One
 * shared instance is reached through getInstance.
 */
package com.alibaba.mobileim.message.utils;

import android.content.SharedPreferences;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.common.utils.WxTimeProvider;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class MsgArriveRateStatisticsManager {
    public final static int TYPE_P2P = 0;
    public final static int TYPE_TRIBE = 1;
    private final static String TAG = "MsgArriveRateStatistics";
    /**
     * Delay thresholds in seconds, the same unit as arriveTime and diff: 10 s, 1 min, 3 min and 10
     * min.
     */
    private final int TIMEOUT_0 = 10;
    private final int TIMEOUT_1 = 60;
    private final int TIMEOUT_3 = 60 * 3;
    private final int TIMEOUT_10 = 60 * 10;
    private final String MONITOR_MODULE = "IMMsg";
    /**
     * Each threshold has its own online and offline point; the names without a suffix are the
     * 60-second ones.
     */
    private final String MONITOR_POINT_OFFLINE_APP_0 = "AppArrivalOffLineRate0";
    private final String MONITOR_POINT_OFFLINE_APP_1 = "AppArrivalOffLineRate";
    private final String MONITOR_POINT_OFFLINE_APP_3 = "AppArrivalOffLineRate3";
    private final String MONITOR_POINT_OFFLINE_APP_10 = "AppArrivalOffLineRate10";
    private final String MONITOR_POINT_ONLINE_APP_0 = "AppArrivalOnLineRate0";
    private final String MONITOR_POINT_ONLINE_APP_1 = "AppArrivalOnLineRate";
    private final String MONITOR_POINT_ONLINE_APP_3 = "AppArrivalOnLineRate3";
    private final String MONITOR_POINT_ONLINE_APP_10 = "AppArrivalOnLineRate10";

    /**
     * Per-P2P points are committed only when the user's _enable_monitor_per_msg_arrive preference
     * is true, and their value carries the user's short nick.
     */
    private final String MONITOR_POINT_PER_P2P_ONLINE_APP_0 = "AppArrivalPerP2POnLineRate0";
    private final String MONITOR_POINT_PER_P2P_ONLINE_APP_1 = "AppArrivalPerP2POnLineRate";
    private final String MONITOR_POINT_PER_P2P_ONLINE_APP_3 = "AppArrivalPerP2POnLineRate3";
    private final String MONITOR_POINT_PER_P2P_ONLINE_APP_10 = "AppArrivalPerP2POnLineRate10";
    private final String MONITOR_POINT_PER_P2P_OFFLINE_APP_0 = "AppArrivalPerP2POffLineRate0";
    private final String MONITOR_POINT_PER_P2P_OFFLINE_APP_1 = "AppArrivalPerP2POffLineRate";
    private final String MONITOR_POINT_PER_P2P_OFFLINE_APP_3 = "AppArrivalPerP2POffLineRate3";
    private final String MONITOR_POINT_PER_P2P_OFFLINE_APP_10 = "AppArrivalPerP2POffLineRate10";

    private MsgArriveRateStatisticsManager() {

    }

    public static MsgArriveRateStatisticsManager getInstance() {
        return MsgArriveRateStatisticsManagerHolder.INSTANCE;
    }

    public void monitorMsgArriveToApp(final List<MessageItem> msgList, final String userId, int cvsType) {
        // Null lists and tribe conversations are not measured; any other conversation type goes
        // on.
        if (msgList == null || cvsType == TYPE_TRIBE) {
            return;
        }
        // The arrival time is taken from the server clock on the calling thread, before the async
        // hop, so time spent queued in the pool does not add to the measured delay; milliseconds
        // are turned into seconds.
        final long arriveTime = WxTimeProvider.getInstance().getServerTime() / 1000;
        // The copy keeps the background pass apart from later changes to the caller's list.
        final List<MessageItem> msgListCopy = new ArrayList<MessageItem>(msgList);
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                synchronized (msgListCopy) {
                    for (int i = 0; i < msgListCopy.size(); i++) {
                        MessageItem msgItem = msgListCopy.get(i);
                        long msgServerTime = msgItem.getTime();
                        // A message without a positive server time ends the whole pass, so
                        // messages after it in the batch are not reported.
                        if (msgServerTime <= 0) {
                            WxLog.d(TAG, "msgId:" + msgItem.getMsgId());
                            return;
                        }
                        boolean isDuringLogout = isMsgSendDuringLogout(msgServerTime, userId);
                        // Messages flagged offline go to the offline points, all others to the
                        // online ones.
                        if (!msgItem.isOffline()) {
                            monitorMsgToApp(userId, isDuringLogout, arriveTime, msgServerTime, cvsType, msgItem.getSubType());
                        } else {
                            monitorOffLineMsgToApp(userId, isDuringLogout, arriveTime, msgServerTime, cvsType, msgItem.getSubType());
                        }
                    }
                }
            }
        });
    }

    // 上报值：不在登出期间发送时为2，在超时时间内到达时再置位1
    private void monitorMsgToApp(String userId, boolean isDuringLogout, long arriveTime, long msgTime, int cvsType, int subtype) {
        boolean isNeedMonitorPer = ImPreferencesUtil.getBoolean(userId + "_enable_monitor_per_msg_arrive", false);
        // diff is negative when the message time is ahead of the arrival time; it then falls
        // within every threshold.
        long diff = arriveTime - msgTime;
        String msgTypeStr = AccountUtils.getShortNick(userId);
        int length = 0;
        int isTimeOut0 = 0;
        int isTimeOut1 = 0;
        int isTimeOut3 = 0;
        int isTimeOut10 = 0;
        if (isDuringLogout) {
            length = 0;
        } else {
            length = 2;
        }
        // Bit 1 is ORed in one threshold at a time and never cleared, and the thresholds grow, so
        // once set it stays set for the larger ones. Example: a message sent outside a logout
        // window and arriving 30 s late gives 2 at the 10 s point and 3 at 60 s, 3 min and 10 min;
        // one sent during a logout window gives 0 and 1 instead.
        if (diff <= TIMEOUT_0) {
            length |= 1;
            isTimeOut0 = 1;
        }
        AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_ONLINE_APP_0, String.valueOf(length), 1.0);
        if (isNeedMonitorPer) {
            // The per-P2P value is shortNick_1 when the message arrived within this threshold, and
            // shortNick_0 otherwise.
            AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_PER_P2P_ONLINE_APP_0, msgTypeStr + "_" + isTimeOut0, 1.0);
        }
        if (diff <= TIMEOUT_1) {
            length |= 1;
            isTimeOut1 = 1;
        }
        AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_ONLINE_APP_1, String.valueOf(length), 1.0);
        if (isNeedMonitorPer) {
            AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_PER_P2P_ONLINE_APP_1, msgTypeStr + "_" + isTimeOut1, 1.0);
        }
        if (diff <= TIMEOUT_3) {
            length |= 1;
            isTimeOut3 = 1;
        }
        AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_ONLINE_APP_3, String.valueOf(length), 1.0);
        if (isNeedMonitorPer) {
            AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_PER_P2P_ONLINE_APP_3, msgTypeStr + "_" + isTimeOut3, 1.0);
        }
        if (diff <= TIMEOUT_10) {
            length |= 1;
            isTimeOut10 = 1;
        }
        AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_ONLINE_APP_10, String.valueOf(length), 1.0);
        if (isNeedMonitorPer) {
            AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_PER_P2P_ONLINE_APP_10, msgTypeStr + "_" + isTimeOut10, 1.0);
        }
    }

    private void monitorOffLineMsgToApp(String userId, boolean isDuringLogout, long arriveTime, long msgTime, int cvsType, int subType) {
        boolean isNeedMonitorPer = ImPreferencesUtil.getBoolean(userId + "_enable_monitor_per_msg_arrive", false);
        long diff = arriveTime - msgTime;
        String msgTypeStr = AccountUtils.getShortNick(userId);
        int length = 0;
        int isTimeOut0 = 0;
        int isTimeOut1 = 0;
        int isTimeOut3 = 0;
        int isTimeOut10 = 0;
        if (isDuringLogout) {
            length = 0;
        } else {
            length = 2;
        }
        // Same 0–3 encoding as the online path, committed to the offline points.
        if (diff <= TIMEOUT_0) {
            length |= 1;
            isTimeOut0 = 1;
        }
        AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_OFFLINE_APP_0, String.valueOf(length), 1.0);
        if (isNeedMonitorPer) {
            AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_PER_P2P_OFFLINE_APP_0, msgTypeStr + "_" + isTimeOut0, 1.0);
        }
        if (diff <= TIMEOUT_1) {
            length |= 1;
            isTimeOut1 = 1;
        }
        AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_OFFLINE_APP_1, String.valueOf(length), 1.0);
        if (isNeedMonitorPer) {
            AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_PER_P2P_OFFLINE_APP_1, msgTypeStr + "_" + isTimeOut1, 1.0);
        }
        if (diff <= TIMEOUT_3) {
            length |= 1;
            isTimeOut3 = 1;
        }
        AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_OFFLINE_APP_3, String.valueOf(length), 1.0);
        if (isNeedMonitorPer) {
            AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_PER_P2P_OFFLINE_APP_3, msgTypeStr + "_" + isTimeOut3, 1.0);
        }
        if (diff <= TIMEOUT_10) {
            length |= 1;
            isTimeOut10 = 1;
        }
        AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_OFFLINE_APP_10, String.valueOf(length), 1.0);
        if (isNeedMonitorPer) {
            AppMonitorWrapper.counterCommit(MONITOR_MODULE, MONITOR_POINT_PER_P2P_OFFLINE_APP_10, msgTypeStr + "_" + isTimeOut10, 1.0);
        }
        // Offline messages sent outside a logout window also report their raw delay in seconds as
        // a DelayTime value.
        if (!isDuringLogout) {
            AppMonitorWrapper.counterCommit(MONITOR_MODULE, "DelayTime", String.valueOf((diff)), 1.0);
        }
    }

    private boolean isMsgSendDuringLogout(long msgTime, String userId) {
        SharedPreferences ftPreferences = ImPreferencesUtil.getPreferences(
                SysUtil.getApplication(), "IMMsgStatistics");
        long logoutTime = ftPreferences.getLong(userId + "_LogoutTime", 0);
        long loginTime = ftPreferences.getLong(userId + "_LoginTime", 0);
        // True only when logoutTime <= msgTime <= loginTime, meaning the message was sent between
        // the last logout recorded and the login after it. With nothing stored, both are 0, so any
        // positive message time gives false. The stored times must be in the same unit as msgTime.
        if (msgTime < logoutTime || msgTime > loginTime) {
            return false;
        } else {
            return true;
        }
    }

    public void updateLogoutTime(long logoutTime, String userId) {
        // Overwrites the stored logout time every time; apply() writes it in the background.
        ImPreferencesUtil.getPreferences(SysUtil.getApplication(),
                "IMMsgStatistics").edit().putLong(userId + "_LogoutTime", logoutTime).apply();
    }

    public void updateLoginTime(long loginTime, String userId) {
        SharedPreferences ftPreferences = ImPreferencesUtil.getPreferences(SysUtil.getApplication(),
                "IMMsgStatistics");
        long logoutTime = ftPreferences.getLong(userId + "_LogoutTime", 0);
        long originLoginTime = ftPreferences.getLong(userId + "_LoginTime", 0);
        // The login time is replaced only when the stored logout is at or after it, or both are
        // still 0. Repeated logins without a logout therefore keep the first login after the last
        // logout. Example: logout 100 and login 150 are stored; a login at 200 keeps 150; after a
        // logout at 300, a login at 320 is stored, giving the window 300 to 320.
        if (logoutTime >= originLoginTime) {
            ftPreferences.edit().putLong(userId + "_LoginTime", loginTime).apply();
        }
    }

    /**
     * INSTANCE is built when this holder class is first initialised, which the first getInstance
     * call triggers; class initialisation runs once, so the constructor runs once.
     */
    public static class MsgArriveRateStatisticsManagerHolder {
        public static MsgArriveRateStatisticsManager INSTANCE = new MsgArriveRateStatisticsManager();

        private MsgArriveRateStatisticsManagerHolder() {
        }
    }
}

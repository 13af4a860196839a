/*
 * Tells whether an action is being checked for the first time, either since the last clear()
 * (login scope) or ever on this install (installation scope). Login scope lives only in a static
 * map, so it also resets when the process restarts. Installation scope saves a false flag per
 * action in the "FirstTimeUtil" SharedPreferences file. A static map makes sure that file is read
 * at most once per action per process. Each FirstTimeAction supplies the string key used in both
 * maps and in the preferences.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class FirstTimeUtil {
    public static transient volatile IpChange $ipChange;

    //标记每个标签，每次登陆之后，第一次判断是否需要进行操作
    private static Map<String,Boolean> sFirstTimeAfterLoginMap = new HashMap<String, Boolean>();

    //标记只有在app安装之后，第一次判断是否需要进行操作
    private static Map<String,Boolean> sFirstTimeAfterInstallationMap = new HashMap<String, Boolean>();

    private static SharedPreferences sSharedPreferences;


    public enum FirstTimeAction {

        WITHDRAW_MESSAGE("ChattingFragment_WithdrawMessage"),

        HW_PUSH_CLICK("NoPage_HwPushClick"),

        HW_PUSH_OPEN_SETTING("NoPage_HwOpenPushSetting"),

        HW_EMUI_MONITOR("NoPage_HwEMUIMonitor"),

        AUDIO2TEXT_ON("NoPage_Audio2Text_On"),

        AUDIO2TEXT_OFF("NoPage_Audio2Text_Off"),

        AUDIO2TEXT_GUIDE("NoPage_Audio2Text_Guide"),

        CHAT_ROBOT_REC_MODIFY("ChatRobotRecModify"),

        SHOW_MSG_READED_TIPS("Show_MsgReaded_Tips"),

        SELECT_TRIBE_AT_MEMBER("SelectTribeMember_AtMember"),

        GET_AT_MSG_FROM_DB("WxConversationFragment_GetAtMsg");

        public static transient volatile IpChange $ipChange;

        /**
         * This string is the key in both maps and in the preference file. Changing a value makes
         * every install treat that action as new.
         */
        public String mAction;

        FirstTimeAction(String action) {
            mAction = action;
        }
    }

    public static boolean isFirstTimeAfterInstallation(FirstTimeAction firstTimeAction) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isFirstTimeAfterInstallation.(Lcom/alibaba/mobileim/wxlib/utils/FirstTimeUtil$FirstTimeAction;)Z", new Object[] { firstTimeAction });
        }
        boolean isFirstTime = false;
        // Only the first check per action in a process can return true; later calls return false
        // from the map. For example, on a fresh install the first call reads the default true,
        // saves false and returns true. After a restart the saved false is read and false is
        // returned.
        if (!sFirstTimeAfterInstallationMap.containsKey(firstTimeAction.mAction)) {
            isFirstTime = getSharedPreferences().getBoolean(firstTimeAction.mAction, true);
            // Writes only when the key is missing, so a saved value is never overwritten. apply()
            // saves asynchronously.
            if(!getSharedPreferences().contains(firstTimeAction.mAction)) {
                getSharedPreferences().edit().putBoolean(firstTimeAction.mAction, false).apply();
            }
            sFirstTimeAfterInstallationMap.put(firstTimeAction.mAction, false);
        }
        return isFirstTime;
    }

    public static SharedPreferences getSharedPreferences() {
        IpChange change = $ipChange;
        if (change != null) {
            return (SharedPreferences) change.ipc$dispatch("getSharedPreferences.()Landroid/content/SharedPreferences;", new Object[] {});
        }
        // The preference file is opened lazily on first use, which needs SysUtil.getApplication()
        // to be ready.
        if (sSharedPreferences == null) {
            sSharedPreferences = SysUtil.getApplication().getSharedPreferences("FirstTimeUtil", Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }

    public static boolean isFirstTimeAfterLogin(FirstTimeAction firstTimeAction) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isFirstTimeAfterLogin.(Lcom/alibaba/mobileim/wxlib/utils/FirstTimeUtil$FirstTimeAction;)Z", new Object[] { firstTimeAction });
        }
        boolean isFirstTime = true;
        // The first call after clear() or process start records the key and returns true. Each
        // later call returns false until clear() runs again.
        if (!sFirstTimeAfterLoginMap.containsKey(firstTimeAction.mAction)) {
            sFirstTimeAfterLoginMap.put(firstTimeAction.mAction, false);
        }else {
            isFirstTime = false;
        }
        return isFirstTime;
    }

    public static void clear() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("clear.()V", new Object[] {});
            return;
        }
        // Only the login scope is reset; installation flags stay in memory and on disk.
        sFirstTimeAfterLoginMap.clear();
    }


}

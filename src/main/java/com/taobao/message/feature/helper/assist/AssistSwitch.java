/*
 * Decides whether the IMBA and group assistant features are on for the current account, combining
 * a JSON user setting, per-account shared preferences and remote config. The enable checks read
 * the stored preference switch, falling back to the user setting, and then require a hit: the
 * remote kill switch is not set and the feature is either fully opened by config or in the gray
 * test. The scheduler checks add a time gate built from a configurable interval and the last run
 * time that the record methods store. As a listener, the class copies user-setting changes into
 * the preferences and refreshes the message tree when a switch flips.
 */
package com.taobao.message.feature.helper.assist;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.config.usersetting.UserSettingManager;
import com.taobao.message.kit.ConfigurableInfoManager;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.message_open_api_adapter.weexcompat.WeexMsgKVModule;
import com.taobao.message.tree.facade.TreeOpFacade;

import java.util.Collections;
import java.util.Map;

/**
 * Implements both listener callbacks: the map callback syncs the preferences from the user
 * setting, and the key/value callback reacts to a single preference switch changing.
 */
public class AssistSwitch implements UserSettingManager.SettingListener, WeexMsgKVModule.SettingListener {
    /**
     * When this is non-null, every method of the outer class hands its call, signature and
     * arguments to it and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String KEY_SP_ENABLE_GROUP_ASSIST = "mainGroupAssistSwitch";
    private static final String KEY_SP_ENABLE_IMBA_ASSIST = "mainImbaAssistSwitch";
    private static final String KEY_ORNAGE_IMBA_ALL_KEY = "imba_assist_all_open_v3";
    private static final String KEY_ORNAGE_GROUP_ALL_KEY = "group_assist_all_open_v3";
    /**
     * Used as a remote config key that holds the scheduler interval in milliseconds, not as a
     * preference key.
     */
    public static final String KEY_SP_TAG_PRIORD_TIME = "KEY_SP_TAG_PRIORD_TIME";
    private static final String KEY_USER_SETTING_ASSISTANT = "assistant";

    /**
     * Preference keys under which the record methods store the last scheduler run time.
     */
    public static final String KEY_SP_GROUP_SCHEDULER_LAST_TIME = "groupAssistScheduleLastTime";
    public static final String KEY_SP_IMBA_SCHEDULER_LAST_TIME = "IMBAAssistScheduleLastTime";
    private static final String TAG = "AssistSwitch";

    private static final String KEY_SERVER_IMBA_HIT = "KEY_SP_IS_IMBA_ASSIST_AUTO_TAG_OPEN";
    private static final String KEY_SERVER_GROUP_HIT = "KEY_SP_IS_GROUP_ASSIST_AUTO_TAG_OPEN";

    /**
     * Filled from the JSON user setting "assistant"; an int flag counts as on only when greater
     * than zero, and a field missing from the JSON stays 0 (off), with timestamps 0.
     */
    public static class AssistantSetting{
        public static transient volatile IpChange $ipChange;
        //总开关
        public int groupAssistant;
        public int imbaAssistant;
        //定时抽样
        public int groupScheduler;
        public int imbaScheduler;
        //灰度
        public int groupTest;
        public int imbaTest;
        //定时触发时间戳
        public long imbaTriggerTime;
        public long groupTriggerTime;

        private AssistantSetting() {}
    }

    private static AssistantSetting getAssistantSetting(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (AssistantSetting) $ipChange.ipc$dispatch("getAssistantSetting.()Lcom/taobao/message/feature/helper/assist/AssistSwitch$AssistantSetting;", new Object[0]);
        }
        //取总开关
        String sss = UserSettingManager.getInstance().read(KEY_USER_SETTING_ASSISTANT,null);
        AssistantSetting setting = null;
        // An empty or absent setting and a parse failure both end in a fresh all-zero object
        // below, so callers never get null.
        if(!TextUtils.isEmpty(sss)){
            try {
                setting = JSON.parseObject(sss,AssistantSetting.class);
            } catch (Throwable e) {
                MessageLog.e(TAG,e.toString());
            }
        }
        if(setting == null){
            MessageLog.e(TAG,"getAssistantSetting|newObj");
            setting = new AssistantSetting();
        }
        return setting;
    }

    public static boolean isIMBAHit(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("isIMBAHit.()Z", new Object[0]);
        }
        //配置禁用开关,用于快速关闭
        String isIMBASwitchDisableStr = ConfigCenterManager.getBusinessConfig("IMBASwitchDisable","0");
        // Only the exact string "1" disables; the default "0" or any other value lets the check go
        // on.
        if("1".equals(isIMBASwitchDisableStr)){
            return false;
        }
        //全部开启
        boolean isAllOpen = ConfigurableInfoManager.getInstance().isSamplingRate("mpm_business_switch",KEY_ORNAGE_IMBA_ALL_KEY,10000L);
        //灰度开启
        AssistantSetting setting = getAssistantSetting();
        MessageLog.e(TAG,"isIMBAHit|isAllOpen|",isAllOpen,"|setting.imbaTest|",setting.imbaTest);
        // Either full opening or an imbaTest above zero gives a hit; the setting is parsed afresh
        // on every call.
        return isAllOpen || setting.imbaTest > 0;
    }

    public static boolean isGroupHit(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("isGroupHit.()Z", new Object[0]);
        }
        //配置禁用开关,用于快速关闭
        String isGroupSwitchDisableStr = ConfigCenterManager.getBusinessConfig("GroupSwitchDisable","0");
        if("1".equals(isGroupSwitchDisableStr)){
            return false;
        }
        //全部开启
        boolean isAllOpen = ConfigurableInfoManager.getInstance().isSamplingRate("mpm_business_switch",KEY_ORNAGE_GROUP_ALL_KEY,10000L);
        //灰度开启
        AssistantSetting setting = getAssistantSetting();
        MessageLog.e(TAG,"isGroupHit|isAllOpen|",isAllOpen,"|setting.groupTest|",setting.groupTest);
        // Same rule as isIMBAHit, using the group kill switch, the group config key and groupTest.
        return isAllOpen || setting.groupTest > 0;
    }

    /**
     * IMBA助理总开关|IMBA白泽橙码能力开关|IMBA灰度|
     */
    public static boolean isEnableIMBA(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("isEnableIMBA.()Z", new Object[0]);
        }
        boolean result = false;
        AssistantSetting setting = getAssistantSetting();
        // The stored preference wins; the user-setting flag is only the default when the
        // preference has never been written, and settingChanged keeps the two in step.
        result = SharedPreferencesUtil.getBooleanSharedPreference(getSP(), KEY_SP_ENABLE_IMBA_ASSIST,setting.imbaAssistant>0);
        MessageLog.e(TAG,"isEnableIMBA|result|",result,"|setting.imbaAssistant|",setting.imbaAssistant);
        // Both the switch and isIMBAHit must pass, so the kill switch turns the feature off even
        // when the user has enabled it.
        return result && isIMBAHit();
    }

    public static boolean isEnableGroup(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("isEnableGroup.()Z", new Object[0]);
        }
        boolean result = false;
        AssistantSetting setting = getAssistantSetting();
        result = SharedPreferencesUtil.getBooleanSharedPreference(getSP(), KEY_SP_ENABLE_GROUP_ASSIST,setting.groupAssistant>0);
        MessageLog.e(TAG,"isEnableGroup|result|",result,"|setting.groupAssistant|",setting.groupAssistant);
        // Same two-step check as isEnableIMBA: the stored group switch and isGroupHit.
        return result && isGroupHit();
    }

    /**
     * IMBA默认三十天触发一次
     */
    public static boolean isSchedulerIMBA(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("isSchedulerIMBA.()Z", new Object[0]);
        }
        AssistantSetting setting = getAssistantSetting();
        long time = TimeStamp.getCurrentTimeStamp();
        long timeLong = getTimeoutValue();
        // All three gates must pass. Example with the 30-day default: imbaScheduler 1,
        // imbaTriggerTime 31 days ago and no recorded run (0) passes, so the result is
        // isEnableIMBA; after recordSchedulerIMBA stores now, calls in the next 30 days return
        // false.
        if(setting.imbaScheduler > 0 &&
                (time - setting.imbaTriggerTime)>=timeLong &&
                (time - getSchedulerIMBALastTime())>= timeLong){
            //触发条件已经满足,还需IMBA助理开启
            return isEnableIMBA();
        }else{
            return false;
        }
    }

    /**
     * 群默认三十天触发一次
     */
    public static boolean isSchedulerGroup(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("isSchedulerGroup.()Z", new Object[0]);
        }
        AssistantSetting setting = getAssistantSetting();
        long time = TimeStamp.getCurrentTimeStamp();
        long timeLong = getTimeoutValue();
        // Same gates as isSchedulerIMBA, using groupScheduler, groupTriggerTime and the group last
        // run time.
        if(setting.groupScheduler > 0 &&
                (time - setting.groupTriggerTime)>=timeLong &&
                (time - getSchedulerGroupLastTime())>= timeLong){
            return isEnableGroup();
        }else {
            return false;
        }
    }

    /**
     * 记录IMBA助理调度时间
     */
    public static void recordSchedulerIMBA(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("recordSchedulerIMBA.()V", new Object[0]);
            return;
        }
        // Storing now closes the isSchedulerIMBA gate until the interval has passed again.
        SharedPreferencesUtil.addLongSharedPreference(getSP(), KEY_SP_IMBA_SCHEDULER_LAST_TIME,
                TimeStamp.getCurrentTimeStamp());
    }

    /**
     * 记录群助理调度时间
     */
    public static void recordSchedulerGroup(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("recordSchedulerGroup.()V", new Object[0]);
            return;
        }
        // Storing now closes the isSchedulerGroup gate until the interval has passed again.
        SharedPreferencesUtil.addLongSharedPreference(getSP(), KEY_SP_GROUP_SCHEDULER_LAST_TIME,
                TimeStamp.getCurrentTimeStamp());
    }

    public static long getSchedulerIMBALastTime(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getSchedulerIMBALastTime.()J", new Object[0])).longValue();
        }
        // Returns 0 when no run was recorded, so the last-run gate passes on the first check.
        return SharedPreferencesUtil.getLongSharedPreference(getSP(),
                KEY_SP_IMBA_SCHEDULER_LAST_TIME, 0L);
    }

    public static long getSchedulerGroupLastTime(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getSchedulerGroupLastTime.()J", new Object[0])).longValue();
        }
        return SharedPreferencesUtil.getLongSharedPreference(getSP(),
                KEY_SP_GROUP_SCHEDULER_LAST_TIME, 0L);
    }

    /**
     * 取间隔时间,默认一个月
     */
    private static long getTimeoutValue() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getTimeoutValue.()J", new Object[0])).longValue();
        }
        // 30 * 24 * 60 * 60 is the int 2,592,000, and multiplying by 1000L in long gives
        // 2,592,000,000 ms with no int overflow.
        long timeLong = 30 * 24 * 60 * 60 * 1000L;
        String timeLongStr = ConfigCenterManager.getBusinessConfig(KEY_SP_TAG_PRIORD_TIME,"");
        if(!TextUtils.isEmpty(timeLongStr)){
            try {
                // The value is read as milliseconds; for example, "86400000" gives one day. Text
                // that does not parse as a long is logged, and the 30-day default is kept.
                timeLong = Long.valueOf(timeLongStr);
            } catch (Throwable e) {
                MessageLog.e(TAG,e.toString());
            }
        }
        return timeLong;
    }

    @Override
    public void settingChanged(Map<String, String> configs) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("settingChanged.(Ljava/util/Map;)V", new Object[]{this, configs});
            return;
        }
        MessageLog.e(TAG,"UserSettiing|AssistSwitch|settingChanged");
        AssistantSetting setting = getAssistantSetting();
        //取本地
        boolean isGroupAssistant = SharedPreferencesUtil.getBooleanSharedPreference(getSP(), KEY_SP_ENABLE_GROUP_ASSIST,false);
        boolean isImbaAssistant = SharedPreferencesUtil.getBooleanSharedPreference(getSP(), KEY_SP_ENABLE_IMBA_ASSIST,false);
        boolean newisGroupAssistant = setting.groupAssistant>0;
        boolean newisImbaAssistant = setting.imbaAssistant>0;
        //存本地
        SharedPreferencesUtil.addBooleanSharedPreference(getSP(), KEY_SP_ENABLE_GROUP_ASSIST,newisGroupAssistant);
        SharedPreferencesUtil.addBooleanSharedPreference(getSP(), KEY_SP_ENABLE_IMBA_ASSIST,newisImbaAssistant);
        //变化
        if(isGroupAssistant != newisGroupAssistant || isImbaAssistant != newisImbaAssistant){
            MessageLog.e(TAG,"UserSettiing|AssistSwitch|refresh");
            // subscribe() starts the refresh, and its outcome is not observed here.
            TreeOpFacade.identifier(TaoIdentifierProvider.getIdentifier())
                    .refreshTreeWithDynamicData(Collections.emptyList())
                    .subscribe();
        }
    }

    public static String getSP(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getSP.()Ljava/lang/String;", new Object[0]);
        }
        // The preference file name depends on the current account identifier, so every switch and
        // timestamp is kept per account.
        return SharedPreferencesUtil.getGlobalSPName(TaoIdentifierProvider.getIdentifier());
    }

    @Override
    public void settingChanged(String key, Object value) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("settingChanged.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }
        // These literals equal KEY_SP_ENABLE_IMBA_ASSIST and KEY_SP_ENABLE_GROUP_ASSIST; any other
        // key is ignored.
        if("mainImbaAssistSwitch".equals(key)){
            String oldValueStr = GetGlobalDataTextUDF.getCache("imbaAssistant");
            // The value must be a Boolean; it is mapped to "1" or "0" to compare with the cached
            // text.
            String newValueStr = (boolean)value?"1":"0";
            // A null cache means nothing has been cached yet, so there is no clear or refresh; an
            // equal value is skipped too.
            if(oldValueStr!=null && !oldValueStr.equals(newValueStr)){
                MessageLog.e(TAG,"GetGlobalDataTextUDF|clearCache|imbaAssistant");
                //变化才清理
                GetGlobalDataTextUDF.clearCache("imbaAssistant");
                //变化才刷新
                TreeOpFacade.identifier(TaoIdentifierProvider.getIdentifier())
                        .refreshTreeWithDynamicData(Collections.emptyList())
                        .subscribe();
            }
        }else if("mainGroupAssistSwitch".equals(key)){
            String oldValueStr = GetGlobalDataTextUDF.getCache("groupAssistant");
            // Same handling as the IMBA branch, using the "groupAssistant" cache entry.
            String newValueStr = (boolean)value?"1":"0";
            if(oldValueStr!=null && !oldValueStr.equals(newValueStr)){
                MessageLog.e(TAG,"GetGlobalDataTextUDF|clearCache|groupAssistant");
                //变化才清理
                GetGlobalDataTextUDF.clearCache("groupAssistant");
                //变化才刷新
                TreeOpFacade.identifier(TaoIdentifierProvider.getIdentifier())
                        .refreshTreeWithDynamicData(Collections.emptyList())
                        .subscribe();
            }
        }
    }
}

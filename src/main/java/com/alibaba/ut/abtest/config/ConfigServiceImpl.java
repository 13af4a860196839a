/*
 * Holds the SDK's runtime switches and decides whether A/B testing runs for this user and whether
 * it uses pull or push. syncConfig picks a JSON config string from the database row, then from the
 * preference cache, then from the ABContext session id, and hands it to handleConfig. handleConfig
 * persists changed data, parses it into Config, samples the user by hash and copies the config
 * flags into the fields read by the getters. startRefresh repeats syncConfig through a
 * self-rescheduling task with id 1000 that stopRefresh removes; navIgnores is guarded by navLock,
 * while handleConfig itself is synchronized.
 */
package com.alibaba.ut.abtest.config;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.bucketing.decision.BucketingDecision;
import com.alibaba.ut.abtest.internal.config.SystemConfigDao;
import com.alibaba.ut.abtest.internal.config.UTSystemConfigDO;
import com.alibaba.ut.abtest.internal.database.WhereCondition;
import com.alibaba.ut.abtest.internal.util.Analytics;
import com.alibaba.ut.abtest.internal.util.HashUtils;
import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.alibaba.ut.abtest.internal.util.PreferenceUtils;
import com.alibaba.ut.abtest.internal.util.TaskExecutor;
import com.alibaba.ut.abtest.internal.util.UserInfo;
import com.alibaba.ut.abtest.internal.util.hash.HashFunction;
import com.alibaba.ut.abtest.internal.util.hash.HashFunctions;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import app.core.ABContext;
import app.core.AbTestConstants;

/**
 * 客户端配置服务实现。先从本地读取服务配置，解析后获取服务配置数据。
 *
 *
 */
public class ConfigServiceImpl implements ConfigService {

    /**
     * 服务开关
     */
    private boolean switchOn = false;
    /**
     * SDK设备采样标志
     */
    private boolean sampleEnabled = true;
    /**
     * API请求方式（推拉模式），默认是拉模式
     */
    private UTABMethod apiMethod = UTABMethod.Pull;
    /**
     * 是否启用了自动曝光
     */
    private boolean autoTrackEnabled = true;
    /**
     * 是否启用了DB读取方式
     */
    private boolean dbReadEnabled = true;
    /**
     * 是否启用了DB写入方式
     */
    private boolean dbWriteEnabled = true;
    /**
     * 是否开放了实验分组数据的Cache
     */
    private boolean cacheEnabled = true;
    /**
     * 是否启用了触发
     */
    private boolean triggerEnabled = true;
    /**
     * 导航开关
     */
    private boolean navEnabled = true;
    /**
     * 浏览器URL忽略规则
     */
    private Set<String> navIgnores = createDefaultNavIgnores();
    /**
     * 配置数据自动刷新间隔时间
     */
    private long configRefreshDuration = 5 * 60 * 1000l;
    /**
     * 上次配置数据
     */
    private String lastConfigValue;
    /**
     * 导航忽略规则的锁
     */
    private final Object navLock = new Object();

    /**
     * 分流引擎
     */
    private BucketingDecision bucketingDecision = new BucketingDecision();

    /**
     * 服务开关状态
     */
    public boolean isSwitchOn() {
        return switchOn;
    }

    @Override
    public void setSwitchOn(boolean on) {
        this.switchOn = on;
    }

    @Override
    public boolean isEnabled() {
        // sampleEnabled starts true, so before any config is handled only the switch decides;
        // handleConfig sets it false when the user falls outside the enabled sample or outside
        // every API method range.
        return isSwitchOn() && sampleEnabled;
    }

    @Override
    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    @Override
    public boolean isNavEnabled() {
        return navEnabled;
    }

    @Override
    public boolean isNavIgnored(final String url) {
        // Exact string match against the set, which handleConfig may replace at the same time
        // under the same lock.
        synchronized (navLock) {
            return navIgnores.contains(url);
        }
    }

    /**
     * Default set used until a config supplies a non-empty navIgnores list.
     */
    private Set<String> createDefaultNavIgnores() {
        Set<String> result = new HashSet<String>();
        result.add("http://m.taobao.com/channel/act/other/taobao_android");
        result.add("http://m.taobao.com/index.htm");
        result.add("taobao://message/root");
        result.add("http://h5.m.taobao.com/we/index.htm");
        result.add("http://h5.m.taobao.com/awp/base/newcart.htm");
        result.add("http://h5.m.taobao.com/awp/mtb/mtb.htm");
        return result;
    }

    /*
         * (non-Javadoc)
         * @see com.alibaba.ut.abtest.config.ConfigService#syncConfig()
         */
    @Override
    public void syncConfig() {
        LogUtils.logD("ConfigServiceImpl", "syncConfig");

        try {
            // Last fallback source, used only when both the database and the preference cache
            // yield nothing.
            String configValue = ABContext.getInstance().getSessionId();
            LogUtils.logD("ConfigServiceImpl", "user.configValue=" + configValue);

            // 2、读UTDB里的最后状态
            String dbConfigValue = loadConfigFromDb();
            LogUtils.logD("ConfigServiceImpl", "utdb.configValue=" + dbConfigValue);
            // A null or empty database value moves on to the string stored in preferences by
            // saveConfig.
            if (TextUtils.isEmpty(dbConfigValue)) {
                // 3、读缓存的状态
                dbConfigValue = loadConfigData();
                LogUtils.logD("ConfigServiceImpl", "cache.configValue=" + dbConfigValue);
            }
            if (TextUtils.isEmpty(dbConfigValue)) {
                dbConfigValue = configValue;
            }

            // If all three sources are empty nothing is applied and the current flags stay in
            // force.
            if (!TextUtils.isEmpty(dbConfigValue)) {
                handleConfig(dbConfigValue);
            }
        } catch (Throwable e) {
            // Any failure, including a parse error inside handleConfig, is reported and logged
            // rather than thrown, so a refresh run still reaches its rescheduling step.
            Analytics.commitFail("ServiceAlarm", "ConfigService.syncConfig", e.getMessage(), Log.getStackTraceString(e));
            LogUtils.logE("ConfigServiceImpl", e.getMessage(), e);
        }
    }

    private String decodeConfig(final String data) {
        // The digest serves as the config version: handleConfig compares it with the last applied
        // value and with the persisted configVersion.
        return HashUtils.digest(data);
    }

    /*
     * (non-Javadoc)
     * @see com.alibaba.ut.abtest.config.ConfigService#getApiMethod()
     */
    @Override
    public UTABMethod getApiMethod() {
        return apiMethod;
    }

    @Override
    public void setApiMethod(UTABMethod method) {
        this.apiMethod = method;
    }

    /**
     * Synchronized so the refresh task and a direct syncConfig call apply one config at a time.
     */
    private synchronized void handleConfig(final String configDataString) {
        if (LogUtils.isLogDebugEnable()) {
            LogUtils.logD("ConfigServiceImpl", "handleConfig.");
        }

        String configValue = decodeConfig(configDataString);
        // Same digest as the last successfully parsed config, so nothing is redone; since the
        // enable sample below also depends on the week of year, it is recomputed only when the
        // digest differs.
        if (TextUtils.equals(configValue, lastConfigValue)) {
            LogUtils.logD("ConfigServiceImpl", "\u914d\u7f6e\u672a\u53d1\u751f\u53d8\u5316");
            return;
        }

        // Persisting happens before parsing, so a string that later fails to parse is still saved
        // and is offered again from the cache on a later sync when the database has nothing.
        String cachedValue = loadConfigVersion();
        if (!TextUtils.equals(configValue, cachedValue)) {
            saveConfig(configValue, configDataString);
        }

        if (ABContext.getInstance().isEnabled()) {
            LogUtils.logDAndReport("ConfigServiceImpl", "SDK\u914d\u7f6e\u53d1\u751f\u53d8\u5316\u3002\n" + configDataString);
        }

        // 解析配置
        Config config = JSONObject.parseObject(configDataString, Config.class);
        // Returning before lastConfigValue is set means the same string will be processed again on
        // the next sync.
        if (config == null) {
            return;
        }

        lastConfigValue = configValue;

        String userId = UserInfo.getInstance().getUserId();

        // 判断采样运行：user_id+周数，然后除以取余10000取模，如果达到设定上限则ABTEST不运行
        HashFunction hashFunction = HashFunctions.getDefault();
        // Hashes user id plus week of year plus "SDK" and takes the remainder mod 10000; for
        // example sample 4200 with config.enabled 5000 gives 4200 < 5000, so the SDK stays on,
        // while enabled 0 turns it off.
        int sample = Math.abs(hashFunction.hashString(userId + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) + "SDK",
            AbTestConstants.Defaults.DEFAULT_CHARSET).asInt()) % 10000;
        LogUtils.logD("ConfigServiceImpl", "enabled sample=" + sample);
        sampleEnabled = (sample < config.enabled);
        if (!sampleEnabled) {
            LogUtils.logW("ConfigServiceImpl", "ABTEST\u5df2\u5173\u95ed\u3002sample=" + sample + ", enabled=" + config.enabled);
            // Returning here keeps the previous apiMethod and flags; isEnabled reports false
            // through sampleEnabled.
            return;
        }

        UTABMethod method = null;

        // 判断拉模式：user_id，然后除以取余10000取模
        int methodSample = Math.abs(hashFunction.hashString(userId, AbTestConstants.Defaults.DEFAULT_CHARSET).asInt()) % 10000;
        // This bucket uses only the user id, so the method choice stays fixed across weeks, unlike
        // the enable sample.
        LogUtils.logD("ConfigServiceImpl", "method sample=" + methodSample);
        // 判断设备采样是否在拉模式中
        if (config.pullRange != null && config.pullRange.length == 2
            && (methodSample >= config.pullRange[0] && methodSample <= config.pullRange[1])) {
            // Bounds are inclusive and pull is checked first, so overlapping ranges favour pull;
            // for example methodSample 1234 with pullRange [0, 4999] picks Pull. An array whose
            // length is not two is ignored.
            method = UTABMethod.Pull;
        }

        // 判断推模式：user_id，然后除以取余10000取模
        // 判断设备采样是否在推模式中
        if (method == null && config.pushRange != null && config.pushRange.length == 2 &&
            (methodSample >= config.pushRange[0] && methodSample <= config.pushRange[1])) {
            // Only reached when the pull range did not match.
            method = UTABMethod.Push;
        }

        if (method == null) {
            // No range matched, so the SDK is off for this user and any pending sync is cancelled.
            sampleEnabled = false;
            ABContext.getInstance().getSyncController().cancelSync();
            LogUtils.logW("ConfigServiceImpl", "ABTEST\u5df2\u5173\u95ed\uff0cAPI\u8bf7\u6c42\u65b9\u5f0f\u4e3a\u7a7a");
            return;
        } else {
            LogUtils.logI("ConfigServiceImpl", "API\u8bf7\u6c42\u65b9\u5f0f\uff1a" + method);
        }

        // 更新配置开关
        this.autoTrackEnabled = config.autoTrackEnabled;
        this.dbReadEnabled = config.dbReadEnabled;
        this.dbWriteEnabled = config.dbWriteEnabled;
        this.cacheEnabled = config.cacheEnabled;
        this.triggerEnabled = config.triggerEnabled;
        this.navEnabled = config.navEnabled;
        // A null or empty list keeps the current ignore set, defaults included; otherwise the set
        // is cleared and refilled in place under navLock so isNavIgnored does not see a
        // half-filled set.
        if (config.navIgnores != null && !config.navIgnores.isEmpty()) {
            synchronized (navLock) {
                navIgnores.clear();
                navIgnores.addAll(config.navIgnores);
            }
        }

        // The running refresh task reads this when it reschedules; zero or a negative value stops
        // further rescheduling.
        this.configRefreshDuration = config.configRefreshDuration;
        this.apiMethod = method;

        this.bucketingDecision.setTriggerEnabled(this.triggerEnabled);
        // Reports a switch only when an earlier method was recorded and differs, so the first
        // assignment is not counted.
        if (ABContext.getInstance().getCurrentApiMethod() != null
            && ABContext.getInstance().getCurrentApiMethod() != this.apiMethod) {
            Analytics.commitSuccess("ServiceAlarm", "ServerConfig.ApiMethod." + this.apiMethod);
        }
        ABContext.getInstance().setCurrentApiMethod(this.apiMethod);

    }

    /**
     * Reads the value of the row whose key is utABTest; any failure yields null so syncConfig
     * falls back to the preference cache.
     */
    private String loadConfigFromDb() {
        try {
            WhereCondition dbCondition = new WhereCondition("key=?", "utABTest");
            SystemConfigDao configDao = new SystemConfigDao();
            UTSystemConfigDO configDO =
                    (UTSystemConfigDO) configDao
                        .querySingle(null, dbCondition.getText(), dbCondition.getValues());
            if (configDO != null) {
                return configDO.getValue();
            }
        } catch (SQLiteException e) {
        } catch (Exception e) {
            LogUtils.logE("ConfigServiceImpl", e.getMessage(), e);
        }
        return null;
    }

    private String loadConfigVersion() {
        return PreferenceUtils.getInstance().getString("configVersion", null);
    }

    private String loadConfigData() {
        return PreferenceUtils.getInstance().getString("configData", null);
    }

    /**
     * Stores the digest and the raw string together so loadConfigVersion and loadConfigData stay
     * in step.
     */
    private void saveConfig(final String configValue, final String configDataString) {
        PreferenceUtils.getInstance().putString("configVersion", configValue);
        PreferenceUtils.getInstance().putString("configData", configDataString);
    }

    @Override
    public void startRefresh() {
        // 停止之前的任务
        TaskExecutor.removeTask(1000);

        // A non-positive duration leaves refresh off; the removeTask call above means repeated
        // starts keep at most one pending task.
        if (configRefreshDuration > 0) {
            TaskExecutor.scheduleTask(1000, new Runnable() {

                @Override
                public void run() {
                    // syncConfig may change configRefreshDuration, so the check and delay below
                    // use the freshly applied value.
                    syncConfig();

                    if (configRefreshDuration > 0) {
                        // 停止之前的任务
                        TaskExecutor.removeTask(1000);
                        // 再递归
                        TaskExecutor.scheduleTask(1000, this, configRefreshDuration);
                    }
                }
            }, configRefreshDuration);
        }
    }

    @Override
    public void stopRefresh() {
        // Cancels the pending run that startRefresh scheduled under the shared id 1000.
        TaskExecutor.removeTask(1000);
    }
}

/*
 * Answers monitoring questions from remote configuration: whether CT monitoring is switched off,
 * whether a monitor point is filtered, and which alarm threshold applies. Each value is read from
 * the config center through getConfig on every call. The switch and filter answers pass the value
 * read and CTConfigKey.RANGE to SamplingManager.shouldAct. The instance is a lazily created
 * singleton reached through getInstance.
 */
package com.taobao.message.kit.apmmonitor.business.config;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.constant.CTApiName;
import com.taobao.message.kit.apmmonitor.business.constant.CTConfigKey;
import com.taobao.message.kit.apmmonitor.business.constant.CTConstant;
import com.taobao.message.kit.apmmonitor.toolbox.SamplingManager;
import com.taobao.message.kit.apmmonitor.toolbox.VersionTools;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CTConfiger {
    public static transient volatile IpChange $ipChange;

    private boolean inited;

    private Map<String,String> configMap = null;

    private CTConfiger(){
    }
    public static CTConfiger getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (CTConfiger) change.ipc$dispatch("getInstance.()Lcom/taobao/message/kit/apmmonitor/business/config/CTConfiger;", new Object[0]);
        }
        return Holder.instance;
    }
    private boolean shouldAct(String configKey,String configDef){
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("shouldAct.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, configKey, configDef})).booleanValue();
        }
        // configDef goes to the config center as the default for configKey; the resulting string
        // and RANGE go to SamplingManager, whose answer is returned unchanged.
        return SamplingManager.getInstance().shouldAct(getConfig(configKey, configDef),CTConfigKey.RANGE);
    }

    public boolean isRelease(){
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isRelease.()Z", new Object[]{this});
        }
        // Debug builds report false; every other environment counts as release.
        if (Env.isDebug() ){
            return false;
        }
        return true;
    }
    public boolean closeCTMonitor(){
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("closeCTMonitor.()Z", new Object[]{this})).booleanValue();
        }
        // Four-digit versions read close_4v_ctmonitor with default 0; other versions read
        // close_ctmonitor with default 10000, the same number as RANGE, so the two branches fall
        // back to opposite ends of the range.
        if (VersionTools.is4DigitsVersion()){
            return shouldAct(CTConfigKey.CLOSE_4V_CTMONITOR, CTConfigKey.DEF_CLOSE);
        }else {
            return shouldAct(CTConfigKey.CLOSE_CTMONITOR,CTConfigKey.DEF_OPEN);
        }
    }

    /**
     *
     * ctf_ 意思是 ct filter
     */
    public boolean shouldFilter(String mpName) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("shouldFilter.(Ljava/lang/String;)Z", new Object[]{this, mpName})).booleanValue();
        }
        // Example: for MP_MTOP_RQ the key is ctf_MP_MTOP_RQ, read with default 0.
        String configName = CTConfigKey.CT_FILTER_PRE + mpName;
        return shouldAct(configName,CTConfigKey.DEF_CLOSE);
    }

    /**
     * 获取阈值
     */
    public Integer getAlarmThreshold(String mpName){
        IpChange change = $ipChange;
        if (change != null) {
            return (Integer) change.ipc$dispatch("getAlarmThreshold.(Ljava/lang/String;)Ljava/lang/Integer;", new Object[]{this, mpName});
        }
        // Example: for MP_THREAD_CT the key is ctat_MP_THREAD_CT. A value of 30 returns 30, while
        // a missing value, or one like 3x that parseInt rejects (and which is logged), falls back
        // to the ctatall threshold.
        String configName = CTConfigKey.CT_ALARM_THRESHOLD_PRE + mpName;
        String thStr = getConfig(configName, null);
        if (thStr != null){
            try{
                return Integer.parseInt(thStr);
            }catch (Throwable t){
                MessageLog.e("mmonitors", "getAlarmThreshold parseInt err", t);
            }
        }
        // May return null when neither the per-point key nor the global key yields a number, so
        // callers must handle null.
        return getAlarmThresholdAll();
    }

    private Integer getAlarmThresholdAll(){
        String thStr = getConfig(CTConfigKey.CT_ALARM_THRESHOLD_ALL, null);
        if (thStr != null){
            try{
                return Integer.parseInt(thStr);
            }catch (Throwable t){
                MessageLog.e("mmonitors", "getAlarmThresholdAll parseInt err", t);
            }
        }
        // Null means the global threshold is absent or its value is not an integer.
        return null;
    }
    private String getConfig(String key, String def){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, def});
        }
        // Values come from ConfigManager's config center on every call; this class keeps no copy
        // of them.
        return ConfigManager.getInstance().getConfigCenter().getDataConfig(key,def);
    }

    public static class Holder {
        public static transient volatile IpChange $ipChange;
        /**
         * Lazy holder: the instance is built once, when Holder is first initialized.
         */
        private static CTConfiger instance = new CTConfiger();

        private Holder() {
        }
    }

    private void initConfigMap(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initConfigMap.()V", new Object[]{this});
            return;
        }
        configMap = new ConcurrentHashMap<>(16);
        configMap.put("ctat_"+ CTConstant.MP_MTOP_RQ,"1");
        configMap.put("ctat_"+ CTConstant.MP_THREAD_CT,"30");
        configMap.put(CTConfigKey.CT_ALARM_THRESHOLD_ALL,"2");
        configMap.put(CTConfigKey.CLOSE_CTMONITOR,"0");
        configMap.put(CTConfigKey.CT_FILTER_PRE+ CTApiName.DD_LOGIN, CTConfigKey.DEF_OPEN);
    }
}

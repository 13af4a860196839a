/*
 * Holds the string settings that drive native-library loading. Subclasses supply the key/value
 * storage through the three abstract methods. This class seeds a map of defaults when it is
 * constructed and derives the names list and the wait time from the stored strings. The wait time
 * is cached in a field, so getWaitTime reads storage only while the field is zero, and setWaitTime
 * writes a new value back only for SoLoaderConfigManager instances.
 */
package com.taobao.soloader.object;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ConfigValue;
import app.media.SoFileUtils;
import app.media.SoLoaderConfigManager;
import app.media.SoLoaderLog;
import app.media.SoLoaderStatus;

/**
 * 通用的加载对象
 */

public abstract class AbstractSoLoaderConfig {
    /**
     * Shared by every instance because it is static; when it is set, each method forwards its call
     * to it and skips its own body.
     */
    public static volatile transient IpChange $ipChange;
    /**
     * Zero means the value has not been read yet; getWaitTime then loads it from the
     * if_has_wait_time setting.
     */
    private long waitTime = 0;

    public abstract String getString(String str, String def);

    public abstract void putString(String key, String value);

    public abstract Map<String, ConfigValue> getAllConfigs();

    public static class ConfigEntry {
        public static volatile transient IpChange $ipChange;
        public final String key;
        public final String value;

        public ConfigEntry(String key,String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * The constructor fills this only for the three keys handled in loadFromDefaults whose default
     * is non-empty; any other key in keys_to_save is left out.
     */
    public final Map<String, ConfigEntry> configs = new HashMap<String, ConfigEntry>();

    public AbstractSoLoaderConfig() {
        this.loadFromDefaults();
    }

    private void loadFromDefaults() {
        IpChange ipChange = this.$ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return;
        }
        // Each default is picked by whether this object is a SoLoaderConfigManager, so a manager
        // and other subclasses can start with different values.
        for(String key : SoLoaderStatus.keys_to_save) {
            String value = null;
            final boolean isMgr = this instanceof SoLoaderConfigManager;
            switch(key) {
                case "switch" :
                    value = SoLoaderStatus.default_enable_so_loader.getValue(isMgr);
                    break;
                case "if_has_wait_time" :
                    value = SoLoaderStatus.default_so_wait_time.getValue(isMgr);
                    break;
                case "ignore_local_config" :
                    value = SoLoaderStatus.default_ignore_local_config.getValue(isMgr);
                    break;
            }
            if(!TextUtils.isEmpty(value)) {
                configs.put(key,new ConfigEntry(key,value));
            }
        }
    }

    /**
     * 获取names配置的列表
     */
    public List<String> getNames() {
        IpChange ipChange = this.$ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (List)ipChange.ipc$dispatch("c.()Ljava/util/List;",new Object[]{this});
        }
        String sz = getString("names", "");
        return SoFileUtils.splitToList(sz);
    }


    /**
     * 设置if_has_wait_time
     */
    public void setWaitTime(long time) {
        IpChange ipChange = this.$ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(J)V",new Object[]{this,new Long(time)});
            return;
        }
        // Equal values return early to avoid a redundant putString. Setting 0 makes the next
        // getWaitTime reload the value from storage.
        if (waitTime == time) {
            return;
        }
        this.waitTime = time;
        if(this instanceof SoLoaderConfigManager)
            putString("if_has_wait_time", "" + time);
    }

    public long getWaitTime() {
        IpChange ipChange = this.$ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("d.()J",new Object[]{this})).longValue();
        }
        if (this.waitTime != 0) {
            return this.waitTime;
        }
        // A missing setting defaults to "100". A value that fails to parse, such as "abc", also
        // yields 100 and is logged.
        String sz = getString("if_has_wait_time", "" + 100);
        try {
            this.waitTime = Long.parseLong(sz);
        } catch (Throwable throwable) {
            this.waitTime = 100;
            SoLoaderLog.logException(throwable);
        }
        return this.waitTime;
    }


}

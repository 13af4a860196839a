/*
 * Wraps the registered RVConfigService so that values present in RemoteConfig override the real
 * service, and most lookups are reported to the tools manager as SWITCH messages.
 * replaceRVConfigService installs the wrapper in RVProxy and resetRVConfigService restores the
 * wrapped service. The getters check RemoteConfig.hasKey first and fall back to the held service.
 * The exception is the listener form of getConfig, which always queries the service and then
 * overwrites its result. Cache methods pass straight through, and when $ipChange is set, every
 * method hands its call to ipc$dispatch and returns that result instead.
 */
package com.alibaba.ariver.tools.core.hook;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.PooledMessage;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.RemoteConfig;

public class RVConfigServiceProxy implements RVConfigService {
    /**
     * Static and shared by all instances; when non-null, each method below delegates to its
     * ipc$dispatch and skips its own logic.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the service registered when the wrapper was installed; it is set only by the private
     * constructor, which replaceRVConfigService calls with a non-null service.
     */
    private RVConfigService configService;

    public static void replaceRVConfigService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceRVConfigService.()V", new Object[0]);
            return;
        }
        RVConfigService oldConfigService = RVProxy.get(RVConfigService.class);
        // An existing wrapper is not wrapped again, so one reset always restores the original
        // service; a null registration leaves RVProxy untouched.
        if (!(oldConfigService instanceof RVConfigServiceProxy) && oldConfigService != null) {
            RVProxy.set(RVConfigService.class, new RVConfigServiceProxy(oldConfigService));
        }
    }

    public static void resetRVConfigService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetRVConfigService.()V", new Object[0]);
            return;
        }
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // If another service has replaced the wrapper since, that service stays registered.
        if (configService instanceof RVConfigServiceProxy) {
            RVProxy.set(RVConfigService.class, ((RVConfigServiceProxy)configService).getRealRVConfigService());
        }
    }

    private RVConfigServiceProxy(RVConfigService configService) {
        this.configService = configService;
    }

    public RVConfigService getRealRVConfigService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RVConfigService)ipChange.ipc$dispatch("getRealRVConfigService.()Lcom/alibaba/ariver/kernel/common/service/RVConfigService;", new Object[] { this });
        }
        return this.configService;
    }

    @Override
    public void clearProcessCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearProcessCache.()V", new Object[] { this });
            return;
        }
        // Forwarded unchanged; nothing is reported for cache clears or cache writes.
        this.configService.clearProcessCache();
    }

    @Override
    public void putConfigCache(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putConfigCache.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, key, value });
            return;
        }
        this.configService.putConfigCache(key, value);
    }

    @Override
    public String getConfigWithProcessCache(String key, String defaultVal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getConfigWithProcessCache.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[] { this, key, defaultVal });
        }
        // A RemoteConfig entry wins over the process cache and defaultVal is then ignored; unlike
        // getConfig, this lookup sends no message to the tools manager.
        return RemoteConfig.getInstance().hasKey(key) ? RemoteConfig.getInstance().getString(key) : this.configService.getConfigWithProcessCache(key, defaultVal);
    }

    @Override
    @Nullable
    public String getConfig(String configName, @Nullable String defaultVal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[] { this, configName, defaultVal });
        }
        String value;
        // Example: if RemoteConfig holds key k as "on", getConfig(k, "off") returns "on" without
        // consulting the real service.
        if (RemoteConfig.getInstance().hasKey(configName))
            value = RemoteConfig.getInstance().getString(configName); 
        else
            value = this.configService.getConfig(configName, defaultVal);
        // The resolved value goes into the message as it is, even when it is null, next to the
        // caller's default.
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject message = new JSONObject();
            message.put("key", configName);
            message.put("value", value);
            message.put("defaultValue", defaultVal);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, message));
        } 
        return value;
    }

    @Override
    @Nullable
    public String getConfig(String configName, @Nullable String defaultVal, RVConfigService.OnConfigChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/ariver/kernel/common/service/RVConfigService$OnConfigChangeListener;)Ljava/lang/String;", new Object[] { this, configName, defaultVal, listener });
        }
        // The real service is queried even when RemoteConfig has the key, so the listener is still
        // passed to it; the RemoteConfig value then replaces its result.
        String value = this.configService.getConfig(configName, defaultVal, listener);
        if (RemoteConfig.getInstance().hasKey(configName))
            value = RemoteConfig.getInstance().getString(configName); 
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject message = new JSONObject();
            message.put("key", configName);
            // Unlike the two-argument form, a null or empty value is reported as an empty string,
            // while the returned value stays as it was.
            message.put("value", TextUtils.isEmpty(value) ? "" : value);
            message.put("defaultValue", defaultVal);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, message));
        } 
        return value;
    }

    @Override
    public boolean getConfigBoolean(String configName, boolean defaultVal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("getConfigBoolean.(Ljava/lang/String;Z)Z", new Object[] { this, configName, Boolean.valueOf(defaultVal) })).booleanValue();
        }
        boolean value;
        if (RemoteConfig.getInstance().hasKey(configName))
            value = RemoteConfig.getInstance().getBoolean(configName); 
        else
            value = this.configService.getConfigBoolean(configName, defaultVal);
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject message = new JSONObject();
            message.put("key", configName);
            // Both booleans are boxed, so they enter the JSON message as true or false values.
            message.put("value", Boolean.valueOf(value));
            message.put("defaultValue", Boolean.valueOf(defaultVal));
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, message));
        } 
        return value;
    }

    @Override
    @Nullable
    public JSONObject getConfigJSONObject(String configName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject)ipChange.ipc$dispatch("getConfigJSONObject.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[] { this, configName });
        }
        JSONObject value;
        if (RemoteConfig.getInstance().hasKey(configName))
            value = RemoteConfig.getInstance().getJSONObject(configName); 
        else
            value = this.configService.getConfigJSONObject(configName);
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject message = new JSONObject();
            message.put("key", configName);
            // A missing object is reported as the string "{}" rather than null, while the method
            // itself still returns null.
            message.put("value", (value == null) ? "{}" : value);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, message));
        } 
        // The log line does not include the object contents: it shows null when nothing was found
        // and an empty string otherwise.
        RVLogger.d("RVTools:ConfigProxy", String.format("getConfigJSONObject, with key {%s}, with value{%s}", new Object[] { configName, (value == null) ? "null" : "" }));
        return value;
    }

    @Override
    @Nullable
    public JSONArray getConfigJSONArray(String configName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONArray)ipChange.ipc$dispatch("getConfigJSONArray.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONArray;", new Object[] { this, configName });
        }
        JSONArray value;
        if (RemoteConfig.getInstance().hasKey(configName))
            value = RemoteConfig.getInstance().getJSONArray(configName); 
        else
            value = this.configService.getConfigJSONArray(configName);
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject message = new JSONObject();
            message.put("key", configName);
            // Same null handling as the object form, with "[]" standing in for a missing array in
            // the message only; no log line is written here.
            message.put("value", (value == null) ? "[]" : value);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, message));
        } 
        return value;
    }
}

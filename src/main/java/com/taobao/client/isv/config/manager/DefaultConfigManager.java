/*
 * Combines configuration from two sub-managers, one built by PersonConfigFactory and one by
 * AuksConfigFactory, and both are handed this object as their registry. Listeners registered by
 * group name are kept here and also passed to both sub-managers, and bizCallback later hands a
 * config string to each listener of a group. getConfig reads both sources and lays person values
 * over auks values, while mergeConfig lets one source combine its map with the other's current
 * values. Each method first checks the static $ipChange hook and, when it is set, passes its
 * arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.client.isv.config.manager;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.client.isv.config.manager.auks.AuksConfigFactory;
import com.taobao.client.isv.config.manager.person.PersonConfigFactory;
import com.taobao.passivelocation.utils.Log;
import com.taobao.tao.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.ConfigListener;
import tb.ConfigManager2;
import tb.ConfigUtil;

/**
 * 默认配置管理的实现
 */
public class DefaultConfigManager implements ConfigRegistry, ConfigManager2 {

    public static transient volatile IpChange $ipChange;

    /**
     * Maps a group name to its listeners in registration order. Access is guarded by
     * synchronized(this), and duplicates are kept.
     */
    private final Map<String, List<ConfigListener>> listeners = new HashMap<String, List<ConfigListener>>();

    private ConfigManager2 personManager = null;

    private ConfigManager2 auksManager = null;

    public DefaultConfigManager() {
        initManagers();
    }

    /**
     * Runs from the constructor, so both sub-managers are assigned before any registerConfig or
     * getConfig call reaches them.
     */
    private void initManagers() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // 初始化人群的管理
            personManager = PersonConfigFactory.create(this);
            // 初始化auks的管理
            auksManager = AuksConfigFactory.create(this);
        }
    }

    @Override
    public void registerConfig(String groupName, ConfigListener cfgList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ltb/ciq;)V", new Object[]{this, groupName, cfgList});
        } else {
            // An empty group name or a null listener is rejected before any state changes.
            if (TextUtils.isEmpty(groupName) || null == cfgList) {
                throw new NullPointerException("registerConfig parameter null");
            }
            // A listener registered twice is stored twice and invoked twice by bizCallback.
            // Forwarding to both sub-managers also happens under the lock.
            synchronized (this) {
                List<ConfigListener> lst = listeners.get(groupName);
                if (null == lst) {
                    lst = new ArrayList<ConfigListener>();
                    lst.add(cfgList);
                    listeners.put(groupName, lst);
                } else {
                    lst.add(cfgList);
                }
                auksManager.registerConfig(groupName, cfgList);
                personManager.registerConfig(groupName, cfgList);
            }
        }
    }

    @Override
    public Map<String, String> getConfig(String groupName) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map<String, String>) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{this, groupName});
        } else {
            if (StringUtil.isEmpty(groupName)) {
                throw new NullPointerException("getConfig parameter null");
            }
            Map<String, String> persionMap;
            Map<String, String> auksMap;
            Map<String, String> mergeMap;
            try {
                persionMap = personManager.getConfig(groupName);
                auksMap = auksManager.getConfig(groupName);
                Log.d("lbs_config_log_DefaultConfigManager", "[getConfig] persionMap=" + persionMap + ",auksMap=" + auksMap);
                // Person values win on shared keys: person {a=1} and auks {a=0,b=2} give
                // {a=1,b=2}, written into the map auksManager returned. If only one map is
                // non-empty, that map is returned unchanged. If both are null or empty, an empty
                // map is returned.
                if ((persionMap != null && !persionMap.isEmpty()) || (auksMap != null && !auksMap.isEmpty())) {
                    mergeMap = auksMap;
                    if (persionMap != null && !persionMap.isEmpty()) {
                        if (auksMap != null && !auksMap.isEmpty()) {
                            auksMap.putAll(persionMap);
                        } else {
                            mergeMap = persionMap;
                        }
                    }
                    return mergeMap;
                } else {
                    return ConfigUtil.emptyMap();
                }
            } catch (Exception e) {
                Log.e("lbs_config_log_DefaultConfigManager", "getConfig error, groupName=" + groupName, e);
                return ConfigUtil.emptyMap();
            }
        }
    }

    @Override
    public Map<String, String> mergeConfig(String groupName, Map<String, String> maps, ConfigSource configSource) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Lcom/taobao/client/isv/config/manager/DefaultConfigManager$ConfigSource;)Ljava/util/Map;", new Object[]{this, groupName, maps, configSource});
        } else {
            Log.d("lbs_config_log_DefaultConfigManager", "[mergeConfig] groupName=" + groupName + ",source=" + configSource);
            if (maps == null) {
                maps = ConfigUtil.emptyMap();
            }
            // Person values take precedence whichever source calls. For auks, person values are
            // copied over the incoming map. For person, the incoming map is copied over the
            // current auks map. Example: auks {a=0}, person {a=1} gives {a=1} either way.
            if (configSource == ConfigSource.auks) {
                Map<String, String> persionMap = personManager.getConfig(groupName);
                if (null != persionMap) {
                    maps.putAll(persionMap);
                }
            } else if (configSource == ConfigSource.person) {
                Map<String, String> auksMaps = auksManager.getConfig(groupName);
                if (null != auksMaps) {
                    auksMaps.putAll(maps);
                    maps = auksMaps;
                }
            } else {
                // A null or unknown source discards the incoming map.
                maps = ConfigUtil.emptyMap();
            }
            return maps;
        }
    }

    @Override
    public void bizCallback(String groupName, String cfg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, groupName, cfg});
        } else {
            if (TextUtils.isEmpty(groupName)) {
                return;
            }
            // The list is copied under the lock so that listeners run outside it. A listener can
            // therefore call registerConfig without blocking, and additions made during the loop
            // do not join this round.
            List<ConfigListener> cfgList = null;
            synchronized (this) {
                List<ConfigListener> lst = listeners.get(groupName);
                if (null != lst) {
                    cfgList = new ArrayList<ConfigListener>(lst);
                }
            }
            if (null == cfgList || cfgList.isEmpty()) {
                Log.d("lbs_config_log_DefaultConfigManager", "bizCallback null, groupName=" + groupName);
            } else {
                for (ConfigListener listener : cfgList) {
                    Log.d("lbs_config_log_DefaultConfigManager", "[bizCallback] groupName=" + groupName
                            + ",cfg=" + cfg);
                    listener.invoke(cfg);
                }
            }
        }
    }

    /**
     * Tells mergeConfig which sub-manager supplied the map it receives.
     */
    public static enum ConfigSource {
        auks,
        person;

        public static transient volatile IpChange $ipChange;
    }
}

/*
 * Builds scope lists and maps from Orange config groups, one group per method. Each list is built
 * fresh on every call, and a missing group gives an empty list. Group values are collected and
 * their keys ignored. Comma-separated strings are split, and empty entries are dropped.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.wopccore.service.ScopeListProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * WOPC JAE & MAPP rules config provider
 */
public class WopcRulesConfig implements ScopeListProvider {

    /**
     * The order of the result follows the map's key iteration, so it should not be relied on.
     * Empty values are skipped.
     */
    @Override
    public List<String> getGrantedScopes() {
        List<String> rules = new ArrayList<>();
        Map<String, String> strMap = OrangeConfig.getInstance().getConfigs("wopc_jae_rules");
        if (strMap != null) {
            for (String key : strMap.keySet()) {
                String rule = strMap.get(key);
                if (!TextUtils.isEmpty(rule)) {
                    rules.add(rule);
                }
            }
        }
        return rules;
    }

    /**
     * Same as getGrantedScopes(), but for the group "wopc_mapp_rule".
     */
    @Override
    public List<String> getDeniedScopes() {
        List<String> rules = new ArrayList<>();

        Map<String, String> strMap = OrangeConfig.getInstance().getConfigs("wopc_mapp_rule");
        if (strMap != null) {
            for (String key : strMap.keySet()) {
                String rule = strMap.get(key);
                if (!TextUtils.isEmpty(rule)) {
                    rules.add(rule);
                }
            }
        }

        return rules;
    }

    /**
     * Only the "ruleList" entry is read. For example, "a,,b" gives ["a","b"]. Spaces are kept, so
     * "a, b" gives "a" and " b".
     */
    @Override
    public List<String> getPendingScopes() {
        List<String> rules = new ArrayList<>();

        Map<String, String> strMap = OrangeConfig.getInstance().getConfigs("wopc_mapp_custom_rule");
        if (strMap != null) {
            String ruleList = strMap.get("ruleList");
            if (!TextUtils.isEmpty(ruleList)) {
                String[] s = ruleList.split(",");
                for (String tmp : s) {
                    if (!TextUtils.isEmpty(tmp)) {
                        rules.add(tmp);
                    }
                }
            }
        }

        return rules;
    }

    /**
     * Returned as is, so the result may be null when the group is missing; the same holds for getScopeDescriptions().
     */
    @Override
    public Map<String, String> getScopeLabels() {
        // The map comes straight from the config, so changes to it are not isolated by this class.
        return OrangeConfig.getInstance().getConfigs("wopc_default_wv_licenses");
    }

    @Override
    public Map<String, String> getScopeDescriptions() {
        // Reads the group "wopc_default_wx_licenses", while getScopeLabels reads
        // "wopc_default_wv_licenses".
        return OrangeConfig.getInstance().getConfigs("wopc_default_wx_licenses");
    }

    /**
     * Parses "whiteList" the same way getPendingScopes() parses "ruleList". A missing or empty group gives an
     * empty list.
     */
    @Override
    public List<String> getRecentScopes() {
        List<String> list = new ArrayList<>();
        Map<String, String> strMap = OrangeConfig.getInstance().getConfigs("wopc_default_components_new");

        if (strMap != null && !strMap.isEmpty()) {
            String wl = strMap.get("whiteList");
            if (!TextUtils.isEmpty(wl)) {
                String[] strs = wl.split(",");
                for (String entry : strs) {
                    if (!TextUtils.isEmpty(entry)) {
                        list.add(entry);
                    }
                }
            }
        }

        return list;
    }
}

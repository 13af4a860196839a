/*
 * Supplies authorization scope lists and label maps from OrangeConfig namespaces. Granted and
 * denied scopes are the values of their namespaces, while pending and recent scopes come from one
 * comma-separated entry. Empty entries are dropped, and a missing namespace yields an empty list;
 * the two map getters return the namespace as is.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.wopccore.service.ScopeListProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实现ScopeListProvider接口，从Orange配置中读取wopc的规则列表和授权配置。
 */
public class WopcConfigProvider implements ScopeListProvider{

    /**
     * Returns the map's values, not its keys, in whatever order the map iterates, skipping empty
     * values.
     */
    @Override
    public List<String> getGrantedScopes() {
        List<String> granted = new ArrayList<String>();
        Map<String, String> orGranted = OrangeConfig.getInstance().getConfigs("wopc_jae_rules");
        if(orGranted != null){
            Set<String> keys = orGranted.keySet();
            Iterator<String> it = keys.iterator();
            while(it.hasNext()){
                String scope = orGranted.get(it.next());
                if(!TextUtils.isEmpty(scope)){
                    granted.add(scope);
                }
            }
        }
        return granted;
    }

    @Override
    public List<String> getDeniedScopes() {
        List<String> denied = new ArrayList<String>();
        // Same reading as granted scopes but from a different namespace.
        Map<String, String> orDenied = OrangeConfig.getInstance().getConfigs("wopc_mapp_rule");
        if(orDenied != null){
            Set<String> keys = orDenied.keySet();
            Iterator<String> it = keys.iterator();
            while(it.hasNext()){
                String scope = orDenied.get(it.next());
                if(!TextUtils.isEmpty(scope)){
                    denied.add(scope);
                }
            }
        }
        return denied;
    }

    @Override
    public List<String> getPendingScopes() {
        List<String> pending = new ArrayList<String>();
        // Reads only the ruleList key; e.g. "a,,b" splits into "a", "", "b" and the empty piece is
        // skipped, giving [a, b].
        Map<String, String> orPending = OrangeConfig.getInstance().getConfigs("wopc_mapp_custom_rule");
        if(orPending != null){
            String scopes =  orPending.get("ruleList");
            if(!TextUtils.isEmpty(scopes)){
                String[] scopesArr = scopes.split(",");
                for(String s : scopesArr){
                    if(!TextUtils.isEmpty(s)){
                        pending.add(s);
                    }
                }
            }
        }
        return pending;
    }

    @Override
    public Map<String, String> getScopeLabels() {
        // The namespace map is returned without copying, and may be null when the namespace is
        // absent.
        return OrangeConfig.getInstance().getConfigs("wopc_default_wv_licenses");
    }

    @Override
    public Map<String, String> getScopeDescriptions() {
        return OrangeConfig.getInstance().getConfigs("wopc_default_wx_licenses");
    }

    @Override
    public List<String> getRecentScopes() {
        List<String> scopes = new ArrayList<String>();
        // An empty map is skipped here as well as a null one; ids come from the whiteList entry,
        // split on commas.
        Map<String, String> orMapping = OrangeConfig.getInstance().getConfigs("wopc_default_components_new");
        if(orMapping != null && !orMapping.isEmpty()){
            String ids = orMapping.get("whiteList");
            if(!TextUtils.isEmpty(ids)){
                String[] idsArr = ids.split(",");
                for(String id : idsArr){
                    if(!TextUtils.isEmpty(id)){
                        scopes.add(id);
                    }
                }
            }
        }
        return scopes;
    }
}

// Stand-in for the mini-app kernel's authentication proxy (com.alibaba.ariver.permission.api.proxy.AuthenticationProxy): a host's record of which device permissions (location, camera...) a user has granted a mini-app; with no host's record set, the kernel's default keeps the states set, by user and app, for the process.
package com.alibaba.ariver.permission.api.proxy;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@DefaultImpl("com.alibaba.ariver.permission.api.proxy.AuthenticationProxy$InMemory")
public interface AuthenticationProxy extends Proxiable {

    Map<String, Boolean> getAllPermissions(String userId, String appId, AppModel appModel);

    void setPermissionState(String userId, String appId, String scope, boolean granted);

    /** The states in memory, by user and app, in the order they were first set. */
    class InMemory implements AuthenticationProxy {
        private final Map<String, Map<String, Boolean>> states = new ConcurrentHashMap<>();

        @Override
        public Map<String, Boolean> getAllPermissions(String userId, String appId, AppModel appModel) {
            Map<String, Boolean> granted = states.get(userId + "/" + appId);
            return granted == null ? null : new LinkedHashMap<>(granted);
        }

        @Override
        public void setPermissionState(String userId, String appId, String scope, boolean granted) {
            states.computeIfAbsent(userId + "/" + appId, key -> Collections.synchronizedMap(new LinkedHashMap<>())).put(scope, granted);
        }
    }
}

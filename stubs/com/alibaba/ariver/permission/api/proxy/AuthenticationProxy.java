// Stand-in for the mini-app kernel's authentication proxy (com.alibaba.ariver.permission.api.proxy.AuthenticationProxy): a host's record of which device permissions (location, camera...) a user has granted a mini-app; none is set unless a host sets one.
package com.alibaba.ariver.permission.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.Map;

public interface AuthenticationProxy extends Proxiable {

    Map<String, Boolean> getAllPermissions(String userId, String appId, AppModel appModel);

    void setPermissionState(String userId, String appId, String scope, boolean granted);
}

// Stand-in for the mini-app app-info manager (com.alibaba.ariver.resource.api.proxy.RVAppInfoManager): the cached app model of a query, as the engine's host registers it in RVProxy.
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVAppInfoManager extends Proxiable {
    AppModel getAppModel(AppInfoQuery query);
}

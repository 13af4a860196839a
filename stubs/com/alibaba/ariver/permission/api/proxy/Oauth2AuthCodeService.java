// Stand-in for com.alibaba.ariver.permission.api.proxy.Oauth2AuthCodeService, an interface that the first commit uses and holds in no file of its package, written from its callers: the permission layer's OAuth service: an auth executed for its code, and whether an app's auth may be skipped.
package com.alibaba.ariver.permission.api.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.permission.openauth.model.request.AuthExecuteRequestModel;
import com.alibaba.ariver.permission.openauth.model.request.AuthSkipRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthExecuteResultModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthSkipResultModel;

public interface Oauth2AuthCodeService extends Proxiable {
    AuthExecuteResultModel executeAuth(AuthExecuteRequestModel requestModel);

    AuthSkipResultModel getAuthSkipResult(String tinyAppId, App app, AuthSkipRequestModel requestModel);
}

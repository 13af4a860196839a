/*
 * Base request shape: API name, type and login/auth flags as public fields, with domain, app key
 * and session supplied by subclasses.
 */
package app.media;

import com.taobao.wopccore.common.ApiType;

public abstract class ApiRequest {
    public String apiName;
    public ApiType apiType;
    public boolean needsLogin;
    public boolean needsAuth;

    public abstract String getDomain();

    public abstract String getAppKey();

    public abstract String getSessionId();
}

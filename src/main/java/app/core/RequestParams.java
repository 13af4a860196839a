package app.core;

import com.taobao.wopccore.common.ApiType;

/**
 * 一次授权请求的上下文，记录该次调用的一些信息
 */
public abstract class RequestParams {

    /**
     * 请求的appKey
     */
    public abstract String getAppKey();

    /**
     * 授权的domain
     */
    public abstract String getDomain();

    /**
     * 请求的scheme
     */
    public abstract String getScheme();

    /**
     * These fields have no initializers, so unset ones read as null or false.
     */
    public ApiType apiType;

    public boolean officialApp;

    public boolean needAuth;

    public String callbackId;

    /**
     * The action (the resolved API name) of the request, which the Weex validator tracks.
     */
    public String action;
}

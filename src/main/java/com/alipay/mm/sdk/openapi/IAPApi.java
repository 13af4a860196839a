package com.alipay.mm.sdk.openapi;

/**
 * The Alipay share API that APAPIFactory hands out (written from the factory; no file calls a
 * member of it): the app id it was made for.
 */
public interface IAPApi {
    String getAppId();
}

package com.alibaba.mobileim.sdk.openapi;

/**
 * Takes the WangWang app's answer to a request that IWWAPI sent.
 */
public interface IWWHandler {

    void onResp(BaseResp resp);
}

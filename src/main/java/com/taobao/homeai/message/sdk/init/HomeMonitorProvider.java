/*
 * Keeps DefaultMonitorProvider's behaviour but reports one fixed trace id.
 */
package com.taobao.homeai.message.sdk.init;

import com.taobao.message.init.provider.DefaultMonitorProvider;

public class HomeMonitorProvider extends DefaultMonitorProvider{


    @Override
    public String getTraceId() {
        return "ihome";
    }
}

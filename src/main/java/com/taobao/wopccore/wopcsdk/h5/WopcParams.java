/*
 * Holds the parsed fields of one bridge invoke call; getName joins apiName and methodName with a
 * dot, and getEventName joins methodName and eventName with an underscore.
 */
package com.taobao.wopccore.wopcsdk.h5;

import com.taobao.wopccore.common.ApiType;

public class WopcParams {

    public String apiName;
    public String methodName;
    public String methodParam;
    public String eventName;

    public ApiType apiType;
    public boolean isAsync;
    public String appKey;



    public String getApiName() {
        return apiName;
    }

    public String getName() {
        return apiName + "." + methodName;
    }

    public String getEventName() {
        return methodName + "_" + eventName;
    }


}

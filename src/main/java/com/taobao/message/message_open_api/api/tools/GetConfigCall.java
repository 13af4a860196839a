/*
 * Reads one configuration value from the config manager's configurable-info provider and passes it
 * to the observer. If a required parameter is missing, it reports an invalid-parameter error
 * instead.
 */
package com.taobao.message.message_open_api.api.tools;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;

import java.util.Map;

/**
 * @Package com.taobao.message.message_open_api.api.tools
 * @Title: GetConfigCall
 */
public class GetConfigCall implements ICall<String> {


    @Override
    public void call(final JSONObject inParam, final Map<String, Object> extParam, final IObserver<String> result) {
        // All three keys must be present. A key that is present with a null value still passes
        // containsKey, so null can reach the provider.
        if(inParam.containsKey("key")
                &&inParam.containsKey("namespace")
                &&inParam.containsKey("default")){
            // The provider takes the arguments in the order namespace, key, default, which differs
            // from the order of the checks above.
            result.onNext(ConfigManager.getInstance().getConfigurableInfoProvider().getConfig(inParam.getString("namespace")
                    ,inParam.getString("key")
                    ,inParam.getString("default")));
            // Only the success branch completes; the else branch ends with onError alone.
            result.onComplete();
        }else{
            result.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM,"param is invalid!!!"));
        }
    }
}
